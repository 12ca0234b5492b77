// Stand-in for Forge's PacketDistributor: names which clients a packet goes to; with(...) makes a PacketTarget.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(input.get());
    }

    public static class PacketTarget {
        private final Object target;

        PacketTarget(Object target) {
            this.target = target;
        }

        /** The player or entity the packet is sent to or around. */
        public Object getTarget() { return target; }

        public NetworkDirection getDirection() { return NetworkDirection.PLAY_TO_CLIENT; }
    }
}
