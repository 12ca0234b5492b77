package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

// 增减选中玩家的饥饿值
@Serializable
@SerialName("Food")
data class ScopeModifier(
    val amount: Int,
    override val selector: Selector? = null,
    override val delay: Int? = null
) : SelectorAction {
    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        result.selector().select(context).forEach {
            val food = (it as? ServerPlayer)?.m_36324_() ?: return@forEach
            food.m_38705_((food.m_38702_() + amount).coerceIn(0, 20))
        }
    }

    companion object {
        fun getExample() = ScopeModifier(2)
    }
}
