// Stand-in for the game's class of the same name: only what the mod calls, and what the host's client copy of an entity takes.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> items = new HashMap<>();
    private final Map<Integer, DataValue<?>> defaults = new HashMap<>();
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
        if (defaults.putIfAbsent(key.id(), new DataValue<>(key.id(), key.serializer(), value)) != null) throw new IllegalArgumentException("Duplicate id value for " + key.id() + "!");
        items.put(key.id(), value);
    }
    /** get and set: as in the game, a key the entity did not define throws. */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { return (T) defined(key); }
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        defined(key);
        if (!java.util.Objects.equals(items.put(key.id(), value), value)) dirty = true;
    }
    private Object defined(EntityDataAccessor<?> key) {
        if (!defaults.containsKey(key.id())) throw new NullPointerException("no data item " + key.id() + " defined on " + entity);
        return items.get(key.id());
    }

    /** The values that differ from their defaults (null if none): what an entity's spawn carries to the client. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<DataValue<?>> m_252804_() {
        List<DataValue<?>> out = new ArrayList<>();
        for (DataValue<?> d : defaults.values()) if (!java.util.Objects.equals(items.get(d.id()), d.value())) out.add(new DataValue(d.id(), d.serializer(), items.get(d.id())));
        return out.isEmpty() ? null : out;
    }
    public void m_135356_(List<DataValue<?>> values) { for (DataValue<?> v : values) items.put(v.id(), v.value()); }

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) { }
}
