// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;

public class ServerEntity {
    private final ServerLevel level;
    private final Entity entity;
    private int updateInterval;

    public ServerEntity(ServerLevel level, Entity entity, int updateInterval) { this.level = level; this.entity = entity; this.updateInterval = updateInterval; }
}
