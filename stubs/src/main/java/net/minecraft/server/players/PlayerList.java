// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }
    public List<ServerPlayer> m_11314_() { return players; }
    /**
     * Only these three steps run on join; the game also sends login data and a join message.
     */
    public void m_11261_(net.minecraft.network.Connection connection, ServerPlayer player) {
        new net.minecraft.server.network.ServerGamePacketListenerImpl(connection, player);
        players.add(player);
        player.m_284548_().m_7967_(player);
    }
}
