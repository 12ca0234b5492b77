// Stand-in for the gun mod's attachment data, filled by CommonAssetsManager.GSON; a mixin target.
package com.tacz.guns.resource.pojo.data.attachment;

import com.google.gson.annotations.SerializedName;

public class AttachmentData {
    @SerializedName("weight")
    private float weight = 0;
    @SerializedName("extended_mag_level")
    private int extendedMagLevel = 0;

    public float getWeight() { return weight; }
    public int getExtendedMagLevel() { return extendedMagLevel; }
}
