// Stand-in for the game's class of the same name: only what the mod calls.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
    public TextureTarget(int width, int height, boolean useDepth, boolean onOsx) { super(useDepth); m_83941_(width, height, onOsx); }
}
