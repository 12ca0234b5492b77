/*
 * Skill variable giving the event bullet's friction. It throws when the context has no bullet and
 * gives -1 when the bullet lacks the friction accessor.
 */
package group.taczexpands.dist

import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet
import net.minecraft.world.entity.LivingEntity

class BulletFrictionVariable : BuiltinVariables.Variable(
    `fp$LR`.N("", longArrayOf())
) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Float {
        val bullet = context.bullet ?: throw Exception(`fp$LR`.N("", longArrayOf()))
        return (bullet as? IAccessorEntityKineticBullet)?.getFriction() ?: -1.0f
    }
}
