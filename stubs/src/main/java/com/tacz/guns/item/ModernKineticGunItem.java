// Stand-in for the gun mod's gun item: its data lives in the stack's tag (GunItemDataAccessor).
package com.tacz.guns.item;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.builder.AmmoItemBuilder;
import com.tacz.guns.api.item.nbt.GunItemDataAccessor;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;

public class ModernKineticGunItem extends Item implements GunItemDataAccessor {
    public ModernKineticGunItem() {
        super(new Item.Properties().m_41487_(1));
    }

    /** Empties the magazine; outside creative the rounds go back to the player as ammo of the gun's ammo type. */
    public void dropAllAmmo(Player player, ItemStack gunItem) {
        int ammoCount = getCurrentAmmoCount(gunItem);
        if (ammoCount <= 0) return;
        setCurrentAmmoCount(gunItem, 0);
        if (player.m_7500_()) return;
        TimelessAPI.getCommonGunIndex(getGunId(gunItem)).ifPresent(index ->
                ItemHandlerHelper.giveItemToPlayer(player, AmmoItemBuilder.create().setId(index.getGunData().getAmmoId()).setCount(ammoCount).build()));
    }
}
