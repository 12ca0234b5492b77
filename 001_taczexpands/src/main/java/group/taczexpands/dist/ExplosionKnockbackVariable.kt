/*
 * Builtin variable that throws when the context has no bullet, gives false when the bullet lacks
 * the accessor interface, and otherwise returns its explosion knockback flag.
 */
package group.taczexpands.dist

import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet
import net.minecraft.world.entity.LivingEntity

class ExplosionKnockbackVariable internal constructor() : BuiltinVariables.Variable(StringDecoder.decode("", longArrayOf())) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Boolean {
        val bullet = context.bullet ?: throw Exception(StringDecoder.decode("", longArrayOf()))
        return (bullet as? IAccessorEntityKineticBullet)?.explosionKnockback ?: false
    }
}
