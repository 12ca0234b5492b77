/*
 * Exposes a built-in variable whose value is the entity's m_20148_ result turned into text with
 * toString.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

class UuidString : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): String {
        // A null entity throws NullPointerException before toString runs.
        return entity!!.m_20148_().toString()
    }
    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
        )
    }
}
