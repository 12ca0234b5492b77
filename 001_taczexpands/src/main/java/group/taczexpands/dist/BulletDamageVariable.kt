/*
 * Skill variable giving the damage amount of the event's bullet. It throws when the context has no
 * bullet and gives -1 when the bullet carries no extra data or bullet data.
 */
package group.taczexpands.dist

import group.taczexpands.server.accessor.IAccessorBullet
import net.minecraft.world.entity.LivingEntity

class BulletDamageVariable : BuiltinVariables.Variable(
    `fp$LR`.N("", longArrayOf())
) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Float {
        val bullet = context.bullet ?: throw Exception(`fp$LR`.N("", longArrayOf()))
        return (bullet as? IAccessorBullet)?.`taczexpands$getBulletExtraData`()?.bulletData?.damageAmount ?: -1.0f
    }
}
