// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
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
    /** renderLevel: of a frame, only the camera: set up on the camera entity, then its angles as the camera-angles event leaves them. */
    public void m_109089_(float partialTick, long finishTimeNano, PoseStack poseStack) {
        // This is always first person and unmirrored here, while the game takes both from the
        // camera type option.
        mainCamera.m_90575_(minecraft.f_91073_, minecraft.f_91075_ == null ? minecraft.f_91074_ : minecraft.f_91075_, false, false, partialTick);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(partialTick, mainCamera.m_90590_(), mainCamera.m_90589_());
        MinecraftForge.EVENT_BUS.post(angles);
        mainCamera.setAnglesInternal(angles.getYaw(), angles.getPitch());
    }
    public Camera m_109153_() { return mainCamera; }
    public LightTexture m_109154_() { return lightTexture; }
    public void m_172736_(boolean v) { renderHand = v; }
    public Matrix4f m_253088_(double fov) {
        float aspect = (float) minecraft.m_91268_().m_85441_() / minecraft.m_91268_().m_85442_();
        // The far plane is fixed at 256 here, while the game derives it from render distance.
        return new Matrix4f().perspective((float) Math.toRadians(fov), aspect, 0.05f, 256.0f);
    }
    public void m_252879_(Matrix4f m) { projection = new Matrix4f(m); com.mojang.blaze3d.systems.RenderSystem.setProjectionMatrix(projection); }
}
