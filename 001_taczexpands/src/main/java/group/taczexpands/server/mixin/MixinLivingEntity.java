/*
 * Makes a living entity unable to see anything until a chosen server tick. The setter stores that
 * tick, and the line-of-sight check answers false while the server's current tick is below it.
 */
package group.taczexpands.server.mixin;

import group.taczexpands.server.accessor.IAccessorLivingEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = LivingEntity.class)
public class MixinLivingEntity implements IAccessorLivingEntity {

    @Unique
    private int taczexpands$blindTime = 0;

    /**
     * A blinded entity has no line of sight until its blind time has passed.
     */
    @Inject(method = "m_142582_", at = @At("HEAD"), cancellable = true)
    private void taczexpands$hasLineOfSight(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // 0 means not blinded. Example: with a blind time of 200, the check fails on ticks up to
        // 199 and works again from 200.
        if (taczexpands$blindTime > 0 && ServerLifecycleHooks.getCurrentServer().m_129921_() < taczexpands$blindTime) {
            cir.setReturnValue(false);
        }
    }

    @Override
    public void taczexpands$setBlindTime(int untilTick) {
        taczexpands$blindTime = untilTick;
    }
}
