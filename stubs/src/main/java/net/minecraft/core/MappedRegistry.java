// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    public Holder.Reference<T> m_255290_(ResourceKey<T> k, T value) {
        Holder.Reference<T> h = new Holder.Reference<>(k, value);
        // A key or value registered twice replaces the old entry here, while the game's registry
        // rejects duplicates.
        byLocation.put(k.m_135782_(), h); byValue.put(value, k.m_135782_());
        return h;
    }
    public Holder.Reference<T> register(ResourceLocation loc, T value) { return m_255290_(ResourceKey.m_135785_(key, loc), value); }
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> k) { return Optional.ofNullable(byLocation.get(k.m_135782_())); }
    public Iterator<T> iterator() { return byValue.keySet().iterator(); }
}
