/*
 * Holds a skill effect, serialized under the name TriggerSignal, whose apply passes its signal and
 * duration to SignalScheduler.scheduleSignal. It ignores handler, context and result.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("TriggerSignal")
data class ShapeModifier(
    val signal: String,
    val duration: Int = 20,
    override val delay: Int? = null,
) : SkillExecutor {

    override fun apply(
        handler: TriggerHandler,
        context: PlayerEventContext,
        result: SkillResult,
    ) {
        SignalScheduler.scheduleSignal(
            signal,
            duration,
        )
    }

    override fun toString(): String =
        "TriggerSignal(signal=$signal, duration=$duration, delay=$delay)"

    companion object {
        /**
         * Built once when the companion object is initialised, so example() returns this same
         * instance on every call.
         */
        private val EXAMPLE = ShapeModifier(
            StringCipher.decrypt(
                "",
                longArrayOf()
            ),
        )

        fun example(): ShapeModifier = EXAMPLE
    }
}
