// Stand-in for the gun mod's per-shooter cache of gun properties as modified by the attachments on the held gun.
package com.tacz.guns.resource.modifier;

import com.tacz.guns.resource.pojo.data.gun.GunData;
import java.util.HashMap;
import java.util.Map;

public class AttachmentCacheProperty {
    private final Map<String, Object> cacheProperty = new HashMap<>();

    /** Fills the cache from the gun data (the attachment stand-ins modify nothing). */
    public void eval(GunData gunData) {
        cacheProperty.clear();
        cacheProperty.put("rpm", gunData.getRoundsPerMinute());
        cacheProperty.put("ammo_amount", gunData.getAmmoAmount());
        if (gunData.getInaccuracy() != null) cacheProperty.put("inaccuracy", new HashMap<>(gunData.getInaccuracy()));
    }

    public Object getCache(String type) {
        return cacheProperty.get(type);
    }
}
