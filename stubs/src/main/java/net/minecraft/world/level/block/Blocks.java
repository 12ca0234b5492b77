// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

public class Blocks {
    public static final Block f_50016_ = new Block(new ResourceLocation("air"), true, false, 0.0f);
    public static final Block f_50069_ = new Block(new ResourceLocation("stone"), false, false, 6.0f);
}
