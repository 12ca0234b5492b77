// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    private final Entity entity;

    public EntityHitResult(Entity entity, Vec3 loc) { super(loc); this.entity = entity; }
    public EntityHitResult(Entity entity) { this(entity, entity.m_20182_()); }
    public Entity m_82443_() { return entity; }
    public Type m_6662_() { return Type.ENTITY; }
}
