/*
 * Example: a hit with base amount 10 on a target at 8 health matches when is is true; at 12 health
 * it matches only when is is false.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 这次命中是否（is: true）会击杀目标
@Serializable
@SerialName("Lethal")
data class LootConfig(val `is`: Boolean = true) : Condition {
    override fun matches(context: PlayerEventContext): Boolean {
        val event = context.hurtEvent ?: return false
        val target = context.livingEntity ?: return false
        return (event.baseAmount >= target.m_21223_()) == `is`
    }

    companion object {
        fun getExample() = LootConfig(true)
    }
}
