// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.effect;

public class MobEffect {
    private final String descriptionId;

    public MobEffect(String descriptionId) { this.descriptionId = descriptionId; }
    @Override public String toString() { return descriptionId; }
}
