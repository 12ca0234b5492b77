// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    public static final DamageSource ON_FIRE = new DamageSource(Holder.m_205709_(new DamageType("onFire", 0.0f)), null, null);
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    public int f_19797_;
    public boolean f_19812_;
    public float f_19859_, f_19860_;
    private double x, y, z;
    public double f_19854_, f_19855_, f_19856_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean removed, onGround, sprinting, shiftKeyDown;
    private int remainingFireTicks, ticksFrozen;
    private Entity vehicle;
    private Team team;
    private final Set<String> tags = new HashSet<>();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData(this);

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; m_8097_(); }

    public Level m_9236_() { return level; }
    public void m_284535_(Level level) { this.level = level; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public String m_20149_() { return uuid.toString(); }
    public EntityType<?> m_6095_() { return type; }
    public SynchedEntityData m_20088_() { return f_19804_; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_6027_(double x, double y, double z) { m_6034_(x, y, z); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float v) { yRot = v; }
    public void m_146926_(float v) { xRot = v; }
    public void m_5616_(float v) { }
    public void m_19884_(double yRot, double xRot) {
        float dPitch = (float) xRot * 0.15f, dYaw = (float) yRot * 0.15f;
        m_146926_(Mth.m_14036_(m_146909_() + dPitch, -90.0f, 90.0f));
        m_146922_(m_146908_() + dYaw);
        f_19860_ = Mth.m_14036_(f_19860_ + dPitch, -90.0f, 90.0f);
        f_19859_ += dYaw;
    }

    public float m_20205_() { return type.m_20678_(); }
    public float m_20206_() { return type.m_20679_(); }
    public AABB m_20191_() { double w = m_20205_() / 2.0; return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w); }
    /**
     * Eye height is always 0.85 of the type's height here, while the game lets types set their
     * own, so a player's eyes sit 1.53 above the feet in this stub instead of 1.62.
     */
    public float m_20192_() { return m_20206_() * 0.85f; }
    public double m_20188_() { return y + m_20192_(); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public Vec3 m_20299_(float partialTick) {
        return new Vec3(Mth.m_14139_(partialTick, f_19854_, x), Mth.m_14139_(partialTick, f_19855_, y) + m_20192_(), Mth.m_14139_(partialTick, f_19856_, z));
    }
    public Vec3 m_20252_(float partialTick) { return m_20171_(m_5686_(partialTick), m_5675_(partialTick)); }
    public float m_5686_(float partialTick) { return partialTick == 1.0f ? xRot : Mth.m_14179_(partialTick, f_19860_, xRot); }
    public float m_5675_(float partialTick) { return partialTick == 1.0f ? yRot : Mth.m_14179_(partialTick, f_19859_, yRot); }
    public Vec3 m_20154_() { return m_20171_(xRot, yRot); }
    protected final Vec3 m_20171_(float xRot, float yRot) {
        float f = xRot * ((float) Math.PI / 180F), g = -yRot * ((float) Math.PI / 180F);
        float h = Mth.m_14089_(g), i = Mth.m_14031_(g), j = Mth.m_14089_(f), k = Mth.m_14031_(f);
        return new Vec3(i * j, -k, h * j);
    }
    public Direction m_6350_() { return Direction.m_122364_(yRot); }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }
    public double m_20280_(Entity e) { return m_20182_().m_82557_(e.m_20182_()); }
    public double m_20238_(Vec3 v) { return m_20182_().m_82557_(v); }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_142687_(RemovalReason reason) { removed = true; if (level != null) level.removeEntity(this); }
    public boolean m_213877_() { return removed; }
    public boolean m_6084_() { return !removed; }
    public boolean m_20096_() { return onGround; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean v) { sprinting = v; }
    public boolean m_6047_() { return shiftKeyDown; }
    public boolean m_5833_() { return false; }
    /**
     * Any entity that is not removed is pickable here, unlike the game's base class, which returns
     * false and leaves living entities to return true.
     */
    public boolean m_6087_() { return !removed; }
    public float m_6143_() { return 0.0f; }
    public Entity m_20202_() { return vehicle; }
    public Team m_5647_() { return team; }
    public Component m_7755_() { return Component.m_237115_(type.m_20675_()); }
    public String m_6302_() { return m_20149_(); }
    public void m_213846_(Component message) { }
    public void m_7311_(int ticks) { remainingFireTicks = ticks; }
    public int m_20094_() { return remainingFireTicks; }
    public int m_146888_() { return ticksFrozen; }
    public boolean m_20049_(String tag) { return tags.size() < 1024 && tags.add(tag); }
    public boolean m_6469_(DamageSource source, float amount) { f_19812_ = true; return false; }

    public void m_8119_() { m_6075_(); }
    public void m_6075_() {
        f_19854_ = x; f_19855_ = y; f_19856_ = z; f_19860_ = xRot; f_19859_ = yRot;
        if (remainingFireTicks > 0) {
            // Only burning is ticked here: unlike the game, water, lava and fire resistance are
            // not checked, so Fire 60 deals 1 damage at 60, 40 and 20 and then stops.
            if (remainingFireTicks % 20 == 0) m_6469_(ON_FIRE, 1.0f);
            remainingFireTicks--;
        }
        f_19797_++;
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(x, y, z));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        ListTag rot = new ListTag(); rot.add(new NumericTag((byte) 5, yRot)); rot.add(new NumericTag((byte) 5, xRot));
        tag.m_128365_("Rotation", rot);
        tag.m_128344_("OnGround", (byte) (onGround ? 1 : 0));
        // Fire is written as an int here, where the game writes a short, and keys the game also
        // saves, such as Air and FallDistance, are absent.
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128362_("UUID", uuid);
        if (!tags.isEmpty()) { ListTag t = new ListTag(); for (String s : tags) t.add(net.minecraft.nbt.StringTag.m_129297_(s)); tag.m_128365_("Tags", t); }
        m_7380_(tag);
        return tag;
    }
    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6), motion = tag.m_128437_("Motion", 6), rot = tag.m_128437_("Rotation", 5);
        if (pos.size() == 3) m_6034_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2));
        if (motion.size() == 3) m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        if (rot.size() == 2) { m_146922_(rot.m_128775_(0)); m_146926_(rot.m_128775_(1)); }
        onGround = tag.m_128471_("OnGround");
        remainingFireTicks = tag.m_128451_("Fire");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128425_("Tags", 9)) { tags.clear(); ListTag t = tag.m_128437_("Tags", 8); for (int i = 0; i < t.size(); i++) tags.add(t.m_128778_(i)); }
        m_7378_(tag);
    }
    private static ListTag doubles(double... ds) { ListTag l = new ListTag(); for (double d : ds) l.add(new NumericTag((byte) 6, d)); return l; }
    protected void m_7380_(CompoundTag tag) { }
    protected void m_7378_(CompoundTag tag) { }
    protected void m_8097_() { }

    /**
     * Coordinates print unrounded and the level is left out, unlike the game's string, which
     * rounds them to two decimals and names the level.
     */
    @Override public String toString() { return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]"; }

    public enum RemovalReason { DISCARDED }
}
