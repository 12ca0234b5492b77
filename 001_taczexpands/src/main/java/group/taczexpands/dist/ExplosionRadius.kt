/*
 * Exposes a built-in variable that reads the explosion radius from the event's bullet through a
 * mixin accessor interface.
 */
package group.taczexpands.dist

import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet
import net.minecraft.world.entity.LivingEntity

class ExplosionRadius : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Float {
        // With no bullet in the context, evaluation fails with an Exception whose message is
        // strings[2].
        val bullet = context.bullet ?: throw Exception(strings[2])
        // A bullet that does not implement the accessor yields -1.
        return (bullet as? IAccessorEntityKineticBullet)?.explosionRadius ?: -1f
    }

    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
        )
    }
}
