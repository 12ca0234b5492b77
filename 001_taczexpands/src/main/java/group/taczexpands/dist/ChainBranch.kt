package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Branch")
data class ChainBranch(
    val chainCondition: ChainCondition,
    val succeeded: BranchAction? = null,
    val failed: BranchAction? = null,
    override val delay: Int? = null
) : SkillExecutor {
    override fun createResult(t: TriggerHandler, e: PlayerEventContext): SkillResult {
        return super.createResult(t, e)
    }

    // Runs the succeeded action when the condition holds, otherwise the failed one
    override fun apply(t: TriggerHandler, e: PlayerEventContext, r: SkillResult) {
        if (chainCondition.matches(e)) {
            succeeded?.execute(t, e)
        } else {
            failed?.execute(t, e)
        }
    }

    override fun execute(t: TriggerHandler, e: PlayerEventContext) {
        super.execute(t, e)
    }

    companion object {
        val EXAMPLE = ChainBranch(
            ChainCondition.example
        )
    }
}
