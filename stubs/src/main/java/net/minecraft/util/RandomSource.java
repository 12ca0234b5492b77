// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.util;

public interface RandomSource {
    static RandomSource m_216327_() { return new RandomSource() { }; }
}
