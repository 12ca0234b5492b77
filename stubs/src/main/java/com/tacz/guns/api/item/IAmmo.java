// Stand-in for the gun mod's ammo item interface: the ammo id an ammo stack carries in its tag.
package com.tacz.guns.api.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAmmo {
    ResourceLocation getAmmoId(ItemStack ammo);

    void setAmmoId(ItemStack ammo, ResourceLocation ammoId);
}
