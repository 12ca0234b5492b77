// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import org.joml.Matrix4f;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final LightTexture lightTexture = new LightTexture();
    private boolean renderHand = true;
    private Matrix4f projection = new Matrix4f();

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }
    public static ShaderInstance m_172811_() { return POSITION_COLOR; }
    public Camera m_109153_() { return mainCamera; }
    public LightTexture m_109154_() { return lightTexture; }
    public void m_172736_(boolean v) { renderHand = v; }
    public Matrix4f m_253088_(double fov) {
        float aspect = (float) minecraft.m_91268_().m_85441_() / minecraft.m_91268_().m_85442_();
        return new Matrix4f().perspective((float) Math.toRadians(fov), aspect, 0.05f, 256.0f);
    }
    public void m_252879_(Matrix4f m) { projection = new Matrix4f(m); com.mojang.blaze3d.systems.RenderSystem.setProjectionMatrix(projection); }
}
