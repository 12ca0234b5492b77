/*
 * Draws a full-screen texture overlay on the client HUD for as long as a tick counter stays above
 * zero. Callers set time, and decrementTime counts it down by one per call. render draws nothing
 * when there is no local player, when the player's m_146888_() value is positive, or when the
 * counter has run out.
 */
package group.taczexpands.dist

import com.mojang.blaze3d.systems.RenderSystem
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.client.gui.overlay.ForgeGui
import net.minecraftforge.client.gui.overlay.IGuiOverlay

object FreezeOverlay : IGuiOverlay {
    /**
     * This must stay above powderSnowOutlineLocation, because property initializers run in order
     * and strings[4] is read there.
     */
    private val strings = initStrings()

    /**
     * The overlay shows only while this is positive.
     */
    var time: Int = 0

    val powderSnowOutlineLocation: ResourceLocation = ResourceLocation(strings[4])

    private fun initStrings() = arrayOf(
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf())
    )

    fun drawOutline(graphics: GuiGraphics, location: ResourceLocation, alpha: Float, width: Int, height: Int) {
        // Depth testing and depth writes are turned off so the overlay draws over the scene, then
        // turned back on afterwards.
        RenderSystem.disableDepthTest()
        RenderSystem.depthMask(false)

        graphics.m_280246_(1.0f, 1.0f, 1.0f, alpha)
        graphics.m_280398_(location, 0, 0, -90, 0.0F, 0.0F, width, height, width, height)

        RenderSystem.depthMask(true)
        RenderSystem.enableDepthTest()
        // This resets the shader colour to opaque white so that later GUI drawing is not tinted by
        // alpha.
        graphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f)
    }

    override fun render(gui: ForgeGui, graphics: GuiGraphics, partialTick: Float, screenWidth: Int, screenHeight: Int) {
        val player = Minecraft.m_91087_().f_91074_ ?: return
        if (player.m_146888_() > 0) return
        if (time <= 0) return

        val alpha = 1.0f
        drawOutline(graphics, powderSnowOutlineLocation, alpha, screenWidth, screenHeight)
    }

    fun decrementTime() {
        // The counter stops at zero and never goes negative.
        if (time > 0) time -= 1
    }
}
