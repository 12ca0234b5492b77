/*
 * Builtin variable giving the registry id of the entity's type as text, or the fallback string
 * when the type has no key; a null entity throws.
 */
package group.taczexpands.dist

import net.minecraftforge.registries.ForgeRegistries
import net.minecraft.world.entity.LivingEntity

class EntityTypeVariable : BuiltinVariables.Variable(
    `fp$LR`.N("", longArrayOf())
) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): String {
        return ForgeRegistries.ENTITY_TYPES.getKey(entity!!.m_6095_())?.toString() ?: `fp$LR`.N("", longArrayOf())
    }
}
