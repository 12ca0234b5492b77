/*
 * Mixes IAccessorGameRenderer into the game renderer, so code that casts the renderer to that
 * interface can read its private renderHand flag without reflection.
 */
package group.taczexpands.client.mixin;

import group.taczexpands.client.accessor.IAccessorGameRenderer;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = GameRenderer.class)
public class MixinGameRenderer implements IAccessorGameRenderer {

    @Shadow private boolean renderHand;

    @Override
    public boolean taczexpands$getRenderHand() {
        return renderHand;
    }
}
