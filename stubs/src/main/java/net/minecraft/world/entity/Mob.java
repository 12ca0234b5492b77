// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private LivingEntity target;
    private final Sensing sensing = new Sensing();

    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public Sensing m_21574_() { return sensing; }
    @Override public void m_8119_() { super.m_8119_(); sensing.m_26789_(); }
}
