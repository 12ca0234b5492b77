// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.entity.ai.sensing;

public class Sensing {
    public int ticks;

    public void m_26789_() { ticks++; }
}
