/*
 * Reports the explosion damage carried by the event context's bullet, throwing when the context
 * holds no bullet.
 */
package group.taczexpands.dist

import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet
import net.minecraft.world.entity.LivingEntity

class ExplosionDamageVariable internal constructor() : BuiltinVariables.Variable(StringDecoder.decode("", longArrayOf())) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Float {
        val bullet = context.bullet ?: throw Exception(StringDecoder.decode("", longArrayOf()))
        // A bullet that does not implement the accessor yields -1.0 rather than an error.
        return (bullet as? IAccessorEntityKineticBullet)?.getExplosionDamage() ?: -1.0f
    }
}
