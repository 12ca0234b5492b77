// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class Connection {
    private ServerGamePacketListenerImpl listener;
    public final List<Packet<?>> sent = new ArrayList<>();

    public void m_129505_(ServerGamePacketListenerImpl listener) { this.listener = listener; }
    public void m_129512_(Packet<?> packet) {
        sent.add(packet);
        System.out.println("[to " + (listener == null ? "?" : listener.f_9743_.m_6302_()) + "] " + packet);
    }
}
