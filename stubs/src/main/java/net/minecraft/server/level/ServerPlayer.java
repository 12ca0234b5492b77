// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player implements CommandSource {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    /**
     * Nothing here changes the game mode from SURVIVAL, so m_7500_ and m_5833_ always return
     * false.
     */
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) { super(level, name); this.f_8924_ = server; }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    @Override public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }
    @Override public void m_213846_(Component message) { m_240418_(message, false); }
    public void m_240418_(Component message, boolean overlay) { if (f_8906_ != null) f_8906_.m_9829_(new ClientboundSystemChatPacket(message, overlay)); }
    @Override public boolean m_7028_() { return true; }
}
