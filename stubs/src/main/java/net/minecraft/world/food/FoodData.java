// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public int m_38702_() { return foodLevel; }
    public void m_38705_(int v) { foodLevel = v; }
}
