// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    /**
     * Draw calls are only logged here as text, while the game renders them.
     */
    public final List<String> drawn = new ArrayList<>();

    public PoseStack m_280168_() { return pose; }
    public void m_280480_(ItemStack stack, int x, int y) { drawn.add("item " + stack + " @" + x + "," + y); }
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { drawn.add("text '" + text + "' @" + x + "," + y); return x + font.m_92895_(text); }
    /**
     * The game applies this colour to later draws, but here it is ignored.
     */
    public void m_280246_(float r, float g, float b, float a) { }
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { drawn.add("fill #" + Integer.toHexString(color) + " @" + x1 + "," + y1 + " " + (x2 - x1) + "x" + (y2 - y1)); }
    public void m_280398_(ResourceLocation texture, int x, int y, int z, float u, float v, int w, int h, int texW, int texH) { drawn.add("blit " + texture + " @" + x + "," + y + " " + w + "x" + h); }
}
