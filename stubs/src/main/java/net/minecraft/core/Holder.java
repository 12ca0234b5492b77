// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_();
    Optional<ResourceKey<T>> m_203543_();
    boolean m_203656_(TagKey<? extends T> tag);
    default boolean m_203373_(ResourceLocation loc) { return m_203543_().map(k -> k.m_135782_().equals(loc)).orElse(false); }

    static <T> Holder<T> m_205709_(T value) { return new Reference<>(null, value); }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
        public T m_203334_() { return value; }
        public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
        /**
         * Before any tag is bound, this gives false; the game's Reference throws until its tags
         * are bound.
         */
        public boolean m_203656_(TagKey<? extends T> tag) { return tags.contains(tag); }
        public void bindTag(TagKey<T> tag) { tags.add(tag); }
    }
}
