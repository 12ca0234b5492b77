/*
 * Client-to-server packet with one input action and an optional yaw and pitch, together with its
 * byte layout.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function
import net.minecraft.network.FriendlyByteBuf

// C2S: a key or camera input of the player (handled by GunInputHandler)
class CameraActionPacket(val action: Action, val yaw: Float = 0f, val pitch: Float = 0f) {
    enum class Action {
        ACTION_1, ACTION_2, ACTION_3, ACTION_4, SWITCH_UNDERBARREL, LASER, FLASHLIGHT,
        SHOOT_DOWN, SHOOT_RELEASE, CAMERA, UNBIND_CAMERA, INSPECT, RELEASE_HOOK
    }

    companion object {
        @JvmStatic
        fun write(packet: CameraActionPacket, buf: FriendlyByteBuf) {
            // Written as ordinal, then yaw and pitch, and read back in that order. Both sides need
            // the same enum order, and an out-of-range ordinal throws on read.
            buf.writeInt(packet.action.ordinal)
            buf.writeFloat(packet.yaw)
            buf.writeFloat(packet.pitch)
        }

        @JvmStatic
        fun read(buf: FriendlyByteBuf): CameraActionPacket = CameraActionPacket(Action.entries[buf.readInt()], buf.readFloat(), buf.readFloat())

        @JvmStatic
        fun encoder(): BiConsumer<CameraActionPacket, FriendlyByteBuf> = BiConsumer(::write)

        @JvmStatic
        fun decoder(): Function<FriendlyByteBuf, CameraActionPacket> = Function(::read)
    }
}
