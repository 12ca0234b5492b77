package group.taczexpands.dist

import kotlin.jvm.internal.Ref
import net.minecraft.world.entity.LivingEntity

class ExpressionHolderStep(
    private val until: Ref.IntRef,
    private val holder: ExpressionHolder,
    private val context: PlayerEventContext,
    private val target: LivingEntity
) : Function1<ScheduledTask, Unit> {
    override fun invoke(task: ScheduledTask) {
        applyStep(task)
    }

    // Advances the tick counter and wraps it to zero once the evaluated limit is reached.
    fun applyStep(task: ScheduledTask) {
        task.ticks += 1
        until.element = PlaceholderEvaluator.buildExpressionWithDefaults(holder.expression, context, target).evaluate().numberValue.toInt()
        if (task.ticks >= until.element) task.ticks = 0
    }
}
