/*
 * Skill action that resets cooldowns for the selected targets that are server players, skipping
 * any other entity.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.server.ServerLifecycleHooks

// 设置选中玩家的冷却：group 为空时为本技能，剩余 time tick
@Serializable
@SerialName("Cooldown")
data class CooldownModifier(
    val time: Int,
    val group: String? = null,
    override val selector: Selector? = null,
    override val delay: Int? = null
) : SelectorAction {
    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        val now = ServerLifecycleHooks.getCurrentServer().m_129921_()
        result.selector().selectTargets(context).forEach {
            val player = it as? ServerPlayer ?: return@forEach
            // The skill's own cooldown entry is now minus its cooldown plus time: at tick 1000
            // with cooldown 100 and time 20 it stores 920, ending at 1020. A group entry stores
            // the end tick directly.
            if (group.isNullOrEmpty()) handler.coolDownMap[player] = now - handler.config.flags.cooldown + time
            else GlobalCooldowns.getGlobalCooldownGroupMap()[Pair(player, group)] = now + time
        }
    }

    companion object {
        fun getExample() = CooldownModifier(20)
    }
}
