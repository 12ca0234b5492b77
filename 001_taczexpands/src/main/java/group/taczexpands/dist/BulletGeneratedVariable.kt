/*
 * Exposes a built-in Boolean variable that reads the generated flag from the context's bullet
 * through the IAccessorBullet accessor.
 */
package group.taczexpands.dist

import group.taczexpands.server.accessor.IAccessorBullet
import net.minecraft.world.entity.LivingEntity

// 获取子弹是否为附加子弹
class BulletGeneratedVariable : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Boolean {
        // Without a bullet, evaluation throws with strings[2].
        val bullet = context.bullet
            ?: throw Exception(strings[2])
        // The bullet is cast directly to IAccessorBullet, so it must implement that interface;
        // unlike the missile variable there is no fallback to false.
        return (bullet as IAccessorBullet).`taczexpands$isGenerated`()
    }
    
    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
    }
}
