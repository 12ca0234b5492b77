/*
 * Uses a Mixin invoker so other code can call EntityRenderer's method m_6086_ with an entity and a
 * block position, under the name getBlockLightLevel.
 */
package group.taczexpands.client.mixin.accessor;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = EntityRenderer.class)
public interface IAccessorEntityRenderer {

    @Invoker(value = "m_6086_")
    int getBlockLightLevel(Entity entity, BlockPos pos);
}
