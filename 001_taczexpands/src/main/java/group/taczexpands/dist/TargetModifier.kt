/*
 * Records an entity as the pending target of one or more players. createResult builds two
 * populated selectors: index 0 holds the affected players and index 1 holds the target source.
 * apply reads both by those indexes and stores one chosen entity on each selected ServerPlayer's
 * state.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

// 把 target 选中的第一个实体设为选中玩家的待发射目标（导弹发射时读取）
@Serializable
@SerialName("SetTarget")
data class TargetModifier(
    val target: Selector? = null,
    val selector: Selector? = null,
    override val delay: Int? = null
) : SkillExecutor {
    override fun createResult(handler: TriggerHandler, context: PlayerEventContext): SkillResult = ResultList(listOf(
        SelectorHolder(TargetSelectorFactory.createWithFallback(selector, context)),
        SelectorHolder(TargetSelectorFactory.createWithFallback(target, context))
    ))

    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        // The target is resolved once, before the loop, so every selected player receives the same
        // entity.
        val entity = result.results[1].selector().selectFirstTarget(context)
        result.results[0].selector().selectTargets(context).forEach {
            // An entity that is not a ServerPlayer is skipped and the loop continues.
            val player = it as? ServerPlayer ?: return@forEach
            PlayerStateManager.getState(player).pendingTarget = entity
        }
    }

    companion object {
        fun getExample() = TargetModifier(Selector(EffectCategory.RAYCAST))
    }
}
