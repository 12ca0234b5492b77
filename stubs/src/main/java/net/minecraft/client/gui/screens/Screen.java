// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    public int f_96543_, f_96544_;
    protected Font f_96547_;

    protected Screen(Component title) { this.f_96539_ = title; }
    /**
     * Unlike the game, this posts no Forge init events and clears no widgets before calling init.
     */
    public final void m_6575_(Minecraft mc, int width, int height) { f_96541_ = mc; f_96547_ = mc.f_91062_; f_96543_ = width; f_96544_ = height; m_7856_(); }
    protected void m_7856_() { }
    public boolean m_7043_() { return true; }
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { }
    public boolean m_6348_(double mouseX, double mouseY, int button) { return false; }
    public void m_7379_() { if (f_96541_ != null) f_96541_.m_91152_(null); }
    public void m_7861_() { }
}
