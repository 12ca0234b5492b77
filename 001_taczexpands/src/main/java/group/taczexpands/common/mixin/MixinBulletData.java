/*
 * Adds a BlockResistanceHolder field to BulletData, named extras for Gson, and returns it through
 * IAccessorBulletData; the static getBulletExtraHolder helper depends on this.
 */
package group.taczexpands.common.mixin;

import com.google.gson.annotations.SerializedName;
import com.tacz.guns.resource.pojo.data.gun.BulletData;

import group.taczexpands.common.accessor.IAccessorBulletData;
import group.taczexpands.dist.BlockResistanceHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = BulletData.class, remap = false)
public class MixinBulletData implements IAccessorBulletData {

    @Unique
    @SerializedName(value = "extras")
    private BlockResistanceHolder taczexpands$extras = new BlockResistanceHolder();

    @Override
    public BlockResistanceHolder taczexpands$getExtraHolder() {
        return taczexpands$extras;
    }
}
