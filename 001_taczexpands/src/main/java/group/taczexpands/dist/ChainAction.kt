/*
 * Runs a list of skill executors and then the actions of a chain looked up by name, optionally
 * repeating that batch with spacing through scheduled tasks. Each executor's exception is caught
 * and printed, so the rest still run.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Chain")
data class ChainAction(
    val actions: List<SkillExecutor>?=null,
    val from: String? = null,
    val repeat: Int = 0,
    val repeatDelay: Int? = 0,
    override val delay: Int? = null
) : SkillExecutor {
    companion object {
        val EXAMPLE = ChainAction(listOf())
    }
    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        // Inline actions run before the registry chain; an unknown name in from is skipped.
        fun run() {
            actions?.forEach {
                try {
                    it.execute(handler, context)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (from != null) {
                ChainRegistry.chains[from]?.actions?.forEach {
                    try {
                        it.execute(handler, context)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Zero or negative repeat runs once. With repeat 3 and repeatDelay 5, runs are scheduled
        // at 0, 5 and 10.
        if (repeat > 0) {
            for (i in 0 until repeat) {
                // repetition i runs repeatDelay * i later
                if (repeatDelay != null && repeatDelay > 0) {
                    scheduleTask(handler, context.player, repeatDelay * i) {
                        run()
                    }
                } else {
                    // Without a positive delay, all repetitions run at once, back to back.
                    run()
                }
            }
        } else {
            run()
        }
    }
}
