// Stand-in for a key frame of the gun mod's recoil curve (gun data "recoil").
package com.tacz.guns.resource.pojo.data.gun;

import com.google.gson.annotations.SerializedName;

public class GunRecoilKeyFrame {
    @SerializedName("time")
    private float time;
    @SerializedName("value")
    private float[] value;

    public float getTime() { return time; }
    public float[] getValue() { return value; }
}
