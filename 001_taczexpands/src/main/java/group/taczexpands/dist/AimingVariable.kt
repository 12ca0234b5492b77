/*
 * Reports whether the entity is aiming, read as a synchronized boolean from its gun operator;
 * passing a null entity throws.
 */
package group.taczexpands.dist

import com.tacz.guns.api.entity.IGunOperator
import net.minecraft.world.entity.LivingEntity

class AimingVariable internal constructor() : BuiltinVariables.Variable(StringDecoder.decode("", longArrayOf())) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Boolean {
        return IGunOperator.fromLivingEntity(entity!!).getSynIsAiming()
    }
}
