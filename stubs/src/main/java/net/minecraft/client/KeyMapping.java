// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.client;

public class KeyMapping {
    private final String name, category;
    private final int defaultKey;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int defaultKey, String category) { this.name = name; this.defaultKey = defaultKey; this.category = category; }
    public boolean m_90857_() { return isDown; }
    public void m_7249_(boolean down) { if (down && !isDown) clickCount++; isDown = down; }
    public boolean m_90859_() { if (clickCount == 0) return false; clickCount--; return true; }
}
