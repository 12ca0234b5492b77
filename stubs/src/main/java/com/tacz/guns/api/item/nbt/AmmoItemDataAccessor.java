// Stand-in for the gun mod's ammo item tag accessor (a coremod target).
package com.tacz.guns.api.item.nbt;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.item.IAmmo;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface AmmoItemDataAccessor extends IAmmo {
    String AMMO_ID_TAG = "AmmoId";

    @Override
    default ResourceLocation getAmmoId(ItemStack ammo) {
        CompoundTag tag = ammo.m_41784_();
        return tag.m_128441_(AMMO_ID_TAG) ? new ResourceLocation(tag.m_128461_(AMMO_ID_TAG)) : DefaultAssets.EMPTY_AMMO_ID;
    }

    @Override
    default void setAmmoId(ItemStack ammo, ResourceLocation ammoId) {
        ammo.m_41784_().m_128359_(AMMO_ID_TAG, ammoId.toString());
    }
}
