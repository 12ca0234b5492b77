// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, SPECTATOR;

}
