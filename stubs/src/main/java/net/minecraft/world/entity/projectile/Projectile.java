// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }
    public void m_5602_(Entity owner) { cachedOwner = owner; ownerUUID = owner == null ? null : owner.m_20148_(); }
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && m_9236_() != null) for (Entity e : m_9236_().m_104735_()) if (ownerUUID.equals(e.m_20148_())) return cachedOwner = e;
        return null;
    }
    public void m_6686_(double x, double y, double z, float speed, float inaccuracy) {
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_(random() * 0.0075 * inaccuracy, random() * 0.0075 * inaccuracy, random() * 0.0075 * inaccuracy).m_82490_(speed);
        m_20256_(v);
        double h = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        m_146922_((float) (Mth.m_14136_(v.f_82479_, v.f_82481_) * 180.0 / Math.PI));
        m_146926_((float) (Mth.m_14136_(v.f_82480_, h) * 180.0 / Math.PI));
        f_19859_ = m_146908_(); f_19860_ = m_146909_();
    }
    /**
     * Spread draws from a thread-wide random source rather than, as in the game, the entity's own,
     * so seeding the entity will not repeat a shot.
     */
    private static double random() { return java.util.concurrent.ThreadLocalRandom.current().nextGaussian(); }
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float speed, float inaccuracy) {
        float r = (float) Math.PI / 180F;
        float x = -Mth.m_14031_(yRot * r) * Mth.m_14089_(xRot * r), y = -Mth.m_14031_((xRot + roll) * r), z = Mth.m_14089_(yRot * r) * Mth.m_14089_(xRot * r);
        m_6686_(x, y, z, speed, inaccuracy);
        Vec3 d = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(d.f_82479_, shooter.m_20096_() ? 0.0 : d.f_82480_, d.f_82481_));
    }
}
