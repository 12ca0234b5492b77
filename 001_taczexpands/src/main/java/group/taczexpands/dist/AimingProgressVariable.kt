/*
 * Reports the entity's synchronized aiming progress as a float, read from the gun operator built
 * from the entity; a null entity throws.
 */
package group.taczexpands.dist

import com.tacz.guns.api.entity.IGunOperator
import net.minecraft.world.entity.LivingEntity

class AimingProgressVariable internal constructor() : BuiltinVariables.Variable(StringDecoder.decode("", longArrayOf())) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Float {
        return IGunOperator.fromLivingEntity(entity!!).getSynAimingProgress()
    }
}
