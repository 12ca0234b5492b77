// Stand-in for the game's class of the same name: only what the mod calls.
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
    public int f_83915_, f_83916_;
    public final boolean f_83919_;
    public int binds;

    protected RenderTarget(boolean useDepth) { this.f_83919_ = useDepth; }
    public void m_83941_(int width, int height, boolean onOsx) { f_83915_ = width; f_83916_ = height; }
    public void m_83947_(boolean setViewport) { binds++; }
    public void m_83956_() { binds++; }
    public void m_83954_(boolean onOsx) { binds++; }
}
