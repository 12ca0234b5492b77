/*
 * handle stores the packet and its arrival time in shared companion state on the main thread,
 * replacing any flash in progress. currentStrength derives the level from wall-clock time and
 * clears the state when the flash ends. write and read use the same order: three longs, then the
 * strength int.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function
import java.util.function.Supplier
import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.NetworkEvent

// S2C: a flash-bang white-out on the client, times in milliseconds (sent by FlashEmitter)
class FlashPacket(val durationMs: Long, val fadeInMs: Long, val fadeOutMs: Long, val strength: Int) {
    companion object {
        var current: FlashPacket? = null
        var startTime = 0L

        // strength of the white-out now (drawn by ClientEventHandler): rises over fadeIn, holds, falls over fadeOut
        fun currentStrength(): Float {
            val flash = current ?: return 0f
            val t = System.currentTimeMillis() - startTime
            val level = when {
                // A clock set back, or elapsed time past the duration, ends the flash.
                t < 0 || t >= flash.durationMs -> { current = null; 0f }
                t < flash.fadeInMs -> t.toFloat() / flash.fadeInMs
                // With duration 2000, fadeIn 200 and fadeOut 500, 100 ms gives 0.5, 1000 ms gives
                // 1 and 1750 ms gives 0.5. A fade of 0 never reaches its division.
                t > flash.durationMs - flash.fadeOutMs -> (flash.durationMs - t).toFloat() / flash.fadeOutMs
                else -> 1f
            }
            // Strength is a percentage, so 80 scales those levels to 0.4, 0.8 and 0.4.
            return level * flash.strength / 100f
        }

        @JvmStatic
        fun handle(packet: FlashPacket, supplier: Supplier<NetworkEvent.Context>) {
            val ctx = supplier.get()
            ctx.enqueueWork {
                current = packet
                startTime = System.currentTimeMillis()
            }
            ctx.setPacketHandled(true)
        }

        @JvmStatic
        fun write(packet: FlashPacket, buf: FriendlyByteBuf) {
            buf.writeLong(packet.durationMs)
            buf.writeLong(packet.fadeInMs)
            buf.writeLong(packet.fadeOutMs)
            buf.writeInt(packet.strength)
        }

        @JvmStatic
        fun read(buf: FriendlyByteBuf): FlashPacket = FlashPacket(buf.readLong(), buf.readLong(), buf.readLong(), buf.readInt())

        @JvmStatic
        fun encoder(): BiConsumer<FlashPacket, FriendlyByteBuf> = BiConsumer(::write)

        @JvmStatic
        fun decoder(): Function<FriendlyByteBuf, FlashPacket> = Function(::read)
    }
}
