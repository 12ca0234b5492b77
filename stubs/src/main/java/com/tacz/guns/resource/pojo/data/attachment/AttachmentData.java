// Stand-in for the gun mod's attachment data, filled by CommonAssetsManager.GSON; a mixin target.
package com.tacz.guns.resource.pojo.data.attachment;

import com.google.gson.annotations.SerializedName;

public class AttachmentData {
    @SerializedName("extended_mag_level")
    private int extendedMagLevel = 0;

    public int getExtendedMagLevel() { return extendedMagLevel; }
}
