/*
 * Sends a client action packet with a signal to each server player a selector picks. createResult
 * wraps the selector from TargetSelectorFactory.createWithFallback in a SelectorHolder, and apply
 * reads it back from the result.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

@Serializable
@SerialName("SudoAction")
data class ReloadModifier(
    val action: ClientActionPacket.Action,
    val signal: Int = 0,
    val selector: Selector? = null,
    override val delay: Int? = null,
) : SkillExecutor {
    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        result.selector().selectTargets(context).forEach { entity ->
            if (entity is ServerPlayer)
                NetworkSender.sendToPlayer(ClientActionPacket(action, signal), entity)
        }
    }

    override fun createResult(handler: TriggerHandler, context: PlayerEventContext): SkillResult =
        SelectorHolder(TargetSelectorFactory.createWithFallback(selector, context))

    companion object {
        // Keeps the defaults: signal 0, no selector, no delay.
        val EXAMPLE = ReloadModifier(
            action = ClientActionPacket.Action.Inspect,
        )
    }
}
