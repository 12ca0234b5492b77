/*
 * Skill condition that matches when the gun hurt event's base amount lies in range, and fails when
 * the context has no hurt event.
 */
package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.advancements.critereon.MinMaxBounds
import net.minecraft.commands.arguments.RangeArgument

// 命中伤害（枪械伤害事件的基础伤害）在 range 内
@Serializable
@SerialName("Damage")
data class DamageConfig(val range: String) : Condition {
    @Transient
    val damageRange: MinMaxBounds.Doubles = RangeArgument.Floats().parse(StringReader(range))

    override fun matches(context: PlayerEventContext): Boolean {
        val event = context.hurtEvent ?: return false
        return damageRange.m_154810_(event.baseAmount.toDouble())
    }

    companion object {
        fun getExample() = DamageConfig("10..")
    }
}
