// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.server;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MinecraftServer implements CommandSource {
    private final RegistryAccess.Simple registryAccess = new RegistryAccess.Simple();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerScoreboard scoreboard = new ServerScoreboard(this);
    private final Commands commands = new Commands();
    private int tickCount;
    public final List<String> messages = new ArrayList<>();

    public MinecraftServer(File dataDir) {
        // The damage type registry holds only these two entries, where the game fills it from data
        // packs.
        registryAccess.<DamageType>m_175515_(Registries.f_268580_).register(new ResourceLocation("generic"), new DamageType("generic", 0.0f));
        registryAccess.<DamageType>m_175515_(Registries.f_268580_).register(new ResourceLocation("on_fire"), new DamageType("onFire", 0.0f));
        // Only this one level is ever created, so m_129783_ and the tick and save loops all see
        // just this level.
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, dataDir == null ? null : new File(dataDir, "data")));
    }
    public RegistryAccess.Simple m_206579_() { return registryAccess; }
    public int m_129921_() { return tickCount; }
    public PlayerList m_6846_() { return playerList; }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public ServerScoreboard m_129896_() { return scoreboard; }
    public Commands m_129892_() { return commands; }
    public CommandSourceStack m_129893_() {
        ServerLevel level = m_129783_();
        return new CommandSourceStack(this, Vec3.f_82478_, level, 4, "Server", Component.m_237113_("Server"), this, null);
    }
    public void m_5705_(BooleanSupplier hasTimeLeft) {
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick();
    }
    public boolean m_129885_(boolean suppressLog, boolean flush, boolean forced) {
        // Saving only flushes each level's data storage and always returns true; unlike the game,
        // no chunks, players or level data are written.
        for (ServerLevel level : levels.values()) level.m_8895_().m_78151_();
        return true;
    }
    /**
     * Messages go into the messages list and to standard output, where the game writes them to its
     * log.
     */
    public void m_213846_(Component message) { messages.add(message.getString()); System.out.println("[Server] " + message.getString()); }
    public boolean m_7028_() { return true; }
}
