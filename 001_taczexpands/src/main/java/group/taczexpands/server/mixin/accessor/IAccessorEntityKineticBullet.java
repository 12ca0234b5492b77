/*
 * Reads and writes the gun mod's bullet fields that get changed after the bullet is built: speed,
 * gravity, friction, damage and the explosion settings. Each method maps to the field its
 * annotation names, and some fields have only a getter or only a setter.
 */
package group.taczexpands.server.mixin.accessor;

import com.tacz.guns.entity.EntityKineticBullet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = EntityKineticBullet.class, remap = false)
public interface IAccessorEntityKineticBullet {

    @Accessor(value = "speed")
    float getSpeed();

    @Accessor(value = "speed")
    void setSpeed(float speed);

    @Accessor(value = "gravity")
    float getGravity();

    @Accessor(value = "gravity")
    void setGravity(float gravity);

    @Accessor(value = "friction")
    float getFriction();

    @Accessor(value = "friction")
    void setFriction(float friction);

    /**
     * Write-only here; the damage is read through the bullet's own getDamageAmount, as the
     * block-resistance hook does.
     */
    @Accessor(value = "damageAmount")
    void setDamageAmount(float damageAmount);

    @Accessor(value = "explosion")
    void setExplosion(boolean explosion);

    @Accessor(value = "explosionRadius")
    float getExplosionRadius();

    @Accessor(value = "explosionRadius")
    void setExplosionRadius(float explosionRadius);

    @Accessor(value = "explosionDamage")
    float getExplosionDamage();

    @Accessor(value = "explosionDamage")
    void setExplosionDamage(float explosionDamage);

    @Accessor(value = "explosionKnockback")
    boolean getExplosionKnockback();

    @Accessor(value = "explosionDelayCount")
    int getExplosionDelayCount();

    @Accessor(value = "explosionDelayCount")
    void setExplosionDelayCount(int explosionDelayCount);
}
