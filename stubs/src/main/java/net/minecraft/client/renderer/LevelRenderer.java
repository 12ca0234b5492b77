// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;

public class LevelRenderer {
    public void m_253210_(PoseStack pose, Vec3 camera, Matrix4f projection) { }
    public void m_109599_(PoseStack pose, float partialTick, long finishNanos, boolean renderOutline, Camera camera, GameRenderer gameRenderer, LightTexture lightTexture, Matrix4f projection) { }
}
