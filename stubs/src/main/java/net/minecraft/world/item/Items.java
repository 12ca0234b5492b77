// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = new Item(new Item.Properties());
}
