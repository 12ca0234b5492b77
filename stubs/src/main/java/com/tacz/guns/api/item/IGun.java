// Stand-in for the gun mod's gun item interface: the gun data a gun item stack carries in its tag.
package com.tacz.guns.api.item;

import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.gun.FireMode;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IGun {
    static IGun getIGunOrNull(ItemStack stack) {
        return stack != null && stack.m_41720_() instanceof IGun iGun ? iGun : null;
    }

    ResourceLocation getGunId(ItemStack gun);

    void setGunId(ItemStack gun, ResourceLocation gunId);

    boolean hasBulletInBarrel(ItemStack gun);

    void setBulletInBarrel(ItemStack gun, boolean bulletInBarrel);

    int getCurrentAmmoCount(ItemStack gun);

    void setCurrentAmmoCount(ItemStack gun, int ammoCount);

    FireMode getFireMode(ItemStack gun);

    ResourceLocation getAttachmentId(ItemStack gun, AttachmentType type);

    ResourceLocation getBuiltInAttachmentId(ItemStack gun, AttachmentType type);

    CompoundTag getAttachmentTag(ItemStack gun, AttachmentType type);

    void installAttachment(ItemStack gun, AttachmentType type, ResourceLocation attachmentId);
}
