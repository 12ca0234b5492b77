// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public final class OptionInstance<T> {
    final Component f_231480_;
    T f_231481_;

    public OptionInstance(Component caption, T value) { this.f_231480_ = caption; this.f_231481_ = value; }
    public T get() { return f_231481_; }
}
