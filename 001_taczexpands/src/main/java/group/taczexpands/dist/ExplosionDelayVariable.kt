/*
 * Converts the context bullet's explosion delay counter into seconds; a missing bullet throws, and
 * a bullet without the accessor counts as zero.
 */
package group.taczexpands.dist

import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet
import net.minecraft.world.entity.LivingEntity

class ExplosionDelayVariable : BuiltinVariables.Variable(
    `fp$LR`.N("", longArrayOf())
) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Float {
        val bullet = context.bullet ?: throw Exception(`fp$LR`.N("", longArrayOf()))
        // as? yields null for other bullet classes, so they read 0.0; a count of 40 reads 2.0.
        val accessor = bullet as? IAccessorEntityKineticBullet
        // ticks to seconds
        return (accessor?.explosionDelayCount ?: 0) / 20.0f
    }
}
