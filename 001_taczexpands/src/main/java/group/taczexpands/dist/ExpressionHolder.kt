/*
 * Skill action that starts one task per selected target, first run a tick out and rescheduled each
 * tick. elapsed carries task.ticks between runs, and the step decides when it reaches 0.
 */
package group.taczexpands.dist

import kotlin.jvm.internal.Ref
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 对每个选中的实体计时，计数达到 expression（每 tick 重新求值）后执行 actions
@Serializable
@SerialName("Wait")
data class ExpressionHolder(
    val expression: String,
    val actions: List<SkillExecutor> = emptyList(),
    override val selector: Selector? = null,
    override val delay: Int? = null
) : SelectorAction {
    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        result.selector().selectTargets(context).forEach { target ->
            val step = ExpressionHolderStep(Ref.IntRef(), this, context, target)
            var elapsed = 0
            scheduleTask(handler, context.player, 1) { task ->
                task.ticks = elapsed
                step(task)
                elapsed = task.ticks
                if (elapsed == 0) {
                    // Actions run once per target but with the shared context, not the target. A
                    // failing action is logged and the rest still run.
                    actions.forEach {
                        try {
                            it.execute(handler, context)
                        } catch (e: Exception) {
                            logger.error(e.message, e)
                        }
                    }
                } else {
                    task.reschedule(1)
                }
            }
        }
    }

    companion object {
        fun getExample() = ExpressionHolder("20")
    }
}
