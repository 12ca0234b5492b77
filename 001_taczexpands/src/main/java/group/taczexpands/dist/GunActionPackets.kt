/*
 * Receives action packets and, on the game thread, forwards each action to RemoteActionHandler
 * using the packet's entity id. For inactive reload and aim packets, it first stops the local
 * player's own reload or aim before forwarding. createPacketConsumer hands the packet to
 * handlePacket, which queues applyAction for later.
 */
package group.taczexpands.dist

import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator
import com.tacz.guns.client.gameplay.LocalPlayerReload
import java.util.function.BiConsumer
import java.util.function.Supplier
import net.minecraft.client.Minecraft
import net.minecraftforge.network.NetworkEvent

object GunActionPackets {
    @JvmStatic
    fun createPacketConsumer(): BiConsumer<ActionPacket, Supplier<NetworkEvent.Context>> {
        return BiConsumer { packet, contextSupplier ->
            handlePacket(packet, contextSupplier)
        }
    }
    
    @JvmStatic
    fun handlePacket(packet: ActionPacket, contextSupplier: Supplier<NetworkEvent.Context>) {
        val context = contextSupplier.get()
        // The work is queued rather than run inline so that player and game state are changed on
        // the game thread, not the network thread; the packet is marked handled at once, before
        // the queued work runs.
        context.enqueueWork {
            applyAction(packet)
        }
        context.setPacketHandled(true)
    }
    
    private fun applyAction(packet: ActionPacket) {
        when (packet.action()) {
            ActionPacket.Action.Reload -> {
                if (!packet.isActive()) {
                    // With no local player, the whole action is dropped, including the
                    // RemoteActionHandler call below.
                    val player = Minecraft.m_91087_().f_91074_ ?: return
                    // Cancel the local reload through the player's reload field, looked up by reflection
                    try {
                        val field = player.javaClass.getDeclaredField(StringCipher.decrypt("", longArrayOf()))
                        field.isAccessible = true
                        val localReload = field.get(player)
                        if (localReload is LocalPlayerReload) {
                            localReload.cancelReload()
                        }
                    } catch (e: Exception) {
                    }
                }
                RemoteActionHandler.onReload(packet.entityId())
            }
            ActionPacket.Action.Inventory -> RemoteActionHandler.onInventory(packet.entityId())
            ActionPacket.Action.Rotate -> RemoteActionHandler.onRotate(packet.entityId())
            ActionPacket.Action.Inspect -> RemoteActionHandler.onInspect(packet.entityId())
            ActionPacket.Action.Aim -> {
                // Here the player lookup comes before the active check, so even an active aim
                // packet is skipped when no local player exists.
                val player = Minecraft.m_91087_().f_91074_ ?: return
                if (!packet.isActive()) {
                    val operator = IClientPlayerGunOperator.fromLocalPlayer(player)
                    operator.aim(false)
                }
                RemoteActionHandler.onAim(packet.entityId())
            }
            ActionPacket.Action.Fire -> RemoteActionHandler.onFire(packet.entityId())
            ActionPacket.Action.Jump -> RemoteActionHandler.onJump(packet.entityId())
            ActionPacket.Action.Sprint -> RemoteActionHandler.onSprint(packet.entityId())
            ActionPacket.Action.Walk -> RemoteActionHandler.onWalk(packet.entityId())
            ActionPacket.Action.MissileFire -> RemoteActionHandler.onMissileFire(packet.entityId())
            else -> {}
        }
    }
}
