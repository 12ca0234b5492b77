// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetTitleTextPacket(Component text) implements Packet<Object> {
    @Override public String toString() { return "title: " + text.getString(); }
}
