// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public class Options {
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint", 341, "key.categories.movement");
    public final KeyMapping f_92096_ = new KeyMapping("key.attack", 0, "key.categories.gameplay");
    private final OptionInstance<Double> gamma = new OptionInstance<>(Component.m_237115_("options.gamma"), 0.5);

    public OptionInstance<Double> m_231927_() { return gamma; }
}
