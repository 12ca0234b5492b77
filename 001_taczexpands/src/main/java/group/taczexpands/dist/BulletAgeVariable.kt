/*
 * Exposes a built-in Int variable, registered under strings[0], that reads f_19797_ from the event
 * context's bullet; the entity argument is ignored.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

// 获取子弹存在的tick数
class BulletAgeVariable : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Int {
        // A missing bullet throws an Exception carrying strings[2] instead of returning a default.
        val bullet = context.bullet
            ?: throw Exception(strings[2])
        return bullet.f_19797_
    }
    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
    }
}
