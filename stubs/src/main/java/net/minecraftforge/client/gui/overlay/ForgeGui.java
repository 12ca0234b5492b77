// Stand-in for Forge's ForgeGui: the HUD that overlays are drawn on; draws the registered overlays in order.
package net.minecraftforge.client.gui.overlay;

import java.util.Map;
import net.minecraft.client.gui.GuiGraphics;

public class ForgeGui {
    private final Map<String, IGuiOverlay> overlays;

    public ForgeGui(Map<String, IGuiOverlay> overlays) {
        this.overlays = overlays;
    }

    public void render(GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        for (IGuiOverlay overlay : overlays.values()) overlay.render(this, guiGraphics, partialTick, screenWidth, screenHeight);
    }
}
