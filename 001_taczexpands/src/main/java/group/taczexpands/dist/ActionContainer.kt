/*
 * Carries one server-to-client animation command and converts it to bytes and back for the network
 * channel.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function
import net.minecraft.network.FriendlyByteBuf

// S2C: play or stop a gun animation on an extra track, or add/remove an animation redirect (AnimationPacketHandler)
class ActionContainer(
    val action: Action,
    val trackIndex: Int = 0,
    val animationName: String = "",
    val redirectTarget: String = "",
    val transitionTime: Float = 0f,
    val speed: Float = 1f,
    val loopCount: Int = 1
) {
    enum class Action { PLAY, STOP, ADD_REDIRECT, REMOVE_REDIRECT }

    companion object {
        @JvmStatic
        fun write(packet: ActionContainer, buf: FriendlyByteBuf) {
            // Fields are written in a fixed order that read mirrors exactly, so adding or moving a
            // field means changing both. The action travels as its enum ordinal, so reordering the
            // enum constants changes what a sent number means.
            buf.writeInt(packet.action.ordinal)
            buf.writeInt(packet.trackIndex)
            buf.m_130070_(packet.animationName)
            buf.m_130070_(packet.redirectTarget)
            buf.writeFloat(packet.transitionTime)
            buf.writeFloat(packet.speed)
            buf.writeInt(packet.loopCount)
        }

        @JvmStatic
        fun read(buf: FriendlyByteBuf): ActionContainer = ActionContainer(
            Action.entries[buf.readInt()], buf.readInt(), buf.m_130277_(), buf.m_130277_(),
            buf.readFloat(), buf.readFloat(), buf.readInt()
        )

        @JvmStatic
        fun encoder(): BiConsumer<ActionContainer, FriendlyByteBuf> = BiConsumer(::write)

        @JvmStatic
        fun decoder(): Function<FriendlyByteBuf, ActionContainer> = Function(::read)
    }
}
