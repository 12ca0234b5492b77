/*
 * Builtin variable giving the entity's f_19797_; a null entity throws.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

class EntityAgeVariable : BuiltinVariables.Variable(
    `fp$LR`.N("", longArrayOf())
) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Int {
        return entity!!.f_19797_
    }
}
