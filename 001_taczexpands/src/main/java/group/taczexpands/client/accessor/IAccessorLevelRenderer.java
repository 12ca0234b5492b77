/*
 * Declares taczexpands$renderDepth, a depth-render call taking a RenderContext, pose stack,
 * partial tick, camera and a depthMvpMatrix.
 */
package group.taczexpands.client.accessor;

import com.mojang.blaze3d.vertex.PoseStack;

import group.taczexpands.dist.RenderContext;

import net.minecraft.client.Camera;

import org.joml.Matrix4f;

public interface IAccessorLevelRenderer {

    void taczexpands$renderDepth(RenderContext ctx, PoseStack poseStack,
                                 float partialTick, Camera camera, Matrix4f depthMvpMatrix);
}
