/*
 * A configurable skill action that builds one ActionContainer from its fields and sends that same
 * packet to every ServerPlayer the selector yields. Other selected entities are skipped. The
 * TargetSelector is created in createResult before any delay, but selectTargets runs inside apply,
 * so targets are chosen when apply runs.
 */
package group.taczexpands.dist

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

// 对选中的玩家播放/停止持枪的额外动画轨道，或增删动画重定向（ActionContainer → AnimationPacketHandler）
@Serializable
@SerialName("Animation")
data class RangeModifier(
    @Serializable(with = ActionField::class) val action: ActionContainer.Action,
    val trackIndex: Int = 0,
    val animationName: String = "",
    val redirectTarget: String = "",
    val transitionTime: Float = 0f,
    val speed: Float = 1f,
    val loopCount: Int = 1,
    override val selector: Selector? = null,
    override val delay: Int? = null
) : SelectorAction {
    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        // One packet is built per apply and shared by all recipients.
        val packet = ActionContainer(action, trackIndex, animationName, redirectTarget, transitionTime, speed, loopCount)
        result.selector().selectTargets(context).forEach { if (it is ServerPlayer) NetworkSender.sendToPlayer(packet, it) }
    }

    companion object {
        /**
         * A PLAY example. The fields not passed keep their defaults: track 0, speed 1, loop count
         * 1, no selector and no delay.
         */
        fun getExample() = RangeModifier(ActionContainer.Action.PLAY, animationName = StringCipher.decrypt("", longArrayOf()))
    }
}

// 动作名按 ActionSerializer 构建的枚举序列化器读写
@Suppress("UNCHECKED_CAST")
private object ActionField : KSerializer<ActionContainer.Action> by (ActionSerializer() as KSerializer<ActionContainer.Action>)
