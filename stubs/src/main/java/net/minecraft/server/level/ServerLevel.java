// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final DimensionDataStorage dataStorage;
    public final List<String> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, File dataFolder) {
        super(dimension, server.m_206579_(), false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }
    public ServerChunkCache m_7726_() { return chunkSource; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    @Override public boolean m_7967_(Entity e) {
        if (!super.m_7967_(e)) return false;
        chunkSource.f_8325_.track(e);
        return true;
    }
    @Override public void removeEntity(Entity e) { super.removeEntity(e); chunkSource.f_8325_.untrack(e); }
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : m_104735_()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }
    /**
     * Particles are only recorded as text, and the requested count is returned, while the game
     * sends packets to nearby players and returns how many it reached.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(particle + " x" + count + " at (" + x + ", " + y + ", " + z + ")");
        return count;
    }
}
