// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private BlockGetter level;
    private Entity entity;
    private Vec3 position = Vec3.f_82478_;
    private float xRot, yRot;
    private boolean detached;
    /**
     * These stay 0 here, while the game eases them toward the entity's eye height each tick.
     */
    private float eyeHeight, eyeHeightOld;

    public void m_90575_(BlockGetter level, Entity entity, boolean detached, boolean mirror, float partialTick) {
        this.level = level; this.entity = entity; this.detached = detached;
        m_90572_(entity.m_5675_(partialTick), entity.m_5686_(partialTick));
        Vec3 p = entity.m_20299_(partialTick);
        m_90581_(new Vec3(p.f_82479_, p.f_82480_ - entity.m_20192_() + eyeHeightOld + (eyeHeight - eyeHeightOld) * partialTick, p.f_82481_));
        // The game shortens this pull-back when blocks are in the way.
        if (detached) { if (mirror) m_90572_(yRot + 180.0f, -xRot); m_90568_(-4.0, 0.0, 0.0); }
    }
    protected void m_90572_(float yRot, float xRot) { this.yRot = yRot; this.xRot = xRot; }
    public void setAnglesInternal(float yaw, float pitch) { this.yRot = yaw; this.xRot = pitch; }
    protected void m_90581_(Vec3 pos) { position = pos; }
    protected void m_90568_(double forward, double up, double left) {
        float r = (float) Math.PI / 180F;
        Vec3 look = new Vec3(-Math.sin(yRot * r) * Math.cos(xRot * r), -Math.sin(xRot * r), Math.cos(yRot * r) * Math.cos(xRot * r));
        m_90581_(position.m_82549_(look.m_82490_(forward)).m_82520_(0, up, 0));
    }
    public Vec3 m_90583_() { return position; }
    public float m_90589_() { return xRot; }
    public float m_90590_() { return yRot; }
}
