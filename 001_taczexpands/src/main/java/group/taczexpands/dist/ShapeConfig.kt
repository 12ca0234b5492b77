package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.commands.arguments.RangeArgument

@SerialName("Time")
@Serializable
data class ShapeConfig(val range: String) : Condition {
    companion object {
        val EXAMPLE by lazy { ShapeConfig(`fp$LR`.N("", longArrayOf())) }
    }

    // Parsed from [range]; rebuilt instead of serialized.
    @Transient
    val timeRange = RangeArgument.Ints().parse(StringReader(range))

    // Matches the level's day time against the configured range.
    override fun matches(context: PlayerEventContext): Boolean {
        val time = context.player.m_9236_().m_46468_().toInt()
        return timeRange.m_55390_(time)
    }

    override fun toString() = "Time(range=$range)"
}
