// Stand-in for the gun mod's gun data, read from gun-data JSON by CommonAssetsManager.GSON (mixin target: locals rpm, cacheProperty, iGun).
package com.tacz.guns.resource.pojo.data.gun;

import com.google.gson.annotations.SerializedName;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class GunData {
    @SerializedName("ammo")
    private ResourceLocation ammoId;
    @SerializedName("ammo_amount")
    private int ammoAmount = 30;
    @SerializedName("extended_mag_ammo_amount")
    private int[] extendedMagAmmoAmount;
    @SerializedName("rpm")
    private int roundsPerMinute = 300;
    @SerializedName("bolt")
    private Bolt bolt = Bolt.OPEN_BOLT;
    @SerializedName("fire_mode")
    private List<FireMode> fireModeSet = List.of(FireMode.SEMI);
    @SerializedName("bullet")
    private BulletData bulletData = new BulletData();
    @SerializedName("inaccuracy")
    private Map<InaccuracyType, Float> inaccuracy;
    @SerializedName("recoil")
    private GunRecoil recoil = new GunRecoil();
    @SerializedName("builtin_attachments")
    private Map<AttachmentType, ResourceLocation> builtInAttachments = Map.of();

    public ResourceLocation getAmmoId() { return ammoId; }
    public int getAmmoAmount() { return ammoAmount; }
    public int[] getExtendedMagAmmoAmount() { return extendedMagAmmoAmount; }
    public int getRoundsPerMinute() { return roundsPerMinute; }
    public Bolt getBolt() { return bolt; }
    public BulletData getBulletData() { return bulletData; }
    public Map<InaccuracyType, Float> getInaccuracy() { return inaccuracy; }
    public GunRecoil getRecoil() { return recoil; }
    public Map<AttachmentType, ResourceLocation> getBuiltInAttachments() { return builtInAttachments; }

    /** Milliseconds between two shots: from the rpm, or the rpm the shooter's attachment cache holds for this gun. */
    public long getShootInterval(LivingEntity shooter, FireMode fireMode, ItemStack gunStack) {
        int rpm = roundsPerMinute;
        AttachmentCacheProperty cacheProperty = IGunOperator.fromLivingEntity(shooter).getCacheProperty();
        IGun iGun = IGun.getIGunOrNull(gunStack);
        if (cacheProperty != null && iGun != null && cacheProperty.getCache("rpm") instanceof Integer cached) {
            rpm = cached;
        }
        // fireMode is ignored here, unlike the mod, which times burst fire from the gun's burst
        // data.
        return 60000L / Math.max(rpm, 1);
    }
}
