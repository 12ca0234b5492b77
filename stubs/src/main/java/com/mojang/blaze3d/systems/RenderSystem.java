// Stand-in for the game's class of the same name: only what the mod calls.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class RenderSystem {
    private static Matrix4f projectionMatrix = new Matrix4f(), modelViewMatrix = new Matrix4f();
    private static Matrix3f inverseViewRotationMatrix = new Matrix3f();

    /**
     * This setter, the other state setters below and setShader have empty bodies in this stub,
     * unlike Minecraft, where they change OpenGL state.
     */
    public static void enableBlend() { }
    public static void disableBlend() { }
    public static void defaultBlendFunc() { }
    public static void enableDepthTest() { }
    public static void disableDepthTest() { }
    public static void depthMask(boolean v) { }
    public static void clearColor(float r, float g, float b, float a) { }
    public static void setShader(Supplier<ShaderInstance> s) { }
    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }
    public static void setProjectionMatrix(Matrix4f m) { projectionMatrix = m; }
    public static Matrix4f getModelViewMatrix() { return modelViewMatrix; }
    public static Matrix3f getInverseViewRotationMatrix() { return inverseViewRotationMatrix; }
    public static void setInverseViewRotationMatrix(Matrix3f m) { inverseViewRotationMatrix = m; }
}
