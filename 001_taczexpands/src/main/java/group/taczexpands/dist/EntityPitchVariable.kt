/*
 * Builtin variable returning the entity's m_146909_ angle; a null entity throws.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

class EntityPitchVariable : BuiltinVariables.Variable(
    `fp$LR`.N("", longArrayOf())
) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Float {
        return entity!!.m_146909_()
    }
}
