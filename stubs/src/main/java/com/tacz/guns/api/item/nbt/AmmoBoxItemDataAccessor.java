// Stand-in for the gun mod's ammo box tag accessor (a coremod target).
package com.tacz.guns.api.item.nbt;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.item.IAmmoBox;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface AmmoBoxItemDataAccessor extends IAmmoBox {
    String AMMO_ID_TAG = "AmmoId";
    String AMMO_COUNT_TAG = "AmmoCount";
    String CREATIVE_TAG = "Creative";
    String ALL_TYPE_CREATIVE_TAG = "AllTypeCreative";

    @Override
    default ResourceLocation getAmmoId(ItemStack ammoBox) {
        CompoundTag tag = ammoBox.m_41784_();
        return tag.m_128441_(AMMO_ID_TAG) ? new ResourceLocation(tag.m_128461_(AMMO_ID_TAG)) : DefaultAssets.EMPTY_AMMO_ID;
    }

    @Override
    default void setAmmoId(ItemStack ammoBox, ResourceLocation ammoId) {
        ammoBox.m_41784_().m_128359_(AMMO_ID_TAG, ammoId.toString());
    }

    @Override
    default int getAmmoCount(ItemStack ammoBox) {
        return ammoBox.m_41784_().m_128451_(AMMO_COUNT_TAG);
    }

    @Override
    default boolean isCreative(ItemStack ammoBox) {
        return ammoBox.m_41784_().m_128471_(CREATIVE_TAG);
    }

    @Override
    default boolean isAllTypeCreative(ItemStack ammoBox) {
        return ammoBox.m_41784_().m_128471_(ALL_TYPE_CREATIVE_TAG);
    }
}
