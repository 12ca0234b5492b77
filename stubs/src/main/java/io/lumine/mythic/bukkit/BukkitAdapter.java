// Stand-in for MythicMobs' adapter from Bukkit entities to its own entity wrapper.
package io.lumine.mythic.bukkit;

import io.lumine.mythic.api.adapters.AbstractEntity;
import org.bukkit.entity.Entity;

public final class BukkitAdapter {
    private BukkitAdapter() {}

    public static AbstractEntity adapt(Entity entity) {
        return entity == null ? null : new AbstractEntity(entity);
    }
}
