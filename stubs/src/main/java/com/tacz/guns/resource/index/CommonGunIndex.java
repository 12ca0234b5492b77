// Stand-in for the gun mod's loaded gun: index file and parsed gun data.
package com.tacz.guns.resource.index;

import com.tacz.guns.resource.pojo.GunIndexPOJO;
import com.tacz.guns.resource.pojo.data.gun.GunData;

public class CommonGunIndex {
    private final GunIndexPOJO pojo;
    private final GunData gunData;

    public CommonGunIndex(GunIndexPOJO pojo, GunData gunData) {
        this.pojo = pojo;
        this.gunData = gunData;
    }

    public GunIndexPOJO getPojo() { return pojo; }
    public GunData getGunData() { return gunData; }
}
