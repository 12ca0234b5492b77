/*
 * Turns CameraActionPacket actions sent by a client into server-side effects for the sending
 * player. createHandler wraps onPacketReceived as a BiConsumer, and onPacketReceived queues
 * handleInput on the network context's work queue. handleInput dispatches on the action. Numbered
 * actions and inspect fire ChainRegistry events. Gun toggles flip flags on the held stack and
 * resync the client. Shoot keys set a per-player flag, camera actions edit
 * MissileGuidance.tvGuidancePlayers, and hook release marks the player's HookTracker hooks as
 * removed.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.entity.IGunOperator
import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.modifier.AttachmentPropertyManager
import group.taczexpands.common.accessor.IAccessorAttachmentData
import group.taczexpands.dist.CameraActionPacket.Action
import kotlin.jvm.optionals.getOrNull
import net.minecraftforge.network.NetworkEvent
import java.util.function.BiConsumer
import java.util.function.Supplier

object GunInputHandler {

    private fun handleInput(context: NetworkEvent.Context, packet: CameraActionPacket) {
        // A packet with no sender player is dropped, since every branch below acts on that player.
        val player = context.sender ?: return

        when (packet.action) {
            Action.ACTION_1 -> {
                ChainRegistry.trigger(GunEventType.ON_ACTION_1, PlayerEventContext((player)))

            }
            Action.ACTION_2 -> {
                ChainRegistry.trigger(GunEventType.ON_ACTION_2, PlayerEventContext((player)))

            }
            Action.ACTION_3 -> {
                ChainRegistry.trigger(GunEventType.ON_ACTION_3, PlayerEventContext((player)))

            }
            Action.ACTION_4 -> {
                ChainRegistry.trigger(GunEventType.ON_ACTION_4, PlayerEventContext((player)))

            }
            Action.SWITCH_UNDERBARREL -> {
                val operator = IGunOperator.fromLivingEntity(player)
                // No switch happens while the player's synced reload state reports reloading.
                if (operator.getSynReloadState().getStateType().isReloading()) {
                    return
                }

                val mainHandItem = player.m_21205_()
                val gunItem = ModItems.MODERN_KINETIC_GUN.get()

                // Only the MODERN_KINETIC_GUN item can switch; any other held item ends the action
                // without changes.
                if (mainHandItem.m_41720_() != gunItem) {
                    return
                }

                if (GunStateHelper.isUsingUnderBarrel(mainHandItem)) {
                    // Under barrel active: switch back to the main gun
                    GunStateHelper.setUsingUnderBarrel(mainHandItem, false)
                    // After the flag changes, the property change event, the m_38946_ call, a
                    // cache refresh and a draw are sent in that order; the draw argument is 2 when
                    // returning to the gun and 1 when switching to the under barrel.
                    AttachmentPropertyManager.postChangeEvent(player, mainHandItem)
                    player.f_36095_.m_38946_()
                    NetworkSender.sendToPlayer(ClientActionPacket(ClientActionPacket.Action.RefreshCache), player)
                    NetworkSender.sendToPlayer(ClientActionPacket(ClientActionPacket.Action.Draw, 2), player)
                    // The under-barrel chain is stopped before the gun chain is triggered; the
                    // other branch does the mirror image.
                    ChainRegistry.stop(GunEventType.ON_SWITCH_TO_UNDER_BARREL, PlayerEventContext((player)))

                    ChainRegistry.trigger(GunEventType.ON_SWITCH_TO_GUN, PlayerEventContext((player)))

                } else {
                    // Only switch when the grip carries a known under barrel gun
                    val gripData = IAccessorAttachmentData.getExtraHolder(mainHandItem, AttachmentType.GRIP) ?: return
                    // Each missing link ends the action before any state changes: no grip holder,
                    // no underBarrel, or a gunId with no common gun index.
                    gripData.underBarrel ?: return
                    TimelessAPI.getCommonGunIndex(gripData.underBarrel.gunId).getOrNull() ?: return

                    GunStateHelper.setUsingUnderBarrel(mainHandItem, true)
                    AttachmentPropertyManager.postChangeEvent(player, mainHandItem)
                    player.f_36095_.m_38946_()
                    NetworkSender.sendToPlayer(ClientActionPacket(ClientActionPacket.Action.RefreshCache), player)
                    NetworkSender.sendToPlayer(ClientActionPacket(ClientActionPacket.Action.Draw, 1), player)

                    ChainRegistry.stop(GunEventType.ON_SWITCH_TO_GUN, PlayerEventContext((player)))

                    ChainRegistry.trigger(GunEventType.ON_SWITCH_TO_UNDER_BARREL, PlayerEventContext((player)))

                }
            }

            Action.LASER -> {
                val stack = player.m_21205_()
                val gun = ModItems.MODERN_KINETIC_GUN.get()

                if (stack.m_41720_() == gun) {
                    // Inverts the stored laser flag, so off becomes on and on becomes off; unlike
                    // the flashlight branch, this one also posts an attachment property change
                    // event.
                    val state = !GunStateHelper.isLaserOn(stack)
                    GunStateHelper.setLaserOn(stack, state)
                    AttachmentPropertyManager.postChangeEvent(player, stack)
                    player.f_36095_.m_38946_()
                    ChainRegistry.trigger(GunEventType.ON_SWITCH_LASER, PlayerEventContext((player)))

                }
            }

            Action.FLASHLIGHT -> {
                val stack = player.m_21205_()
                val gun = ModItems.MODERN_KINETIC_GUN.get()

                if (stack.m_41720_() == gun) {
                    // The flashlight toggle posts no property change event and sends no packets to
                    // the client.
                    val state = !GunStateHelper.isFlashlightOn(stack)
                    GunStateHelper.setFlashlightOn(stack, state)
                    player.f_36095_.m_38946_()
                    ChainRegistry.trigger(GunEventType.ON_SWITCH_FLASHLIGHT, PlayerEventContext((player)))

                }
            }

            Action.SHOOT_DOWN -> {
                // Pressing shoot sets the player's flag unless StatusCancelManager cancels the
                // ShootKey action; release always clears it, even when the press was cancelled.
                if (!StatusCancelManager.isActionCanceled(player, ActionPacket.Action.ShootKey)) {
                    PlayerStateManager.getState(player).setFlag(true)
                }
            }

            Action.SHOOT_RELEASE -> {
                PlayerStateManager.getState(player).setFlag(false)
            }

            Action.CAMERA -> {
                // Camera angles are only taken for players already in tvGuidancePlayers whose yaw
                // and pitch are both non-null; the packet values are converted to Float.
                val state = MissileGuidance.tvGuidancePlayers[player] ?: return
                if (state.yaw == null || state.pitch == null) return
                state.yaw = packet.yaw.toFloat()
                state.pitch = packet.pitch.toFloat()
            }

            Action.UNBIND_CAMERA -> {
                // Removes the player's guidance entry; when there is none, the elvis return just
                // ends the branch.
                MissileGuidance.tvGuidancePlayers.remove(player) ?: return
            }

            Action.INSPECT -> {
                ChainRegistry.trigger(GunEventType.ON_INSPECT, PlayerEventContext((player)))

            }

            Action.RELEASE_HOOK -> {
                // Hooks are not deleted here; every hook whose from is this player is flagged
                // removed, in both the entity and the block lists.
                HookTracker.getEntityHooks().forEach { hook ->
                    if (hook.from == player) {
                        hook.removed = true
                    }
                }
                HookTracker.getBlockHooks().forEach { hook ->
                    if (hook.from == player) {
                        hook.removed = true
                    }
                }
            }

            else -> {}
        }
    }

    @JvmStatic
    fun onPacketReceived(packet: CameraActionPacket, supplier: Supplier<NetworkEvent.Context>) {
        val context = supplier.get()

        context.enqueueWork {
            handleInput(context, packet)
        }
        // packetHandled is set at once, before the queued handleInput has run.
        context.packetHandled = true
    }

    @JvmStatic
    fun createHandler(): BiConsumer<CameraActionPacket, Supplier<NetworkEvent.Context>> {
        return BiConsumer(GunInputHandler::onPacketReceived)
    }
}
