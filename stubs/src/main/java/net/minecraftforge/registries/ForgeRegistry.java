// Stand-in for Forge's ForgeRegistry: an IForgeRegistry kept in a map; the game stand-in and the start fill it.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    @Override
    public void register(ResourceLocation key, V value) {
        // A repeated key silently replaces the earlier value here, whereas Forge refuses a name
        // registered twice.
        values.put(key, value);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return values.containsKey(key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        return values.get(key);
    }

    @Override
    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> e : values.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }

    @Override
    public Collection<V> getValues() {
        return values.values();
    }
}
