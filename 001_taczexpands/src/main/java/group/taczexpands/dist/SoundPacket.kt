/*
 * Defines the sound packet and its fixed byte layout. write appends the ten fields to a
 * FriendlyByteBuf and read rebuilds a packet from them. encoder and decoder wrap these two as the
 * BiConsumer and Function a channel registration takes. The buffer carries no field tags, so read
 * must consume fields in exactly the order write produced them.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.phys.Vec3

private val strings: Array<String> =
    initStrings()

private fun initStrings(): Array<String> {
    val strs: Array<String> = arrayOf(StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()))
    return strs
}

/**
 * sourceType is sent as a raw int, so its meaning is shared only by agreement between sender and
 * receiver.
 */
class SoundPacket(val action: String, val group: String, val soundName: String, val sourceType: Int, val distance: Int, val volume: Float, val pitch: Float, val mono: Boolean, val sourcePos: Vec3, val sourceEntityID: Int) {
    companion object {
        private val strings: Array<String> =
            initStrings()

        private fun initStrings(): Array<String> {
            val strs: Array<String> = arrayOf(StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()))
            return strs
        }

        @JvmStatic
        fun decoder(): Function<FriendlyByteBuf, SoundPacket> = Function<FriendlyByteBuf, SoundPacket> { buf -> read(buf) }

        @JvmStatic
        fun write(packet: SoundPacket, buf: FriendlyByteBuf) {
            // The three strings come first, in action, group, soundName order. Each is written
            // with m_130070_ and read back with m_130277_.
            buf.m_130070_(packet.action)
            buf.m_130070_(packet.group)
            buf.m_130070_(packet.soundName)
            // Next come the fixed-width fields: two 4-byte ints, two 4-byte floats and a 1-byte
            // boolean, 17 bytes in all.
            buf.writeInt(packet.sourceType)
            buf.writeInt(packet.distance)
            buf.writeFloat(packet.volume)
            buf.writeFloat(packet.pitch)
            buf.writeBoolean(packet.mono)
            // The position goes out as three 8-byte doubles, f_82479_, f_82480_, f_82481_. They
            // are passed to the Vec3 constructor in the same order.
            buf.writeDouble(packet.sourcePos.f_82479_)
            buf.writeDouble(packet.sourcePos.f_82480_)
            buf.writeDouble(packet.sourcePos.f_82481_)
            buf.writeInt(packet.sourceEntityID)
        }

        @JvmStatic
        fun read(buf: FriendlyByteBuf): SoundPacket {
            // Kotlin evaluates arguments left to right, so each read here follows the write order.
            // Swapping two arguments would misread every later field.
            return SoundPacket(buf.m_130277_(), buf.m_130277_(), buf.m_130277_(), buf.readInt(), buf.readInt(), buf.readFloat(), buf.readFloat(), buf.readBoolean(), Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()), buf.readInt())
        }

        @JvmStatic
        fun encoder(): BiConsumer<SoundPacket, FriendlyByteBuf> = BiConsumer<SoundPacket, FriendlyByteBuf> { packet, buf -> write(packet, buf) }
    }
}
