// Stand-in for MythicMobs' entity wrapper around a Bukkit entity.
package io.lumine.mythic.api.adapters;

import org.bukkit.entity.Entity;

public class AbstractEntity {
    public AbstractEntity(Entity entity) {
    }
}
