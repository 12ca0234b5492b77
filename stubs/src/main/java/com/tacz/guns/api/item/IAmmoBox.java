// Stand-in for the gun mod's ammo box interface: ammo id, count and creative flags kept in the box stack's tag.
package com.tacz.guns.api.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAmmoBox {
    ResourceLocation getAmmoId(ItemStack ammoBox);

    void setAmmoId(ItemStack ammoBox, ResourceLocation ammoId);

    int getAmmoCount(ItemStack ammoBox);

    boolean isCreative(ItemStack ammoBox);

    boolean isAllTypeCreative(ItemStack ammoBox);
}
