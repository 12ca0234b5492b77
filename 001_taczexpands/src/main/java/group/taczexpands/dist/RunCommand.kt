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
        require(delay == null || delay >= 0) { `fp$LR`.N("", longArrayOf()) }
    }

    companion object {
        val EXAMPLE = RunCommand(
            command = `fp$LR`.N("", longArrayOf())
        )
    }

    override fun createResult(lq: TriggerHandler, co: PlayerEventContext): SkillResult {
        return SelectorHolder(TargetSelectorFactory.createWithFallback(selector, co))
    }

    override fun apply(lq: TriggerHandler, co: PlayerEventContext, jv: SkillResult) {
        val targets = jv.getTargets().resolve(co)

        command?.let { cmd ->
            for (target in targets) {
                executeCommand(lq, co, cmd, target)
            }
        }

        // Execute multiple commands if specified
        for (cmd in commands) {
            for (target in targets) {
                executeCommand(lq, co, cmd, target)
            }
        }
    }

    fun executeCommand(lq: TriggerHandler, co: PlayerEventContext, cmd: String, target: LivingEntity) {
        val processedCommand = PlaceholderEvaluator.replacePlaceholders(cmd, args, co, target)
        val player = co.player
        val server = player.f_8924_

        val commandSource = server.m_129892_().m_82094_()
        // Source runs as the target entity with its output suppressed
        val stack = server.m_129893_()
            .m_81329_(target)
            .m_81324_()

        val parsed = commandSource.parse(
            processedCommand,
            stack.let { if (permission != null) it.m_81325_(permission) else it }
        )

        val result = server.m_129892_().m_242674_(parsed, processedCommand)

        // A positive result counts as success
        if (result > 0) {
            if (succeeded != null) {
                succeeded.execute(lq, co)
            }
        } else {
            if (failed != null) {
                failed.execute(lq, co)
            }
        }
    }
}
