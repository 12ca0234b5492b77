// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.client.player;

public class Input {
}
