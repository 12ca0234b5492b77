/*
 * Serializable condition that is true when the living entity in an entity-hit context belongs to
 * one of the configured entries. Entries are split by prefix: some are read as entity tags and
 * checked first, and the entries without another prefix are looked up lazily in the Forge
 * entity-type registry.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.TagKey
import net.minecraft.world.entity.EntityType
import net.minecraftforge.registries.ForgeRegistries

@Serializable
@SerialName("TargetIsEntities")
data class TargetIsEntities(
    val entities: List<String>,
) : Condition {
    /**
     * Resolved on first access only; any id not in the registry throws then, not at
     * deserialization.
     */
    val entityTypeList: List<EntityType<*>> by lazy {
        entities.filter { !it.startsWith(stringTable[0]) }.map {
            val resourceLocation = ResourceLocation(it)
            val registry = ForgeRegistries.ENTITY_TYPES
            when (registry.containsKey(resourceLocation)) {
                true -> registry.getValue(resourceLocation)!!
                false -> throw Exception("Unknown target entity type $resourceLocation. ")
            }
        }
    }

    @Transient
    val entityTagsList = entities.filter { it.startsWith(stringTable[1]) }

    override fun matches(context: PlayerEventContext): Boolean {
        // Any other context type raises an exception instead of returning false.
        if (context !is EntityHitContext) throw Exception(stringTable[2])
        // The first matching tag returns true, so the type list, and its lazy lookup, is reached
        // only when no tag matches.
        entityTagsList.forEach {
            if (context.livingEntity!!.m_6095_().m_204039_(
                    TagKey.m_203882_(
                        Registries.f_256939_,
                        ResourceLocation(it.removePrefix(stringTable[3]))
                    )
                )
            ) return true
        }
        return entityTypeList.contains(context.livingEntity!!.m_6095_())
    }

    companion object {
        // Encrypted string constants, decoded once when the class is loaded.
        private val stringTable: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )

        val EXAMPLE = TargetIsEntities(listOf(stringTable[4]))
    }
}
