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
    override fun apply(data: TriggerHandler, context: PlayerEventContext, executor: SkillResult) {
        executor.getTargets().select(context).forEach { e ->
            if (e is ServerPlayer)
                NetworkSender.sendToPlayer(ClientActionPacket(action, signal), e)
        }
    }

    override fun createResult(id: TriggerHandler, context: PlayerEventContext): SkillResult =
        SelectorHolder(TargetSelectorFactory.createWithFallback(selector, context));

    companion object {
        val EXAMPLE = ReloadModifier(
            action = ClientActionPacket.Action.Inspect,
        )
    }
}
