/*
 * A serializable condition that passes when the ticks left on a named signal, read from
 * SignalScheduler, fall within bounds parsed from the range text.
 */
package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.advancements.critereon.MinMaxBounds
import net.minecraft.commands.arguments.RangeArgument

@Serializable
@SerialName("SignalState")
data class SignalState(
    val signal: String,
    val range: String,
) : Condition {
    /**
     * The bounds are parsed once per instance, deserialization included, because this transient
     * field is rebuilt from its initializer; range text the parser rejects makes construction
     * throw.
     */
    @Transient
    val timeRange: MinMaxBounds.Ints = RangeArgument.Ints().parse(StringReader(range))
    override fun matches(context: PlayerEventContext): Boolean {
        val ticks = SignalScheduler.remainingTicks(signal)
        return timeRange.m_55390_(ticks)
    }

    companion object {
        val EXAMPLE by lazy { SignalState(`fp$LR`.N("", longArrayOf()), `fp$LR`.N("", longArrayOf())) }
    }
}
