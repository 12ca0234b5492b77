/*
 * Skill action that stops the selected players from doing one action. The block lasts either a
 * fixed count of ticks or as long as the skill's trigger state, through StatusCancelManager.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

// 禁止选中玩家的动作：给定 duration 时按 tick 计时，否则在本技能的触发器状态持续期间
@Serializable
@SerialName("CancelAction")
data class ActionModifier(
    val action: ActionPacket.Action,
    val duration: Int? = null,
    override val selector: Selector? = null,
    override val delay: Int? = null
) : SelectorAction {
    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        result.selector().selectTargets(context).forEach {
            // Selected entities that are not server players are skipped.
            val player = it as? ServerPlayer ?: return@forEach
            // A duration of 0 still takes the timed branch; only null ties the block to the
            // trigger state.
            if (duration != null) StatusCancelManager.applyCancelCount(player, action, duration)
            else StatusCancelManager.addCancelAction(player, action, handler.trigger)
        }
    }

    companion object {
        fun getExample() = ActionModifier(ActionPacket.Action.Sprint, 20)
    }
}
