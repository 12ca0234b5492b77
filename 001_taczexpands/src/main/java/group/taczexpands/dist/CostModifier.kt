/*
 * Skill action that sets each selected entity's health to its current value minus amount. The
 * amount is used as given, so a negative one adds health.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 扣除选中实体的生命值（不经过伤害事件）
@Serializable
@SerialName("HealthCost")
data class CostModifier(
    val amount: Float,
    override val selector: Selector? = null,
    override val delay: Int? = null
) : SelectorAction {
    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        result.selector().selectTargets(context).forEach { it.m_21153_(it.m_21223_() - amount) }
    }

    companion object {
        fun getExample() = CostModifier(2f)
    }
}
