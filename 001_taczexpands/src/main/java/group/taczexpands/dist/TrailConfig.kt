/*
 * A condition that holds only when the event has a bullet and the distance from player to bullet
 * falls within range. range is a command-style bound such as "..32" or "5..10".
 */
package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.advancements.critereon.MinMaxBounds
import net.minecraft.commands.arguments.RangeArgument

// 事件中的子弹与射手的距离在 range 内
@Serializable
@SerialName("BulletDistance")
data class TrailConfig(val range: String) : Condition {
    @Transient
    val distanceRange: MinMaxBounds.Doubles = RangeArgument.Floats().parse(StringReader(range))

    override fun matches(context: PlayerEventContext): Boolean {
        val bullet = context.bullet ?: return false
        // The Float distance is widened to Double for the bounds test; with "..32", a bullet
        // exactly 32.0 away still matches.
        return distanceRange.m_154810_(context.player.m_20270_(bullet).toDouble())
    }

    companion object {
        fun getExample() = TrailConfig("..32")
    }
}
