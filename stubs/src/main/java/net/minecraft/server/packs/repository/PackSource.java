// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.server.packs.repository;

public interface PackSource {
    PackSource f_10528_ = new PackSource() {};
}
