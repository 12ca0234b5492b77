// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();

    public MutableComponent(ComponentContents contents) { this.contents = contents; }
    public ComponentContents m_214077_() { return contents; }
    public List<Component> m_7360_() { return siblings; }
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }
    @Override public String toString() { return getString(); }
}
