/*
 * Server-to-client request for one client action. It carries an int, two floats, and optionally an
 * event hook and a velocity, together with its byte layout.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.phys.Vec3

// S2C: an action the server asks the client to perform (handled by GunActionHandler)
class ClientActionPacket(
    private val action: Action,
    private val intValue: Int = 0,
    private val x: Float = 0f,
    private val y: Float = 0f,
    private val hook: EventHook? = null,
    private val velocity: Vec3? = null
) {
    /**
     * Sent by ordinal, so constants keep their meaning only while both sides share this order.
     */
    enum class Action {
        Reload, Draw, StopShake, SaveDrawStack, Shoot, Inspect, BindCamera, BindTarget, BindLockingTime,
        BindCurrentLockingTime, Frostbite, Rotate, Hook, SetVelocity, ForceShoot, RefreshCache
    }

    fun getAction(): Action = action
    fun getIntValue(): Int = intValue
    fun getX(): Float = x
    fun getY(): Float = y
    fun getEventHook(): EventHook? = hook
    fun getVelocity(): Vec3? = velocity

    companion object {
        @JvmStatic
        fun write(packet: ClientActionPacket, buf: FriendlyByteBuf) {
            buf.writeInt(packet.action.ordinal)
            buf.writeInt(packet.intValue)
            buf.writeFloat(packet.x)
            buf.writeFloat(packet.y)
            // Each optional part is preceded by a presence flag, which tells read whether to
            // expect it. For example, a packet with no hook and a velocity writes false, then true
            // and three doubles.
            buf.writeBoolean(packet.hook != null)
            packet.hook?.let { EventHook.write(it, buf) }
            buf.writeBoolean(packet.velocity != null)
            packet.velocity?.let {
                buf.writeDouble(it.f_82479_)
                buf.writeDouble(it.f_82480_)
                buf.writeDouble(it.f_82481_)
            }
        }

        @JvmStatic
        fun read(buf: FriendlyByteBuf): ClientActionPacket {
            // Read in the exact write order, and an ordinal outside the enum throws.
            // EventHook.read must consume exactly what EventHook.write wrote, or the velocity flag
            // is read from the wrong bytes.
            val action = Action.entries[buf.readInt()]
            val intValue = buf.readInt()
            val x = buf.readFloat()
            val y = buf.readFloat()
            val hook = if (buf.readBoolean()) EventHook.read(buf) else null
            val velocity = if (buf.readBoolean()) Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()) else null
            return ClientActionPacket(action, intValue, x, y, hook, velocity)
        }

        @JvmStatic
        fun encoder(): BiConsumer<ClientActionPacket, FriendlyByteBuf> = BiConsumer(::write)

        @JvmStatic
        fun decoder(): Function<FriendlyByteBuf, ClientActionPacket> = Function(::read)
    }
}
