/*
 * Serializable skill step that tests a chain condition against the player event context and runs
 * one of two optional actions. Result creation and execution fall back to the SkillExecutor
 * defaults.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "Branch" serial name identifies this class in polymorphic serialized data.
 */
@Serializable
@SerialName("Branch")
data class ChainBranch(
    val chainCondition: ChainCondition,
    val succeeded: BranchAction? = null,
    val failed: BranchAction? = null,
    override val delay: Int? = null
) : SkillExecutor {
    override fun createResult(handler: TriggerHandler, context: PlayerEventContext): SkillResult {
        return super.createResult(handler, context)
    }

    // Runs the succeeded action when the condition holds, otherwise the failed one
    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        if (chainCondition.matches(context)) {
            // A null action means nothing runs for that outcome.
            succeeded?.execute(handler, context)
        } else {
            failed?.execute(handler, context)
        }
    }

    override fun execute(handler: TriggerHandler, context: PlayerEventContext) {
        super.execute(handler, context)
    }

    companion object {
        /**
         * With neither action set, applying this example runs nothing whichever way the condition
         * goes.
         */
        val EXAMPLE = ChainBranch(
            ChainCondition.example
        )
    }
}
