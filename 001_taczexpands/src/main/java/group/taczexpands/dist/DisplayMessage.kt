/*
 * Shows a text message to selected entities as chat, action bar, title or subtitle. createResult
 * turns the optional configured selector, together with the event context, into a selector and
 * wraps it in a SelectorHolder. apply reads that selector back from the result and sends the
 * message to each target. The message is always wrapped as a literal Component. fadeIn, stay and
 * fadeOut are used only for titles.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import net.minecraft.network.chat.Component
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket
import net.minecraft.server.level.ServerPlayer

@SerialName("Message")
@Serializable
data class DisplayMessage(
    val type: DisplayType,
    val message: String = "",
    val fadeIn: Int = 0,
    val stay: Int = 20,
    val fadeOut: Int = 0,
    val selector: Selector? = null,
    override val delay: Int? = null
) : Action {

    override fun createResult(handler: TriggerHandler, context: PlayerEventContext): SkillResult {
        val selector = TargetSelectorFactory.createWithFallback(this.selector, context)
        return SelectorHolder(selector)
    }

    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        // Targets are resolved here, from the context passed to apply, not when the result was
        // created.
        val targets = result.selector().selectTargets(context)
        for (entity in targets) {
            when (type) {
                // CHAT is the only branch that reaches every target, players or not.
                DisplayType.CHAT -> entity.m_213846_(Component.m_237113_(message))
                // Non-player targets cannot receive action bar, title or subtitle messages
                DisplayType.ACTIONBAR -> (entity as? ServerPlayer)?.m_240418_(
                    Component.m_237113_(message),
                    true
                )
                // The timing packet goes out before the text packet, so the timing is already set
                // when the title text arrives.
                DisplayType.TITLE -> (entity as? ServerPlayer)?.apply {
                    f_8906_.m_9829_(
                        ClientboundSetTitlesAnimationPacket(
                            fadeIn,
                            stay,
                            fadeOut
                        )
                    )
                    f_8906_.m_9829_(ClientboundSetTitleTextPacket(Component.m_237113_(message)))
                }

                // No timing packet is sent here, so fadeIn, stay and fadeOut have no effect on
                // subtitles.
                DisplayType.SUBTITLE -> (entity as? ServerPlayer)?.apply {
                    f_8906_.m_9829_(
                        ClientboundSetSubtitleTextPacket(Component.m_237113_(message))
                    )
                }
            }
        }
    }

    companion object {

        /**
         * Only the type is given. The rest take their defaults: an empty message, stay 20 with no
         * fades, no selector and no delay.
         */
        val EXAMPLE = DisplayMessage(
            DisplayType.CHAT
        )

    }

}
