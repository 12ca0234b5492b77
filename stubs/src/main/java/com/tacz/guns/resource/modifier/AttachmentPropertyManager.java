// Stand-in for the gun mod's attachment property manager: rebuilds the shooter's property cache after a gun change.
package com.tacz.guns.resource.modifier;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class AttachmentPropertyManager {
    public static void postChangeEvent(LivingEntity shooter, ItemStack gunItem) {
        IGunOperator operator = IGunOperator.fromLivingEntity(shooter);
        IGun iGun = IGun.getIGunOrNull(gunItem);
        if (iGun == null) {
            operator.updateCacheProperty(null);
            return;
        }
        TimelessAPI.getCommonGunIndex(iGun.getGunId(gunItem)).ifPresentOrElse(index -> {
            AttachmentCacheProperty property = new AttachmentCacheProperty();
            // Fills the cache from gun data alone, unlike the mod, which also applies installed
            // attachments' modifiers.
            property.eval(index.getGunData());
            operator.updateCacheProperty(property);
        }, () -> operator.updateCacheProperty(null));
    }
}
