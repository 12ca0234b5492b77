/*
 * Exposes a built-in String variable that returns context.name and ignores the entity.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

// 返回上下文的名称，未设置时返回备用字符串
class StringValueVariable : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): String {
        // Only a null name falls back to strings[2]; an empty name is returned unchanged.
        return context.name ?: strings[2]
    }
    
    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
    }
}
