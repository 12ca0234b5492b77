/*
 * write sends the type as its ordinal, then key and value through m_130070_, and read rebuilds
 * them in that order through Type.entries, so the enum order has to match on both sides.
 * PlayerState.sync uses INVALIDATE_ALL_VARIABLE with literal key and value.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function
import net.minecraft.network.FriendlyByteBuf

// S2C: a variable value or a cache invalidation for the client (handled by SyncPacketHandler)
class SyncPacket(private val type: Type, private val key: String, private val value: String) {
    enum class Type { VARIABLE, INVALIDATE_VARIABLE, INVALIDATE_ALL_VARIABLE, UTIL_API, VOLATILE }

    fun type(): Type = type
    fun key(): String = key
    fun value(): String = value

    companion object {
        @JvmStatic
        fun write(packet: SyncPacket, buf: FriendlyByteBuf) {
            buf.writeInt(packet.type.ordinal)
            buf.m_130070_(packet.key)
            buf.m_130070_(packet.value)
        }

        @JvmStatic
        fun read(buf: FriendlyByteBuf): SyncPacket = SyncPacket(Type.entries[buf.readInt()], buf.m_130277_(), buf.m_130277_())

        @JvmStatic
        fun encoder(): BiConsumer<SyncPacket, FriendlyByteBuf> = BiConsumer(::write)

        @JvmStatic
        fun decoder(): Function<FriendlyByteBuf, SyncPacket> = Function(::read)
    }
}
