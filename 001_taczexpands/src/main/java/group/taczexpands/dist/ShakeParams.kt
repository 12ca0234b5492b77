package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function
import java.util.function.Supplier
import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.NetworkEvent

// S2C: camera shake for the client (the /shake commands of ModMain), applied by CameraShake: the camera swings by up to
// amplitude degrees, one swing a minSec, for maxMillis; its amplitude climbs over the first climbSec and, when fallSec,
// falls over the last cooldownSec. The two extras are optional.
class ShakeParams(
    val amplitude: Float,
    val minSec: Float,
    val maxMillis: Long,
    val cooldownSec: Float,
    val climbSec: Float,
    val fallSec: Boolean,
    val extra1: Float?,
    val extra2: Float?
) {
    // client: ticks since it arrived
    var ticks = 0

    companion object {
        // the client runs each shake (CameraShake) until its time is over or StopShake clears them
        @JvmStatic
        fun handle(packet: ShakeParams, supplier: Supplier<NetworkEvent.Context>) {
            val ctx = supplier.get()
            ctx.enqueueWork { ClientConfig.getShakes().add(packet) }
            ctx.setPacketHandled(true)
        }

        @JvmStatic
        fun write(packet: ShakeParams, buf: FriendlyByteBuf) {
            buf.writeFloat(packet.amplitude)
            buf.writeFloat(packet.minSec)
            buf.writeLong(packet.maxMillis)
            buf.writeFloat(packet.cooldownSec)
            buf.writeFloat(packet.climbSec)
            buf.writeBoolean(packet.fallSec)
            buf.writeBoolean(packet.extra1 != null && packet.extra2 != null)
            if (packet.extra1 != null && packet.extra2 != null) {
                buf.writeFloat(packet.extra1)
                buf.writeFloat(packet.extra2)
            }
        }

        @JvmStatic
        fun read(buf: FriendlyByteBuf): ShakeParams {
            val amplitude = buf.readFloat()
            val minSec = buf.readFloat()
            val maxMillis = buf.readLong()
            val cooldownSec = buf.readFloat()
            val climbSec = buf.readFloat()
            val fallSec = buf.readBoolean()
            val extras = buf.readBoolean()
            return ShakeParams(amplitude, minSec, maxMillis, cooldownSec, climbSec, fallSec,
                if (extras) buf.readFloat() else null, if (extras) buf.readFloat() else null)
        }

        @JvmStatic
        fun encoder(): BiConsumer<ShakeParams, FriendlyByteBuf> = BiConsumer(::write)

        @JvmStatic
        fun decoder(): Function<FriendlyByteBuf, ShakeParams> = Function(::read)
    }
}
