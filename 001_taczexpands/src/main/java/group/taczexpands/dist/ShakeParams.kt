package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function
import java.util.function.Supplier
import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.NetworkEvent

// S2C: camera shake parameters for the client (the /shake commands of ModMain); the two extras are optional
class ShakeParams(
    val amplitude: Float,
    val param2: Float,
    val maxMillis: Long,
    val param4: Float,
    val param5: Float,
    val flag: Boolean,
    val extra1: Float?,
    val extra2: Float?
) {
    companion object {
        // the client keeps the running shakes until StopShake clears them
        @JvmStatic
        fun handle(packet: ShakeParams, supplier: Supplier<NetworkEvent.Context>) {
            val ctx = supplier.get()
            ctx.enqueueWork { ClientConfig.getLockedTargets().add(packet) }
            ctx.setPacketHandled(true)
        }

        @JvmStatic
        fun write(packet: ShakeParams, buf: FriendlyByteBuf) {
            buf.writeFloat(packet.amplitude)
            buf.writeFloat(packet.param2)
            buf.writeLong(packet.maxMillis)
            buf.writeFloat(packet.param4)
            buf.writeFloat(packet.param5)
            buf.writeBoolean(packet.flag)
            buf.writeBoolean(packet.extra1 != null && packet.extra2 != null)
            if (packet.extra1 != null && packet.extra2 != null) {
                buf.writeFloat(packet.extra1)
                buf.writeFloat(packet.extra2)
            }
        }

        @JvmStatic
        fun read(buf: FriendlyByteBuf): ShakeParams {
            val amplitude = buf.readFloat()
            val param2 = buf.readFloat()
            val maxMillis = buf.readLong()
            val param4 = buf.readFloat()
            val param5 = buf.readFloat()
            val flag = buf.readBoolean()
            val extras = buf.readBoolean()
            return ShakeParams(amplitude, param2, maxMillis, param4, param5, flag,
                if (extras) buf.readFloat() else null, if (extras) buf.readFloat() else null)
        }

        @JvmStatic
        fun encoder(): BiConsumer<ShakeParams, FriendlyByteBuf> = BiConsumer(::write)

        @JvmStatic
        fun decoder(): Function<FriendlyByteBuf, ShakeParams> = Function(::read)
    }
}
