// Stand-in for the gun mod's default asset ids.
package com.tacz.guns.api;

import net.minecraft.resources.ResourceLocation;

public final class DefaultAssets {
    public static final ResourceLocation EMPTY_GUN_ID = new ResourceLocation("tacz", "empty");
    public static final ResourceLocation EMPTY_AMMO_ID = new ResourceLocation("tacz", "empty");
    public static final ResourceLocation EMPTY_ATTACHMENT_ID = new ResourceLocation("tacz", "empty");

    private DefaultAssets() {}
}
