// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint", 341, "key.categories.movement");
    public final KeyMapping f_92096_ = new KeyMapping("key.attack", 0, "key.categories.gameplay");
}
