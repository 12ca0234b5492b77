/*
 * Static helpers that read the per-gun ammo settings this mod attaches to GunData. They combine
 * those settings with the ammo id the stack was switched to (GunStateHelper). Together they answer
 * which ammo and bullet data a stack uses and whether an ammo id is allowed on the gun.
 */
package group.taczexpands.common.accessor;

import com.tacz.guns.resource.pojo.data.gun.BulletData;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import group.taczexpands.dist.AmmoTypeSettings;
import group.taczexpands.dist.ExtraAmmoEntry;
import group.taczexpands.dist.GunStateHelper;
import group.taczexpands.dist.SwitchAmmoCondition;

import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAccessorGunData {

    /**
     * Relies on MixinGunData; the cast throws if that mixin is not applied.
     */
    static List<ExtraAmmoEntry> getExtraAmmoList(GunData gunData, ItemStack stack) {
        // A missing list reads as empty, so callers can loop over the result without a null check.
        List<ExtraAmmoEntry> ammoTypes = ((IAccessorGunData) gunData).taczexpands$getExtraHolder().ammoTypes;
        return ammoTypes == null ? Collections.emptyList() : ammoTypes;
    }

    /**
     * The ammo the stack was switched to, else the gun's own ammo.
     */
    static ResourceLocation getCurrentExtraAmmoId(GunData gunData, ItemStack stack) {
        ResourceLocation extraAmmoId = GunStateHelper.INSTANCE.getExtraAmmoId(stack);
        return extraAmmoId == null ? gunData.getAmmoId() : extraAmmoId;
    }

    /**
     * True for the gun's own ammo or for any extra entry's ammo. For example, with extras [a, b],
     * id b passes and id c fails.
     */
    static boolean isValidAmmoId(GunData gunData, ItemStack stack, ResourceLocation ammoId) {
        if (ammoId.equals(gunData.getAmmoId())) {
            return true;
        }
        for (ExtraAmmoEntry entry : getExtraAmmoList(gunData, stack)) {
            if (ammoId.equals(entry.ammoId)) {
                return true;
            }
        }
        return false;
    }

    static SwitchAmmoCondition getSwitchAmmoCondition(GunData gunData, ItemStack stack) {
        return ((IAccessorGunData) gunData).taczexpands$getExtraHolder().switchAmmoCondition;
    }

    /**
     * The bullet data of the current extra ammo, else the gun's own bullet data.
     */
    static BulletData getCurrentExtraBulletData(GunData gunData, ItemStack stack) {
        // The first extra entry whose id matches the current ammo and that has bullet data wins. A
        // match without bullet data, no match at all, or a stack still on the gun's own ammo all
        // fall back to the gun's bullet data.
        ResourceLocation ammoId = getCurrentExtraAmmoId(gunData, stack);
        for (ExtraAmmoEntry entry : getExtraAmmoList(gunData, stack)) {
            if (ammoId.equals(entry.ammoId) && entry.bulletData != null) {
                return entry.bulletData;
            }
        }
        return gunData.getBulletData();
    }

    AmmoTypeSettings taczexpands$getExtraHolder();
}
