// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.client.gui;

public class Font {
    public final int f_92710_ = 9;

    public int m_92895_(String text) { return text.length() * 6; }
}
