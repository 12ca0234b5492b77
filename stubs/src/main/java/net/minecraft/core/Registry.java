// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> extends Iterable<T> {
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);
}
