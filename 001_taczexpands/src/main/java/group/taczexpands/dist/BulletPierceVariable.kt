/*
 * Skill variable giving the pierce value of the event bullet's data. It throws without a bullet
 * and gives -1 when extra data or bullet data is missing.
 */
package group.taczexpands.dist

import group.taczexpands.server.accessor.IAccessorBullet
import net.minecraft.world.entity.LivingEntity

class BulletPierceVariable : BuiltinVariables.Variable(
    `fp$LR`.N("", longArrayOf())
) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Int {
        val bullet = context.bullet ?: throw Exception(`fp$LR`.N("", longArrayOf()))
        return (bullet as? IAccessorBullet)?.`taczexpands$getBulletExtraData`()?.bulletData?.pierce ?: -1
    }
}
