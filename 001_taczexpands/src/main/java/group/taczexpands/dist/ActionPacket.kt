/*
 * Server-to-client message naming a player action, the entity it applies to and an active flag,
 * together with the byte layout the network channel uses.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function
import net.minecraft.network.FriendlyByteBuf

// S2C: an action of the player is canceled for a number of ticks, or allowed again (StatusCancelManager → GunActionPackets)
class ActionPacket(private val action: Action, private val entityId: Int, private val active: Boolean = false) {
    /**
     * Each action is sent as its ordinal, so client and server need the same constant order.
     * Adding a constant anywhere but the end shifts the meaning of every later number.
     */
    enum class Action { Reload, Inventory, Rotate, Inspect, Aim, Fire, Jump, Sprint, Walk, MissileFire, ShootKey }

    fun action(): Action = action
    fun entityId(): Int = entityId
    fun isActive(): Boolean = active

    companion object {
        @JvmStatic
        fun write(packet: ActionPacket, buf: FriendlyByteBuf) {
            buf.writeInt(packet.action.ordinal)
            buf.writeInt(packet.entityId)
            buf.writeBoolean(packet.active)
        }

        @JvmStatic
        fun read(buf: FriendlyByteBuf): ActionPacket = ActionPacket(Action.entries[buf.readInt()], buf.readInt(), buf.readBoolean())

        @JvmStatic
        fun encoder(): BiConsumer<ActionPacket, FriendlyByteBuf> = BiConsumer(::write)

        @JvmStatic
        fun decoder(): Function<FriendlyByteBuf, ActionPacket> = Function(::read)
    }
}
