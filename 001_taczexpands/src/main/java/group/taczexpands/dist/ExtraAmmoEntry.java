/*
 * Gson fills the fields from the JSON keys ammo and bullet; absent keys leave null, and the ammo
 * wheel skips entries without ammo.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;
import com.tacz.guns.resource.pojo.data.gun.BulletData;

import net.minecraft.resources.ResourceLocation;

// AmmoTypeSettings.ammo_types 的一项：可切换的弹药及其子弹数据（为 null 时沿用枪的子弹数据）
public class ExtraAmmoEntry {
    @SerializedName("ammo")
    public ResourceLocation ammoId = null;

    @SerializedName("bullet")
    public BulletData bulletData = null;
}
