/*
 * Defines a serializable skill step that applies a flash to its targets. createResult builds a
 * selector from the configured one, or a fallback, and wraps it in the result. apply later reads
 * that selector back to choose targets. Players receive a packet whose timings are converted from
 * ticks to milliseconds. Mobs have m_6710_ called with null, m_21574_().m_26789_() invoked, and a
 * blind deadline stored through the accessor interface.
 */
package group.taczexpands.dist

import group.taczexpands.server.accessor.IAccessorLivingEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Mob
import net.minecraftforge.server.ServerLifecycleHooks

@Serializable
@SerialName("FlashEmitter")
data class FlashEmitter(
    /** 闪光持续时间(tick) */
    val duration: Int = 100,
    /** 开始淡入时间(tick) */
    val fadeIn: Int = 4,
    /** 开始淡出时间(tick) */
    val fadeOut: Int = 20,
    /** 闪光强度 */
    val strength: Int = 100,
    /** 选择器 */
    val selector: Selector? = null,
    override val delay: Int? = null,
) : SkillExecutor {
    /**
     * The selector is taken from result rather than rebuilt, so result is expected to come from
     * createResult.
     */
    override fun apply(triggerHandler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        val entitySelector = result.selector()
        for (living in entitySelector.selectTargets(context)) {
            // Targets that are neither ServerPlayer nor Mob match no branch and are left
            // untouched.
            when (living) {
                is ServerPlayer -> {
                    // tick 换算为毫秒后发送给客户端
                    NetworkSender.sendToPlayer(
                        FlashPacket(duration * 50L, fadeIn * 50L, fadeOut * 50L, strength),
                        living
                    )
                }

                is Mob -> {
                    living.m_6710_(null)
                    // The blind time is an absolute deadline: with m_129921_() at 1000 and
                    // duration 100, it is set to 1100.
                    living.m_21574_().m_26789_()
                    (living as IAccessorLivingEntity).`taczexpands$setBlindTime`(
                        ServerLifecycleHooks.getCurrentServer().m_129921_() + duration
                    )
                }
            }
        }
    }

    override fun createResult(triggerHandler: TriggerHandler, context: PlayerEventContext): SkillResult {
        // A null selector is passed straight to createWithFallback, which builds the selector from
        // context.
        val entitySelector = TargetSelectorFactory.createWithFallback(selector, context)
        return SelectorHolder(entitySelector)
    }

    companion object {
        /** 示例配置 */
        @Suppress("unused")
        val example = FlashEmitter()
    }
}
