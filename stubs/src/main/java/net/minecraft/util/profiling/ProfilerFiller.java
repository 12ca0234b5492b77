// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    void m_6180_(String name);
    void m_7238_();
}
