/*
 * Holds the state for one off-screen pass: the render target wrapped in RenderTargets, a Camera,
 * and two Matrix4f objects. Each getter returns the same instance every time, so writes made
 * through projectionOut and modelViewOut stay in the context for later readers. The custom
 * position and rotation are optional.
 */
package group.taczexpands.dist

import com.mojang.blaze3d.pipeline.RenderTarget
import net.minecraft.client.Camera
import net.minecraft.client.Minecraft
import net.minecraft.world.entity.Entity
import org.joml.Matrix4f
import org.joml.Vector2f
import org.joml.Vector3f

// 一次离屏视角渲染（DepthRenderer）：目标、视角实体或自定义位置/旋转（x 为 yRot，y 为 xRot），以及导出的矩阵
class RenderContext(
    private val entity: Entity,
    target: RenderTarget,
    private val customPosition: Vector3f? = null,
    private val customRotation: Vector2f? = null
) {
    class RenderTargets(private val main: RenderTarget) {
        fun mainTarget(): RenderTarget = main
    }

    private val targets = RenderTargets(target)
    private val camera = Camera()
    private val projection = Matrix4f()
    private val modelView = Matrix4f()

    // 清空目标
    fun begin() {
        targets.mainTarget().m_83954_(Minecraft.f_91002_)
    }

    fun renderTargets(): RenderTargets = targets

    fun camera(): Camera = camera

    fun entity(): Entity = entity

    /**
     * True only when both custom values are set. customPosition and customRotation use !!, so
     * calling either when its value is null throws NullPointerException.
     */
    fun isCustomCamera(): Boolean = customPosition != null && customRotation != null

    fun customPosition(): Vector3f = customPosition!!

    fun customRotation(): Vector2f = customRotation!!

    fun projectionOut(): Matrix4f = projection

    fun modelViewOut(): Matrix4f = modelView
}
