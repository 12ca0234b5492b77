// Stand-in for the gun mod's gun item tag accessor (a coremod target): IGun read from and written to the stack's tag.
package com.tacz.guns.api.item.nbt;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.gun.FireMode;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface GunItemDataAccessor extends IGun {
    String GUN_ID_TAG = "GunId";
    String GUN_FIRE_MODE_TAG = "GunFireMode";
    String GUN_CURRENT_AMMO_COUNT_TAG = "GunCurrentAmmoCount";
    String GUN_HAS_BULLET_IN_BARREL = "HasBulletInBarrel";
    String GUN_ATTACHMENT_BASE = "Attachment";

    @Override
    default ResourceLocation getGunId(ItemStack gun) {
        CompoundTag tag = gun.m_41784_();
        return tag.m_128441_(GUN_ID_TAG) ? new ResourceLocation(tag.m_128461_(GUN_ID_TAG)) : DefaultAssets.EMPTY_GUN_ID;
    }

    @Override
    default void setGunId(ItemStack gun, ResourceLocation gunId) {
        gun.m_41784_().m_128359_(GUN_ID_TAG, gunId.toString());
    }

    @Override
    default boolean hasBulletInBarrel(ItemStack gun) {
        return gun.m_41784_().m_128471_(GUN_HAS_BULLET_IN_BARREL);
    }

    @Override
    default void setBulletInBarrel(ItemStack gun, boolean bulletInBarrel) {
        gun.m_41784_().m_128379_(GUN_HAS_BULLET_IN_BARREL, bulletInBarrel);
    }

    @Override
    default int getCurrentAmmoCount(ItemStack gun) {
        return gun.m_41784_().m_128451_(GUN_CURRENT_AMMO_COUNT_TAG);
    }

    @Override
    default void setCurrentAmmoCount(ItemStack gun, int ammoCount) {
        gun.m_41784_().m_128405_(GUN_CURRENT_AMMO_COUNT_TAG, Math.max(ammoCount, 0));
    }

    @Override
    default FireMode getFireMode(ItemStack gun) {
        CompoundTag tag = gun.m_41784_();
        return tag.m_128441_(GUN_FIRE_MODE_TAG) ? FireMode.valueOf(tag.m_128461_(GUN_FIRE_MODE_TAG)) : FireMode.UNKNOWN;
    }

    @Override
    default CompoundTag getAttachmentTag(ItemStack gun, AttachmentType type) {
        CompoundTag tag = gun.m_41784_();
        String key = GUN_ATTACHMENT_BASE + type.name();
        // Returns the slot compound itself, unlike the gun mod, which keeps the attachment as a
        // saved item stack there and returns that stack's tag.
        return type != AttachmentType.NONE && tag.m_128425_(key, 10) ? tag.m_128469_(key) : null;
    }

    @Override
    default ResourceLocation getAttachmentId(ItemStack gun, AttachmentType type) {
        CompoundTag attachment = getAttachmentTag(gun, type);
        if (attachment == null || !attachment.m_128441_(AttachmentItemDataAccessor.ATTACHMENT_ID_TAG)) return DefaultAssets.EMPTY_ATTACHMENT_ID;
        return new ResourceLocation(attachment.m_128461_(AttachmentItemDataAccessor.ATTACHMENT_ID_TAG));
    }

    @Override
    default ResourceLocation getBuiltInAttachmentId(ItemStack gun, AttachmentType type) {
        return TimelessAPI.getCommonGunIndex(getGunId(gun))
                .map(index -> index.getGunData().getBuiltInAttachments().get(type))
                .orElse(DefaultAssets.EMPTY_ATTACHMENT_ID);
    }

    @Override
    default void installAttachment(ItemStack gun, AttachmentType type, ResourceLocation attachmentId) {
        // Takes an id and writes it unchecked, unlike the gun mod, which takes an attachment item
        // stack, refuses one the gun does not allow and saves the whole stack.
        CompoundTag attachment = new CompoundTag();
        attachment.m_128359_(AttachmentItemDataAccessor.ATTACHMENT_ID_TAG, attachmentId.toString());
        attachment.m_128405_(AttachmentItemDataAccessor.ZOOM_NUMBER_TAG, 0);
        gun.m_41784_().m_128365_(GUN_ATTACHMENT_BASE + type.name(), attachment);
    }
}
