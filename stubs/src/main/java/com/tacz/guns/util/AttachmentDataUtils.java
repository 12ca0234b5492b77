// Stand-in for the gun mod's attachment helpers: magazine size with an extended magazine installed.
package com.tacz.guns.util;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import net.minecraft.world.item.ItemStack;

public final class AttachmentDataUtils {
    private AttachmentDataUtils() {}

    public static int getAmmoCountWithAttachment(ItemStack gunItem, GunData gunData) {
        IGun iGun = IGun.getIGunOrNull(gunItem);
        int[] extended = gunData.getExtendedMagAmmoAmount();
        if (iGun == null || extended == null) return gunData.getAmmoAmount();
        int level = TimelessAPI.getCommonAttachmentIndex(iGun.getAttachmentId(gunItem, AttachmentType.EXTENDED_MAG))
                .map(index -> index.getData().getExtendedMagLevel()).orElse(0);
        return level > 0 && level <= extended.length ? extended[level - 1] : gunData.getAmmoAmount();
    }
}
