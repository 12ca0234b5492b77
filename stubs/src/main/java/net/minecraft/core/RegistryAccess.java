// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key);

    class Simple implements RegistryAccess {
        private final Map<ResourceKey<?>, MappedRegistry<?>> registries = new HashMap<>();

        @SuppressWarnings("unchecked")
        public <E> MappedRegistry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
            return (MappedRegistry<E>) registries.computeIfAbsent(key, k -> new MappedRegistry<>((ResourceKey) k));
        }
    }
}
