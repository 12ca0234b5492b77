// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_;
    public final ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(Connection connection, ServerPlayer player) {
        this.f_9742_ = connection; this.f_9743_ = player;
        connection.m_129505_(this);
        player.f_8906_ = this;
    }
    public void m_9829_(Packet<?> packet) { f_9742_.m_129512_(packet); }
}
