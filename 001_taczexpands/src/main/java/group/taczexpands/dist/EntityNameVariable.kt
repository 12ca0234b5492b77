/*
 * Builtin variable giving the entity's m_7755_ component as plain text; a null entity throws.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

class EntityNameVariable : BuiltinVariables.Variable(
    `fp$LR`.N("", longArrayOf())
) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): String {
        return entity!!.m_7755_().getString()
    }
}
