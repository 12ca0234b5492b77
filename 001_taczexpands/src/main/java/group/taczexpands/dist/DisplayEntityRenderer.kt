/*
 * Draws each display entity by rotating the pose for yaw and pitch and passing its synced ids to
 * the model renderer. This happens inside a push and pop so the rotations stay local.
 */
package group.taczexpands.dist

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import com.tacz.guns.client.model.BedrockModelRenderer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider

// 把展示实体同步来的模型、贴图与动画交给枪械模组的模型渲染（按实体的偏航与俯仰转动）；动画在 animationDelay tick 后开始
class DisplayEntityRenderer(context: EntityRendererProvider.Context) : EntityRenderer<DisplayEntity>(context) {
    override fun m_7392_(entity: DisplayEntity, entityYaw: Float, partialTick: Float, poseStack: PoseStack, buffer: MultiBufferSource, packedLight: Int) {
        // For example, f_19797_ of 30, partial tick 0.5 and delay 10 give (30.5 - 10) / 20 = 1.025
        // seconds; until the delay has passed, time stays 0.
        val time = maxOf(0f, entity.f_19797_ + partialTick - entity.animationDelay) / 20f
        poseStack.m_85836_()
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw))
        poseStack.m_252781_(Axis.f_252529_.m_252977_(entity.m_146909_()))
        BedrockModelRenderer.render(entity.modelId, entity.textureId, entity.animationId, entity.animationName, time, poseStack, buffer, packedLight)
        poseStack.m_85849_()
    }
}
