package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 治疗选中的实体
@Serializable
@SerialName("Heal")
data class RangeModifier(
    val amount: Float,
    val selector: Selector? = null,
    override val delay: Int? = null
) : SkillExecutor2 {
    override fun createResult(handler: TriggerHandler, context: PlayerEventContext): SkillResult =
        SelectorHolder(DeFactory.createWithFallback(selector, context))

    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        result.selector().select(context).forEach { it.m_5634_(amount) }
    }

    companion object {
        fun getExample() = RangeModifier(4f)
    }
}
