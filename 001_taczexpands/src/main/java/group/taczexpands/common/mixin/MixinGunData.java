/*
 * Adds an AmmoTypeSettings field to GunData, named extras for Gson, and changes what
 * getShootInterval returns. After the original method runs, the injection takes its rpm local and
 * scales it by a fire-rate modifier that GunStateHelper gives for the shooter's main-hand item. It
 * then returns the interval for the scaled rate instead. With no modifier, the original interval
 * stands.
 */
package group.taczexpands.common.mixin;

import com.google.gson.annotations.SerializedName;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import group.taczexpands.common.accessor.IAccessorGunData;
import group.taczexpands.dist.AmmoTypeSettings;
import group.taczexpands.dist.GunStateHelper;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(value = GunData.class, remap = false)
public class MixinGunData implements IAccessorGunData {

    @Unique
    @SerializedName(value = "extras")
    private AmmoTypeSettings taczexpands$extras = new AmmoTypeSettings();

    /**
     * CAPTURE_FAILHARD makes the injection fail with an error if the target's locals at return
     * stop matching rpm, cacheProperty and iGun.
     */
    @Inject(method = "getShootInterval", at = @At("RETURN"), cancellable = true, locals = LocalCapture.CAPTURE_FAILHARD)
    public void modifyRPM(LivingEntity shooter, FireMode fireMode, ItemStack gunStack, CallbackInfoReturnable<Long> cir,
                          int rpm, AttachmentCacheProperty cacheProperty, IGun iGun) {
        ItemStack mainHand = shooter.m_21205_();

        Float modifier = GunStateHelper.INSTANCE.getFireRateModifier(mainHand);
        if (modifier != null) {
            int newRpm = Mth.m_14045_((int) (rpm * modifier), 1, 1200);
            // 60000 divided by shots per minute gives milliseconds per shot. For example, rpm 600
            // with modifier 1.5 gives 900, and if newRpm is 900 the interval is 66 after integer
            // division.
            cir.setReturnValue(60000L / newRpm);
        }
    }

    @Override
    public AmmoTypeSettings taczexpands$getExtraHolder() {
        return taczexpands$extras;
    }
}
