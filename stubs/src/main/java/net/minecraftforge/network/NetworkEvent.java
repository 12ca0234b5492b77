// Stand-in for Forge's NetworkEvent: its Context is what a packet handler gets (direction, sender, work queue).
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() { return direction; }

        /** The sending player for a client-to-server packet, else null. */
        public ServerPlayer getSender() { return sender; }

        public boolean getPacketHandled() { return packetHandled; }
        public void setPacketHandled(boolean packetHandled) { this.packetHandled = packetHandled; }

        /** Runs the work now (one thread here); a failure is printed and ends the returned future. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            try {
                runnable.run();
                return CompletableFuture.completedFuture(null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return CompletableFuture.failedFuture(e);
            }
        }
    }
}
