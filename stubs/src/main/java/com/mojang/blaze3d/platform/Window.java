// Stand-in for the game's class of the same name: only what the mod calls.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width, height;

    public Window(int width, int height) { this.width = width; this.height = height; }
    public int m_85441_() { return width; }
    public int m_85442_() { return height; }
    public int m_85445_() { return width; }
    public int m_85446_() { return height; }
}
