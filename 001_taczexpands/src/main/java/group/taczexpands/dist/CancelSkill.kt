/*
 * Serialized under the name CancelSkill, this skill step resolves its targets in createResult,
 * then apply stops the named skill on each selected server player for the given duration.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

/**
 * Cancels the named skill for every selected server player, for the given duration.
 */
@Serializable
@SerialName("CancelSkill")
data class CancelSkill(
    val skillName: String,
    val duration: Int = 0,
    val selector: Selector? = null,
    override val delay: Int? = null
) : SkillExecutor {
    override fun createResult(
        triggerHandler: TriggerHandler,
        context: PlayerEventContext
    ): SkillResult {
        // A null selector is passed on for createWithFallback to resolve. The holder returned here
        // is what apply reads back through result.selector().
        return SelectorHolder(TargetSelectorFactory.createWithFallback(selector, context))
    }

    override fun apply(
        triggerHandler: TriggerHandler,
        context: PlayerEventContext,
        result: SkillResult
    ) {
        val selectedEntities = result.selector().selectTargets(context)
        for (entity in selectedEntities) {
            // Selected entities that are not server players are skipped.
            if (entity is ServerPlayer) {
                ChainRegistry.cancelSkill(entity, skillName, duration)
            }
        }
    }

    companion object {
        val example = CancelSkill(StringCipher.decrypt("", longArrayOf()))
    }
}
