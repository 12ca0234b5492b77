/*
 * Replaces the clear-color call inside FogRenderer.setupColor, so the colour used to clear the
 * screen can ignore the colour setupColor computed. When either the fog color override or the
 * gamma boost setting is on, red, green and blue come from three shadowed static floats of
 * FogRenderer instead of the call's arguments. Alpha passes through unchanged in every branch.
 */
package group.taczexpands.client.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import group.taczexpands.dist.ClientConfig;

import net.minecraft.client.renderer.FogRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = FogRenderer.class)
public class MixinFogRenderer {

    @Shadow private static float f_109010_;
    @Shadow private static float f_109011_;
    @Shadow private static float f_109012_;

    @Redirect(method = "setupColor", at = @At(value = "INVOKE",
            target = "Lcom/mojang/blaze3d/systems/RenderSystem;clearColor(FFFF)V"))
    private static void redirectClearColor(float r, float g, float b, float a) {
        if (ClientConfig.Companion.isFogColorOverride()) {
            RenderSystem.clearColor(f_109010_, f_109011_, f_109012_, a);
        } else if (ClientConfig.Companion.isGammaBoost()) {
            RenderSystem.clearColor(f_109010_, f_109011_, f_109012_, a);
        } else {
            RenderSystem.clearColor(r, g, b, a);
        }
    }
}
