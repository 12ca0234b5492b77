// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft;

import net.minecraft.server.packs.PackType;

public interface WorldVersion {
    int m_264084_(PackType type);
}
