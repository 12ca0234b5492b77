// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> items = new HashMap<>();
    private boolean dirty;

    public SynchedEntityData(Entity entity) { this.entity = entity; }
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> cls, EntityDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) if (ID_POOL.containsKey(c)) { id = ID_POOL.get(c) + 1; break; }
        ID_POOL.put(cls, id);
        return new EntityDataAccessor<>(id, serializer);
    }
    /** define: once a key, in the entity's m_8097_; as in the game, a second define of an id throws. */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (items.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id() + "!");
        items.put(key.id(), value);
    }
    /** set: as in the game, a key the entity did not define throws. */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!items.containsKey(key.id())) throw new NullPointerException("no data item " + key.id() + " defined on " + entity);
        if (!java.util.Objects.equals(items.put(key.id(), value), value)) dirty = true;
    }
}
