// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;

public interface PackSource {
    PackSource f_10528_ = c -> Component.m_237110_("pack.nameAndSource", c, Component.m_237115_("pack.source.builtin"));

    Component m_10540_(Component name);
}
