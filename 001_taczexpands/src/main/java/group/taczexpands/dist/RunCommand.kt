/*
 * Serializable skill action that runs server commands against entities chosen by a target
 * selector. createResult builds the selector from the configured one (or a fallback) and stores it
 * in the result, and apply reads it back from that result to get the targets. Each command is
 * placeholder-expanded for its target, parsed with an optional permission level and executed. Its
 * integer outcome then decides whether the succeeded or failed chain action runs.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.world.entity.LivingEntity

@Serializable
@SerialName("RunCommand")
data class RunCommand(
    val command: String? = null,
    val commands: List<String> = emptyList(),
    val succeeded: ChainAction? = null,
    val failed: ChainAction? = null,
    val permission: Int? = 4,
    val selector: Selector? = null,
    val args: List<String>? = null,
    override val delay: Int? = null
) : SkillExecutor {

    init {
        // A null delay is accepted, but a negative one makes construction throw
        // IllegalArgumentException.
        require(delay == null || delay >= 0) { `fp$LR`.N("", longArrayOf()) }
    }

    companion object {
        val EXAMPLE = RunCommand(
            command = `fp$LR`.N("", longArrayOf())
        )
    }

    override fun createResult(handler: TriggerHandler, context: PlayerEventContext): SkillResult {
        return SelectorHolder(TargetSelectorFactory.createWithFallback(selector, context))
    }

    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        val targets = result.selector().selectTargets(context)

        // The single command runs before the list, and each command runs once per target. For
        // example, two targets with one command plus two listed commands give six executions.
        command?.let { cmd ->
            for (target in targets) {
                executeCommand(handler, context, cmd, target)
            }
        }

        // Execute multiple commands if specified
        for (cmd in commands) {
            for (target in targets) {
                executeCommand(handler, context, cmd, target)
            }
        }
    }

    fun executeCommand(handler: TriggerHandler, context: PlayerEventContext, cmd: String, target: LivingEntity) {
        val processedCommand = PlaceholderEvaluator.replacePlaceholders(cmd, args, context, target)
        val player = context.player
        val server = player.f_8924_

        val commandSource = server.m_129892_().m_82094_()
        // Source runs as the target entity with its output suppressed
        val stack = server.m_129893_()
            .m_81329_(target)
            .m_81324_()

        // The permission value is applied to the stack only when it is non-null; the default of 4
        // is applied unless the config sets it to null.
        val parsed = commandSource.parse(
            processedCommand,
            stack.let { if (permission != null) it.m_81325_(permission) else it }
        )

        val result = server.m_129892_().m_242674_(parsed, processedCommand)

        // A positive result counts as success
        if (result > 0) {
            // The chain actions fire after every single execution, so they can run many times in
            // one apply call.
            if (succeeded != null) {
                succeeded.execute(handler, context)
            }
        } else {
            if (failed != null) {
                failed.execute(handler, context)
            }
        }
    }
}
