// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.client.player;

public class Input {
    public float f_108566_, f_108567_; // leftImpulse, forwardImpulse
    public boolean f_108572_; // jumping
}
