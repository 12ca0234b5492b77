/*
 * Clears cached variables on players as a serializable skill executor registered as
 * "InvalidateCache". createResult resolves the targets first, and apply then sends each target one
 * sync packet naming one variable or all of them.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

@Serializable
@SerialName("InvalidateCache")
data class TrailModifier(
    val name: String? = null,
    val selector: Selector? = null,
    override val delay: Int? = null,
) : SkillExecutor {
    override fun createResult(
        triggerHandler: TriggerHandler,
        eventContext: PlayerEventContext
    ): SkillResult {
        // Uses the configured selector, or the factory's fallback when selector is null, and wraps
        // it so apply reuses it.
        return SelectorHolder(TargetSelectorFactory.createWithFallback(selector, eventContext))
    }

    // Tells every selected player to drop the named cached variable, or all of them when no name is set.
    override fun apply(triggerHandler: TriggerHandler, eventContext: PlayerEventContext, skillResult: SkillResult) {
        for (entity in skillResult.selector().selectTargets(eventContext)) {
            // Every target must be a ServerPlayer, since the cast below throws for any other
            // entity.
            NetworkSender.sendToPlayer(
                if (name != null)
                    SyncPacket(
                        SyncPacket.Type.INVALIDATE_VARIABLE, name, StringCipher.getString("", longArrayOf())
                    )
                else
                    SyncPacket(
                        SyncPacket.Type.INVALIDATE_ALL_VARIABLE,
                        StringCipher.getString("", longArrayOf()), StringCipher.getString("", longArrayOf())
                    ), entity as ServerPlayer
            )
        }
    }

    companion object {
        /**
         * All fields are null, so this instance invalidates every variable on the fallback
         * targets.
         */
        val EXAMPLE: TrailModifier = TrailModifier()
    }
}
