// Stand-in for the gun mod's bullet entity (mixin target): shooter, gun, motion; hits blocks, posts EntityHurtByGunEvent Pre/Post.
package com.tacz.guns.entity;

import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.init.ModDamageTypes;
import com.tacz.guns.resource.pojo.data.gun.BulletData;
import com.tacz.guns.resource.pojo.data.gun.ExplosionData;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.util.block.BlockRayTrace;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;

public class EntityKineticBullet extends Projectile {
    public static final EntityType<EntityKineticBullet> TYPE = new EntityType<>(new ResourceLocation("tacz", "bullet"), EntityKineticBullet::new, 0.0625f, 0.0625f);

    private ResourceLocation ammoId;
    private ResourceLocation gunId;
    private boolean isTracerAmmo;
    private int life = 200;
    private float speed = 1;
    private float gravity = 0;
    private float friction = 0.01f;
    private int pierce = 1;
    private float damageAmount = 5;
    /**
     * The explosion fields are stored but never read in this stub, so a bullet with explosion data
     * only deals its plain hit damage and never explodes; the gun mod's bullet does explode on
     * impact when its explosion data says it should.
     */
    private boolean explosion = false;
    private float explosionRadius = 3;
    private float explosionDamage = 3;
    private boolean explosionKnockback = false;
    private int explosionDelayCount = 0;

    public EntityKineticBullet(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public EntityKineticBullet(Level level, LivingEntity throwerEntity, ItemStack gunItem, ResourceLocation ammoId, ResourceLocation gunId,
                               ResourceLocation gunDisplayId, boolean isTracerAmmo, GunData gunData, BulletData bulletData) {
        this(TYPE, level);
        m_5602_(throwerEntity);
        m_6034_(throwerEntity.m_20185_(), throwerEntity.m_20188_() - 0.1, throwerEntity.m_20189_());
        this.ammoId = ammoId;
        this.gunId = gunId;
        this.isTracerAmmo = isTracerAmmo;
        this.life = (int) Math.max(bulletData.getLifeSecond() * 20, 1);
        this.speed = Math.max(bulletData.getSpeed() / 20, 0);
        this.gravity = Math.max(bulletData.getGravity(), 0);
        this.friction = Math.max(bulletData.getFriction(), 0);
        this.pierce = Math.max(bulletData.getPierce(), 1);
        this.damageAmount = Math.max(bulletData.getDamageAmount(), 0);
        ExplosionData explosionData = bulletData.getExplosionData();
        if (explosionData != null) {
            this.explosion = explosionData.isExplode();
            this.explosionRadius = explosionData.getRadius();
            this.explosionDamage = explosionData.getDamage();
            this.explosionKnockback = explosionData.isKnockback();
            this.explosionDelayCount = explosionData.getDelay();
        }
    }

    @Override
    protected void m_8097_() { }

    public ResourceLocation getAmmoId() { return ammoId; }
    public ResourceLocation getGunId() { return gunId; }
    public boolean isTracerAmmo() { return isTracerAmmo; }
    public float getDamageAmount() { return damageAmount; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = m_20182_(), motion = m_20184_(), to = from.m_82549_(motion);
        if (!m_9236_().f_46443_) {
            BlockHitResult block = BlockRayTrace.rayTraceBlocks(m_9236_(), new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            boolean hitBlock = block.m_6662_() != HitResult.Type.MISS;
            if (hitBlock) to = block.m_82450_();
            Entity owner = m_19749_();
            Entity hit = null;
            double best = Double.MAX_VALUE;
            for (Entity e : m_9236_().m_6249_(this, new AABB(from, to).m_82400_(1.0), e -> e != owner && e instanceof LivingEntity && e.m_6084_())) {
                Vec3 at = e.m_20191_().m_82400_(0.3).m_82371_(from, to).orElse(null);
                if (at != null && from.m_82557_(at) < best) { best = from.m_82557_(at); hit = e; }
            }
            if (hit != null) onHitEntity(hit, owner);
            else if (hitBlock) onHitBlock(block, from, to);
        }
        Vec3 end = from.m_82549_(motion);
        m_6034_(end.f_82479_, end.f_82480_, end.f_82481_);
        m_20256_(new Vec3(motion.f_82479_ * (1 - friction), motion.f_82480_ * (1 - friction) - gravity, motion.f_82481_ * (1 - friction)));
        if (f_19797_ >= life) m_146870_();
    }

    protected void onHitBlock(BlockHitResult result, Vec3 startVec, Vec3 endVec) {
        m_146870_();
    }

    private void onHitEntity(Entity target, Entity owner) {
        LivingEntity attacker = owner instanceof LivingEntity living ? living : null;
        // This stub always reports a body hit (the false argument) and passes the full damage
        // amount; the gun mod's bullet works out headshots from where it hits the target.
        EntityHurtByGunEvent.Pre pre = new EntityHurtByGunEvent.Pre(this, target, attacker, gunId, damageAmount, false);
        if (!MinecraftForge.EVENT_BUS.post(pre)) {
            Holder<DamageType> type = m_9236_().m_9598_().<DamageType>m_175515_(Registries.f_268580_).m_203636_(ModDamageTypes.BULLET)
                    .<Holder<DamageType>>map(h -> h).orElseGet(() -> Holder.m_205709_(new DamageType("bullet", 0.1f)));
            target.m_6469_(new DamageSource(type, this, owner), pre.getBaseAmount());
            MinecraftForge.EVENT_BUS.post(new EntityHurtByGunEvent.Post(this, target, attacker, gunId, pre.getBaseAmount(), false));
        }
        if (--pierce <= 0) m_146870_();
    }
}
