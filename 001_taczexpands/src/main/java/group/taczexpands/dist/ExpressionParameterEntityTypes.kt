/*
 * Turns the entity ids held by an ExpressionParameter into registered Forge entity types, or
 * returns null when it has no id list.
 */
package group.taczexpands.dist

import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.EntityType
import net.minecraftforge.registries.ForgeRegistries

internal class ExpressionParameterEntityTypes(val expressionParameter: ExpressionParameter) :
    Function0<List<EntityType<*>>?> {
    override fun invoke(): List<EntityType<*>>? = expressionParameter.entities?.map {
        val resourceLocation = ResourceLocation(it)
        // An unknown id aborts the whole lookup with an exception, so no result ever holds a
        // partial list.
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(resourceLocation)) {
            throw Exception("Unknown target entity type $resourceLocation. ")
        }
        ForgeRegistries.ENTITY_TYPES.getValue(resourceLocation)!!
    }?.toList()
}
