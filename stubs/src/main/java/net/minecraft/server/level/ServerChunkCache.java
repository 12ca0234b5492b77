// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.server.level;

public class ServerChunkCache {
    public final ChunkMap f_8325_;
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) { this.level = level; this.f_8325_ = new ChunkMap(level); }
}
