/*
 * A skill action that builds one SoundPacket from the configured sound fields and sends it to
 * every ServerPlayer the selector yields. The packet also carries the triggering player's
 * m_20182_() and m_19879_() values. Those values are read inside apply, so after a delay they
 * reflect the moment apply runs, not the trigger.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

// 对选中的玩家按组播放/停止声音，声源为技能的玩家（SoundPacket → SoundPacketHandler）
@Serializable
@SerialName("Sound")
data class ScopeModifier(
    val action: String,
    val group: String,
    val soundName: String = "",
    val sourceType: Int = 0,
    val distance: Int = 16,
    val volume: Float = 1f,
    val pitch: Float = 1f,
    val mono: Boolean = false,
    override val selector: Selector? = null,
    override val delay: Int? = null
) : SelectorAction {
    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        val source = context.player
        val packet = SoundPacket(action, group, soundName, sourceType, distance, volume, pitch, mono, source.m_20182_(), source.m_19879_())
        result.selector().selectTargets(context).forEach { if (it is ServerPlayer) NetworkSender.sendToPlayer(packet, it) }
    }

    companion object {
        /**
         * The example sets action and group to literals and soundName to the result of
         * StringCipher.decrypt. Everything else keeps its defaults, such as distance 16, volume 1
         * and pitch 1.
         */
        fun getExample() = ScopeModifier("", "", StringCipher.decrypt("", longArrayOf()))
    }
}
