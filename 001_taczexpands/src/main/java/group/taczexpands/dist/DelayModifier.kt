/*
 * Implements a skill executor that picks its targets in createResult and acts on them in apply,
 * where each targeted server player gets its state flag set and a ForceShoot client action packet.
 * The SkillResult from createResult carries the selector that apply reads back.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

/**
 * Forces every targeted player to fire.
 *
 * The selector picks the targets; the delay is the executor's optional delay.
 */
@Serializable
@SerialName("ForceFire")
data class DelayModifier(
    val selector: Selector? = null,
    override val delay: Int? = null
) : SkillExecutor {

    companion object {
        @JvmStatic
        val EXAMPLE: DelayModifier = DelayModifier()

    }

    /**
     * A null selector is passed on to createWithFallback along with the context, which settles the
     * targets.
     */
    override fun createResult(triggerHandler: TriggerHandler, context: PlayerEventContext): SkillResult {
        return SelectorHolder(TargetSelectorFactory.createWithFallback(selector, context))
    }

    override fun apply(triggerHandler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {

        val targets = result.selector().selectTargets(context)


        for (entity in targets) {
            // Entities that are not ServerPlayer are skipped, so they get neither the flag nor the
            // packet.
            val player = entity as? ServerPlayer ?: continue

            val state = PlayerStateManager.getState(player)


            state.setFlag(true)

            NetworkSender.sendToPlayer(
                ClientActionPacket(
                    ClientActionPacket.Action.ForceShoot
                ),
                player
            )
        }
    }

}
