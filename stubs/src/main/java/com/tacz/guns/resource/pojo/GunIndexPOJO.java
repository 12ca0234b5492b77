// Stand-in for the gun mod's gun index file: which display and data a gun uses.
package com.tacz.guns.resource.pojo;

import com.google.gson.annotations.SerializedName;
import net.minecraft.resources.ResourceLocation;

public class GunIndexPOJO {
    @SerializedName("display")
    private ResourceLocation display;

    public GunIndexPOJO(ResourceLocation display) {
        this.display = display;
    }

    public ResourceLocation getDisplay() { return display; }
}
