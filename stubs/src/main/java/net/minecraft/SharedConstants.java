// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft;

import net.minecraft.server.packs.PackType;

public class SharedConstants {
    private static final WorldVersion CURRENT = new WorldVersion() {
        public int m_264084_(PackType type) { return 15; }
    };

    public static WorldVersion m_183709_() { return CURRENT; }
}
