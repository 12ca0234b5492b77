/*
 * Switches the ammo type of the held modern kinetic gun when a client asks for it. createHandler
 * wraps handlePacket as the network consumer, handlePacket queues handleOnServer on the main
 * thread and marks the packet handled, and handleOnServer passes the sending player and the
 * requested type to switchAmmo. switchAmmo checks the gun, its reload state, the type's validity,
 * the gun's switch condition and the player's supply. It then unloads the gun and records the new
 * extra ammo id. Last, it tells the client to refresh its cache and reload, and dispatches
 * ON_SWITCH_AMMO.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.entity.IGunOperator
import com.tacz.guns.api.item.IAmmo
import com.tacz.guns.api.item.IAmmoBox
import com.tacz.guns.api.item.builder.AmmoItemBuilder
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import com.tacz.guns.resource.modifier.AttachmentPropertyManager
import com.tacz.guns.resource.pojo.data.gun.Bolt
import com.tacz.guns.util.AttachmentDataUtils

import group.taczexpands.common.accessor.IAccessorGunData

import java.util.function.BiConsumer
import java.util.function.Supplier

import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.items.ItemHandlerHelper
import net.minecraftforge.network.NetworkEvent

object AmmoSwitchHandler {
    @JvmStatic
    fun handlePacket(message: AmmoTypeMessage, supplier: Supplier<NetworkEvent.Context>) {
        val context = supplier.get()
        // The work is queued rather than run here, so the gun is changed on the main thread while
        // the packet is still marked handled at once.
        context.enqueueWork { handleOnServer(context, message) }
        context.setPacketHandled(true)
    }

    @JvmStatic
    fun createHandler(): BiConsumer<AmmoTypeMessage, Supplier<NetworkEvent.Context>> {
        return BiConsumer { message: AmmoTypeMessage, supplier: Supplier<NetworkEvent.Context> ->
            handlePacket(message, supplier)
        }
    }

    private fun handleOnServer(context: NetworkEvent.Context, message: AmmoTypeMessage) {
        // A packet without a sending player is dropped without effect.
        val player = context.sender ?: return
        switchAmmo(player, message.ammoType)
    }

    /**
     * Adds up matching ammo in every inventory slot, using the stack size for loose ammo and the
     * stored count for ammo boxes. For example, a stack of 30 plus a box holding 60 gives 90.
     */
    private fun countInventoryAmmo(location: ResourceLocation, player: ServerPlayer): Int {
        val inventory = player.m_150109_()
        var count = 0
        var i = 0
        val invSize = inventory.m_6643_()
        while (i < invSize) {
            val stack = inventory.m_8020_(i)
            val ammoItem = stack.m_41720_()
            if (ammoItem is IAmmo && ammoItem.getAmmoId(stack) == location) {
                count += stack.m_41613_()
            }
            val ammoBoxItem = stack.m_41720_()
            // The same stack is tested again as a box, so an item that is both kinds adds to the
            // count twice.
            if (ammoBoxItem is IAmmoBox && ammoBoxItem.getAmmoId(stack) == location) {
                // Creative ammo boxes count as an effectively unlimited supply
                if (ammoBoxItem.isAllTypeCreative(stack) || ammoBoxItem.isCreative(stack)) return 9999
                count += ammoBoxItem.getAmmoCount(stack)
            }
            i++
        }
        return count
    }

    fun switchAmmo(player: ServerPlayer, ammoType: ResourceLocation) {
        val mainHandHeldItem = player.m_21205_()
        val gunItem: ModernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get()
        if (mainHandHeldItem.m_41720_() != gunItem) {
            return
        }
        val gunId = gunItem.getGunId(mainHandHeldItem)
        val operator = IGunOperator.fromLivingEntity(player)
        // Switching is refused while a reload is in progress.
        if (operator.synReloadState.stateType.isReloading) {
            return
        }
        val index = TimelessAPI.getCommonGunIndex(gunId)
        index.ifPresent { gunIndex ->
            val gunData = gunIndex.gunData
            val lastAmmoId = IAccessorGunData.getCurrentExtraAmmoId(gunData, mainHandHeldItem)
            // Nothing happens when the requested type is already loaded or this gun does not
            // accept it.
            if (ammoType != lastAmmoId && IAccessorGunData.isValidAmmoId(gunData, mainHandHeldItem, ammoType)) {
                val lastAmmoNum = gunItem.getCurrentAmmoCount(mainHandHeldItem)
                val condition = IAccessorGunData.getSwitchAmmoCondition(gunData, mainHandHeldItem)
                if (condition != SwitchAmmoCondition.NONE) {
                    if (condition == SwitchAmmoCondition.NOT_FULL) {
                        // NOT_FULL refuses when the magazine is at its capacity with attachments,
                        // for example 30 of 30.
                        if (lastAmmoNum >= AttachmentDataUtils.getAmmoCountWithAttachment(
                                mainHandHeldItem,
                                gunData
                            )
                        ) {
                            return@ifPresent
                        }
                    } else if (condition == SwitchAmmoCondition.EMPTY && (lastAmmoNum > 0 || gunItem.hasBulletInBarrel(
                            mainHandHeldItem
                        ) && gunData.bolt != Bolt.OPEN_BOLT)
                    ) {
                        return@ifPresent
                    }
                }
                // Without any matching ammo in the inventory, the switch is abandoned before
                // anything is unloaded.
                if (!player.m_7500_() && countInventoryAmmo(
                        ammoType,
                        player
                    ) <= 0
                ) {
                    gunItem.setCurrentAmmoCount(mainHandHeldItem, lastAmmoNum)
                    return@ifPresent
                }
                // The magazine is unloaded while the old type is still set, so any rounds handed
                // back are of the old type.
                gunItem.dropAllAmmo(player, mainHandHeldItem)
                if (gunItem.hasBulletInBarrel(mainHandHeldItem)) {
                    gunItem.setBulletInBarrel(
                        mainHandHeldItem,
                        false
                    )
                    // An open-bolt gun gets no round back; the chamber is only cleared.
                    if (gunData.bolt != Bolt.OPEN_BOLT && !player.m_7500_()) {
                        // Return the chambered round of the previous ammo type
                        val ammo = AmmoItemBuilder.create()
                            .setId(lastAmmoId)
                            .setCount(1)
                            .build()
                        ItemHandlerHelper.giveItemToPlayer(player, ammo)
                    }
                }
                // The gun's base ammo is stored as a null extra id rather than as its own id.
                if (ammoType == gunData.ammoId) {
                    GunStateHelper.setExtraAmmoId(mainHandHeldItem, null)
                } else {
                    GunStateHelper.setExtraAmmoId(mainHandHeldItem, ammoType)
                }
                if (player.m_7500_()) {
                    gunItem.setCurrentAmmoCount(
                        mainHandHeldItem,
                        0
                    )
                }
                // Posting the change event lets properties that depend on attachments be worked
                // out again for the new ammo.
                AttachmentPropertyManager.postChangeEvent(player, mainHandHeldItem)
                player.f_36096_.m_38946_()
                // The client refreshes its cache first, so the reload action that follows uses the
                // new ammo type.
                val updateRefreshCache = ClientActionPacket(
                    ClientActionPacket.Action.RefreshCache
                )
                NetworkSender.sendToPlayer(updateRefreshCache, player)
                val updateReload = ClientActionPacket(
                    ClientActionPacket.Action.Reload
                )
                NetworkSender.sendToPlayer(updateReload, player)
                // Listeners run only after the gun state has changed and the client has been told.
                ChainRegistry.dispatch(GunEventType.ON_SWITCH_AMMO, PlayerEventContext(player))
            }
        }
    }
}
