// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import net.minecraft.world.entity.Entity;

public class ChunkMap {
    final ServerLevel level;
    private final Int2ObjectMap<TrackedEntity> entityMap = new Int2ObjectOpenHashMap<>();

    public ChunkMap(ServerLevel level) { this.level = level; }
    /**
     * Every entity gets range 80 and update interval 3, while the game takes both from the
     * entity's type.
     */
    void track(Entity e) { entityMap.put(e.m_19879_(), new TrackedEntity(e, 80, 3)); }
    void untrack(Entity e) { entityMap.remove(e.m_19879_()); }

    public class TrackedEntity {
        final ServerEntity serverEntity;
        final Entity entity;
        private int range;

        TrackedEntity(Entity entity, int range, int updateInterval) { this.entity = entity; this.range = range; this.serverEntity = new ServerEntity(level, entity, updateInterval); }
    }
}
