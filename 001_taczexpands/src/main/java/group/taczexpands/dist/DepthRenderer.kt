/*
 * Draws the level a second time, from the camera of a RenderContext, into that context's main
 * render target, and then puts the global render state back. renderDepthView saves the projection
 * and inverse view rotation matrices and raises the public flags for the length of the pass. It
 * then places the camera at either a custom pose or an offset from the entity. It draws the level
 * with hand rendering off and writes the matrices it used into the context's output matrices.
 * Finally it restores the saved state and rebinds Minecraft's main target.
 */
package group.taczexpands.dist

import com.mojang.blaze3d.pipeline.RenderTarget
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis

import group.taczexpands.client.accessor.IAccessorGameRenderer
import group.taczexpands.client.mixin.accessor.IAccessorCamera

import net.minecraft.client.Minecraft
import net.minecraft.world.phys.Vec3

import org.joml.Matrix3f
import org.joml.Matrix4f

object DepthRenderer {
    var isOutputScreenshot = false

    /**
     * Set to true only inside renderDepthView, between switching targets and restoring the saved
     * matrices.
     */
    var isDepthRendering = false

    /**
     * Holds the context's main target while a pass runs, and null otherwise.
     */
    var depthRenderTarget: RenderTarget? = null

    fun renderDepthView(renderContext: RenderContext) {
        // Backup projection matrix (previous matrix will be overwritten)
        val projMat = RenderSystem.getProjectionMatrix()
        // Saved because the pass replaces the inverse view rotation, which is restored near the
        // end.
        val invRotMat = RenderSystem.getInverseViewRotationMatrix()

        renderContext.begin()

        // Switch to main render target
        depthRenderTarget = renderContext.renderTargets().mainTarget()
        isDepthRendering = true
        renderContext.renderTargets().mainTarget().m_83947_(false)

        renderContext.renderTargets().mainTarget().m_83956_()

        val gameRenderer = Minecraft.m_91087_().f_91063_
        val gameRendererAccessor = gameRenderer as IAccessorGameRenderer
        val levelRenderer = Minecraft.m_91087_().f_91060_

        val stack = PoseStack()
        val cam = renderContext.camera()
        val cameraAccessor = cam as IAccessorCamera
        val partialTick = Minecraft.m_91087_().m_91296_()

        // Build projection matrix
        stack.m_252931_(gameRenderer.m_253088_(70.0))

        // Project projection matrix to shader
        val baseProjection = stack.m_85850_().m_252922_()
        // Makes the projection built with 70.0 the active one; the matrix saved at the start is
        // put back after export.
        gameRenderer.m_252879_(baseProjection)

        // Update camera entity eye height
        if (!renderContext.isCustomCamera()) {
            // Setting the current and old eye height to the same value leaves nothing for the
            // partial tick to interpolate.
            cameraAccessor.setEyeHeight(renderContext.entity().m_20192_())
            cameraAccessor.setEyeHeightOld(renderContext.entity().m_20192_())
        } else {
            cameraAccessor.setEyeHeight(0.0f)
            cameraAccessor.setEyeHeightOld(0.0f)
        }

        // Set up camera
        cam.m_90575_(renderContext.entity().m_9236_(), renderContext.entity(), false, false, partialTick)

        // Camera setup runs in both cases, and this branch then overwrites the position and
        // rotation that setup computed.
        if (renderContext.isCustomCamera()) {
            val customPosition = renderContext.customPosition()
            val customRotation = renderContext.customRotation()
            cameraAccessor.setPosition(Vec3(customPosition.x.toDouble(), customPosition.y.toDouble(), customPosition.z.toDouble()))
            cameraAccessor.setRotation(customRotation.x, customRotation.y)
        } else {
            // Offset camera
            cameraAccessor.move(0.5, 0.0, 0.0)
        }

        // Render level
        val modelViewStack = PoseStack()
        // The view rotation is built from the camera's two angles, with 180 added to the second;
        // its inverse becomes the global inverse view rotation.
        modelViewStack.m_252781_(Axis.f_252529_.m_252977_(cam.m_90589_()))
        modelViewStack.m_252781_(Axis.f_252436_.m_252977_(cam.m_90590_() + 180.0f))
        RenderSystem.setInverseViewRotationMatrix(Matrix3f(modelViewStack.m_85850_().m_252943_()).invert())
        levelRenderer.m_253210_(modelViewStack, cam.m_90583_(), gameRenderer.m_253088_(70.0))

        // The hand flag is cached so that it can be switched off for the level render and restored
        // afterwards.
        val renderHand = gameRendererAccessor.`taczexpands$getRenderHand`()
        gameRenderer.m_172736_(false) // Disable hand rendering
        // The shader-pack hook is enabled only when ModLoadedChecker reports the mod loaded, and
        // is disabled after the render under the same check.
        if (ModLoadedChecker.INSTANCE.isModLoaded()) {
            IrisStateManager.enableShaderPackHook()
        }
        levelRenderer.m_109599_(modelViewStack, partialTick, 0L, false, cam, gameRenderer, gameRenderer.m_109154_(), baseProjection)
        if (ModLoadedChecker.INSTANCE.isModLoaded()) {
            IrisStateManager.disableShaderPackHook()
        }
        gameRenderer.m_172736_(renderHand) // Restore cached hand rendering state

        // Export the matrices used for this view
        renderContext.projectionOut().set(RenderSystem.getProjectionMatrix())
        // The global model-view matrix is copied before being multiplied by the pass rotation, so
        // the global matrix is left unchanged.
        renderContext.modelViewOut().set(Matrix4f(RenderSystem.getModelViewMatrix()).mul(modelViewStack.m_85850_().m_252922_()))

        // Restoration happens only after the export, because the export reads the global
        // projection.
        gameRenderer.m_252879_(projMat)
        RenderSystem.setInverseViewRotationMatrix(invRotMat)

        isDepthRendering = false
        depthRenderTarget = null

        // Restore render target to main target
        Minecraft.m_91087_().m_91385_().m_83947_(false)
        // Rebinding Minecraft's own main target sends later drawing there instead of to the
        // context's target.
        Minecraft.m_91087_().m_91385_().m_83956_()
    }
}
