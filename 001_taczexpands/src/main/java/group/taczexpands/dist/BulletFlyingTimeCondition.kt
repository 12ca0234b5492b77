/*
 * Condition that tests the context bullet's f_19797_ value against bounds parsed from the range
 * string, with only range being serialized.
 */
package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.advancements.critereon.MinMaxBounds
import net.minecraft.commands.arguments.RangeArgument

/**
 * 子弹飞行时间条件
 *
 * 根据事件上下文中子弹的飞行 tick 数判断
 */
@Serializable
@SerialName("BulletFlyingTime")
data class BulletFlyingTimeCondition(
    val range: String
) : Condition {
    /**
     * Rebuilt from range on every construction, so a malformed range throws when the condition is
     * created, not when it is matched.
     */
    @Transient
    val timeRange: MinMaxBounds.Ints = RangeArgument.Ints().parse(StringReader(range))

    override fun matches(context: PlayerEventContext): Boolean {
        // A context without a bullet throws instead of returning false.
        val bullet = context.bullet ?: throw Exception(SharedVariable.strings49[2])
        val time = bullet.f_19797_
        return timeRange.m_55390_(time)
    }

    override fun toString(): String = "BulletFlyingTime(range=$range)"

    companion object {
        val EXAMPLE by lazy { BulletFlyingTimeCondition(range = SharedVariable.strings49[4]) }
    }
}
