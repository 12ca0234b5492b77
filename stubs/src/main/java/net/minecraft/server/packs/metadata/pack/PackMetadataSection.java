// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.server.packs.metadata.pack;

import net.minecraft.network.chat.Component;

public class PackMetadataSection {
    private final Component description;
    private final int packFormat;

    public PackMetadataSection(Component description, int packFormat) { this.description = description; this.packFormat = packFormat; }
}
