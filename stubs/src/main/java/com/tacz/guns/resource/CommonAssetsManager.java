// Stand-in for the gun mod's common asset manager: the Gson that reads its data files.
package com.tacz.guns.resource;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import net.minecraft.resources.ResourceLocation;

public final class CommonAssetsManager {
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(ResourceLocation.class, new ResourceLocation.Serializer())
            .create();

    private CommonAssetsManager() {}
}
