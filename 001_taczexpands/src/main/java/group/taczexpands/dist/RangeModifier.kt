package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 治疗选中的实体
@Serializable
@SerialName("Heal")
data class RangeModifier(
    val amount: Float,
    override val selector: Selector? = null,
    override val delay: Int? = null
) : SelectorAction {
    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        result.selector().select(context).forEach { it.m_5634_(amount) }
    }

    companion object {
        fun getExample() = RangeModifier(4f)
    }
}
