// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

public class FogRenderer {
    private static float f_109010_, f_109011_, f_109012_;

    public static void setupColor(Camera camera, float partialTick, ClientLevel level, int renderDistance, float darkenAmount) {
        f_109010_ = 0.7f; f_109011_ = 0.8f; f_109012_ = 1.0f;
        RenderSystem.clearColor(f_109010_, f_109011_, f_109012_, 0.0f);
    }
}
