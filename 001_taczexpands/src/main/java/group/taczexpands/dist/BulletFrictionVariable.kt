package group.taczexpands.dist

import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet
import net.minecraft.world.entity.LivingEntity

class BulletFrictionVariable : BuiltinVariables.Variable(
    `fp$LR`.N("", longArrayOf())
) {
    override fun evaluate(co: PlayerEventContext, entity: LivingEntity?): Float {
        val bullet = co.bullet ?: throw Exception(`fp$LR`.N("", longArrayOf()))
        return (bullet as? IAccessorEntityKineticBullet)?.getFriction() ?: -1.0f
    }
}
