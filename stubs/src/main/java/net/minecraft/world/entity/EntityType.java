// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Entity> f_20532_ = new EntityType<>(new ResourceLocation("player"), null, 0.6f, 1.8f);
    private final ResourceLocation id;
    private final EntityFactory<T> factory;
    private final float width, height;
    private final Holder.Reference<EntityType<?>> holder;

    public EntityType(ResourceLocation id, EntityFactory<T> factory, float width, float height) {
        this.id = id; this.factory = factory; this.width = width; this.height = height;
        this.holder = new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256939_, id), this);
    }
    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return holder.m_203656_(tag); }
    public float m_20678_() { return width; }
    public float m_20679_() { return height; }
    public String m_20675_() { return "entity." + id.m_135827_() + "." + id.m_135815_(); }
    @Override public String toString() { return id.toString(); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }
        /**
         * The category is ignored here, though the game's builder keeps it.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        /**
         * The string becomes the type's id here, whereas in the game the registry supplies the id
         * and this string only serves data-fixer lookups.
         */
        public EntityType<T> m_20712_(String id) { return new EntityType<>(new ResourceLocation(id), factory, width, height); }
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }
}
