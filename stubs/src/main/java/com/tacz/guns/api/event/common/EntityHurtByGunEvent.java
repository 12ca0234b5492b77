// Stand-in for the gun mod's event posted when a bullet hurts an entity (Pre before the damage, Post after).
package com.tacz.guns.api.event.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class EntityHurtByGunEvent extends Event {
    protected final Entity bullet;
    protected final Entity hurtEntity;
    protected final LivingEntity attacker;
    protected final ResourceLocation gunId;
    protected float baseAmount;
    protected final boolean isHeadShot;

    protected EntityHurtByGunEvent(Entity bullet, Entity hurtEntity, LivingEntity attacker, ResourceLocation gunId, float baseAmount, boolean isHeadShot) {
        this.bullet = bullet;
        this.hurtEntity = hurtEntity;
        this.attacker = attacker;
        this.gunId = gunId;
        this.baseAmount = baseAmount;
        this.isHeadShot = isHeadShot;
    }

    public Entity getBullet() { return bullet; }
    public Entity getHurtEntity() { return hurtEntity; }
    public LivingEntity getAttacker() { return attacker; }
    public ResourceLocation getGunId() { return gunId; }
    public float getBaseAmount() { return baseAmount; }
    public boolean isHeadShot() { return isHeadShot; }

    @Cancelable
    public static class Pre extends EntityHurtByGunEvent {
        public Pre(Entity bullet, Entity hurtEntity, LivingEntity attacker, ResourceLocation gunId, float baseAmount, boolean isHeadShot) {
            super(bullet, hurtEntity, attacker, gunId, baseAmount, isHeadShot);
        }

        public void setBaseAmount(float baseAmount) {
            this.baseAmount = baseAmount;
        }
    }

    public static class Post extends EntityHurtByGunEvent {
        public Post(Entity bullet, Entity hurtEntity, LivingEntity attacker, ResourceLocation gunId, float amount, boolean isHeadShot) {
            super(bullet, hurtEntity, attacker, gunId, amount, isHeadShot);
        }
    }
}
