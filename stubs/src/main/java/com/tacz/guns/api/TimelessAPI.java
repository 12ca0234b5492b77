// Stand-in for the gun mod's API entry: guns, ammo, attachments and displays the start loads (JSON read by CommonAssetsManager.GSON).
package com.tacz.guns.api;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.resource.GunDisplayInstance;
import com.tacz.guns.resource.CommonAssetsManager;
import com.tacz.guns.resource.index.CommonAmmoIndex;
import com.tacz.guns.resource.index.CommonAttachmentIndex;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.GunIndexPOJO;
import com.tacz.guns.resource.pojo.data.attachment.AttachmentData;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class TimelessAPI {
    private static final Map<ResourceLocation, CommonGunIndex> GUNS = new LinkedHashMap<>();
    private static final Map<ResourceLocation, CommonAmmoIndex> AMMO = new LinkedHashMap<>();
    private static final Map<ResourceLocation, CommonAttachmentIndex> ATTACHMENTS = new LinkedHashMap<>();
    private static final Map<ResourceLocation, GunDisplayInstance> GUN_DISPLAYS = new LinkedHashMap<>();

    private TimelessAPI() {}

    /**
     * Here the indexes hold only what these load methods put in; the gun mod itself builds them
     * from its loaded gun packs.
     */
    public static void loadGun(ResourceLocation gunId, ResourceLocation displayId, String gunDataJson) {
        GUNS.put(gunId, new CommonGunIndex(new GunIndexPOJO(displayId), CommonAssetsManager.GSON.fromJson(gunDataJson, GunData.class)));
    }

    public static void loadAmmo(ResourceLocation ammoId) {
        AMMO.put(ammoId, new CommonAmmoIndex());
    }

    public static void loadAttachment(ResourceLocation attachmentId, String attachmentDataJson) {
        ATTACHMENTS.put(attachmentId, new CommonAttachmentIndex(CommonAssetsManager.GSON.fromJson(attachmentDataJson, AttachmentData.class)));
    }

    public static void loadGunDisplay(ResourceLocation displayId, GunDisplayInstance display) {
        GUN_DISPLAYS.put(displayId, display);
    }

    public static Optional<CommonGunIndex> getCommonGunIndex(ResourceLocation gunId) {
        return Optional.ofNullable(GUNS.get(gunId));
    }

    public static Optional<CommonAmmoIndex> getCommonAmmoIndex(ResourceLocation ammoId) {
        return Optional.ofNullable(AMMO.get(ammoId));
    }

    public static Optional<CommonAttachmentIndex> getCommonAttachmentIndex(ResourceLocation attachmentId) {
        return Optional.ofNullable(ATTACHMENTS.get(attachmentId));
    }

    public static Optional<GunDisplayInstance> getGunDisplay(ItemStack stack) {
        IGun iGun = IGun.getIGunOrNull(stack);
        if (iGun == null) return Optional.empty();
        return getCommonGunIndex(iGun.getGunId(stack)).map(index -> GUN_DISPLAYS.get(index.getPojo().getDisplay()));
    }
}
