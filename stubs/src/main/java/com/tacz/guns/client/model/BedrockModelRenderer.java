// Stand-in for the gun mod's bedrock model rendering: draws a model with a texture, posed by a named animation of an
// animation file at a time in seconds. Nothing is drawn here; each call is recorded in RENDERED, with the direction
// the pose stack turns the model's front (+z) to.
package com.tacz.guns.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.joml.Vector3f;
import net.minecraft.client.renderer.MultiBufferSource;

public final class BedrockModelRenderer {
    public static final List<String> RENDERED = new ArrayList<>();

    private BedrockModelRenderer() {}

    public static void render(String modelId, String textureId, String animationId, String animationName, float animationTime,
                              PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        Vector3f front = poseStack.m_85850_().m_252922_().transformDirection(new Vector3f(0, 0, 1));
        RENDERED.add(modelId + " " + textureId + " " + animationId + "/" + animationName + " t=" + animationTime
                + String.format(Locale.ROOT, " facing %.2f %.2f %.2f", front.x, front.y, front.z));
    }
}
