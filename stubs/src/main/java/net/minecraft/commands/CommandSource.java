// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    void m_213846_(Component message);
    boolean m_7028_();
}
