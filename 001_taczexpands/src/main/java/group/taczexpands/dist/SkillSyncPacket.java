/*
 * A record of eight values. write puts them on the buffer in field order, with the action sent as
 * its enum ordinal and the skill as a string through m_130070_. read takes them back in the same
 * order. encoder and decoder hand these two functions to the network channel as function objects.
 */
package group.taczexpands.dist;

import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.network.FriendlyByteBuf;

// S2C: the state of a running skill of an entity (ActionPacketHandler → ClientConfig.applySync)
public record SkillSyncPacket(int entityId, String skill, ActionPacket.Action action, int targetId, int stage, int tick, int duration, int flags) {
    public static void write(SkillSyncPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.entityId);
        buf.m_130070_(packet.skill);
        // Sending the ordinal ties the wire value to the declaration order of ActionPacket.Action,
        // so both sides need the same enum. An index out of range makes values()[...] throw
        // ArrayIndexOutOfBoundsException in read.
        buf.writeInt(packet.action.ordinal());
        buf.writeInt(packet.targetId);
        buf.writeInt(packet.stage);
        buf.writeInt(packet.tick);
        buf.writeInt(packet.duration);
        buf.writeInt(packet.flags);
    }

    public static SkillSyncPacket read(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, which keeps the reads in the same
        // order as write.
        return new SkillSyncPacket(buf.readInt(), buf.m_130277_(), ActionPacket.Action.values()[buf.readInt()],
                buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt());
    }

    public static BiConsumer<SkillSyncPacket, FriendlyByteBuf> encoder() {
        return SkillSyncPacket::write;
    }

    public static Function<FriendlyByteBuf, SkillSyncPacket> decoder() {
        return SkillSyncPacket::read;
    }
}
