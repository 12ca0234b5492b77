/*
 * Adds a per-entity bonus to the fire damage an entity takes on each burn hit. The IAccessorEntity
 * setter stores the bonus. At the head of each base tick the bonus is dropped once m_20094_() is
 * zero or below. Later in the same base tick, the damage argument of the hurt call is raised by
 * whatever bonus is left.
 */
package group.taczexpands.server.mixin;

import group.taczexpands.server.accessor.IAccessorEntity;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Entity.class)
public abstract class MixinEntity implements IAccessorEntity {

    @Unique
    private float taczexpands$igniteExtraDamage = 0.0f;

    @Shadow
    public abstract int m_20094_();

    /**
     * The extra damage lasts as long as the fire it came with.
     */
    @Inject(method = "m_6075_", at = @At("HEAD"))
    private void taczexpands$clearIgniteExtraDamage(CallbackInfo ci) {
        // Zero or below counts as no fire, so a bonus set while the entity is not burning is
        // cleared at the next base tick.
        if (m_20094_() <= 0) {
            taczexpands$igniteExtraDamage = 0.0f;
        }
    }

    /**
     * Adds the extra damage to the burn hit of baseTick.
     */
    @ModifyArg(method = "m_6075_", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/Entity;m_6469_(Lnet/minecraft/world/damagesource/DamageSource;F)Z"), index = 1)
    private float taczexpands$addIgniteExtraDamage(float damage) {
        // Example: a burn hit of 1.0 with a bonus of 2.5 deals 3.5; with no bonus set, the hit is
        // unchanged.
        return damage + taczexpands$igniteExtraDamage;
    }

    @Override
    public void taczexpands$setIgniteExtraDamage(float damage) {
        taczexpands$igniteExtraDamage = damage;
    }
}
