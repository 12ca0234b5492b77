/*
 * Spawns a configured entity type at placeholder-evaluated coordinates for each target picked by a
 * selector, as a serializable skill step. createResult builds the target selector, with a fallback
 * when none is configured, and wraps it in a SelectorHolder. apply later reads that selector back
 * from the result it is given. For each target it creates the entity in the target's ServerLevel,
 * optionally applies parsed NBT, tags and positions the entity, and adds it to the level.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.TagParser
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraftforge.registries.ForgeRegistries

@Serializable
@SerialName("Summon")
data class SummonCommand(
    val type: String,
    val selector: Selector? = null,
    val x: String,
    val y: String,
    val z: String,
    val nbt: String? = null,
    val args: List<String>? = null,
    override val delay: Int? = null
) : SkillExecutor {
    /**
     * Resolved from the registry on first access rather than at deserialization, so an unknown
     * type throws only when a summon first runs.
     */
    val entityType by lazy {
        ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation(type)) ?: throw Exception("Unknown entity type $type")
    }
    
    override fun createResult(
        handler: TriggerHandler,
        context: PlayerEventContext
    ) = SelectorHolder(TargetSelectorFactory.createWithFallback(selector, context))
    
    override fun apply(
        handler: TriggerHandler,
        context: PlayerEventContext,
        result: SkillResult
    ) {
        // A target whose level is not a ServerLevel, or for which the entity type yields null, is
        // skipped without affecting the other targets.
        result.selector().selectTargets(context).forEach { entity ->
            val level = entity.m_9236_() as? ServerLevel ?: return@forEach
            val summoned = entityType.m_20615_(level) ?: return@forEach
            
            // Each axis falls back to 0.0 when the placeholder result is null or not a number,
            // e.g. "1.5" gives 1.5 but "~" gives 0.0.
            val px = PlaceholderEvaluator.replacePlaceholders(x, args, context, entity)?.toDoubleOrNull() ?: 0.0
            val py = PlaceholderEvaluator.replacePlaceholders(y, args, context, entity)?.toDoubleOrNull() ?: 0.0
            val pz = PlaceholderEvaluator.replacePlaceholders(z, args, context, entity)?.toDoubleOrNull() ?: 0.0
            
            if (nbt != null) {
                val entityTag = CompoundTag()
                summoned.m_20240_(entityTag)
                // Malformed nbt is logged and ignored, and entityTag is still loaded back without
                // the extra data.
                val parsed = try {
                    TagParser.m_129359_(nbt)
                } catch (e: Exception) {
                    logger.warn(`fp$LR`.N("", longArrayOf()), e)
                    null
                }
                if (parsed != null) {
                    entityTag.m_128391_(parsed)
                }
                summoned.m_20258_(entityTag)
            }
            
            // Tag the summoned entity with the caster's UUID
            summoned.m_20049_(context.player.m_20148_().toString())
            // The position is set after the NBT step, so the x, y, z values are applied after
            // anything the nbt string carries.
            summoned.m_6027_(px, py, pz)
            level.m_7967_(summoned)
        }
    }
    
    override fun toString(): String =
        "Summon(type=$type, selector=$selector$x$y$z$nbt, args=$args, delay=$delay)"
    
    companion object {
        /**
         * Sample instance with selector, args and delay left null.
         */
        val EXAMPLE = SummonCommand(
            `fp$LR`.N("", longArrayOf()),
            null,
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf())
        )
    }
}
