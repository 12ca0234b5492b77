/*
 * Keeps one lazily built TextureTarget and hands it out from getTarget, reshaping it whenever its
 * f_83915_ or f_83916_ no longer match the window's m_85441_ and m_85442_ values.
 */
package group.taczexpands.dist

import com.mojang.blaze3d.pipeline.TextureTarget
import net.minecraft.client.Minecraft

class OffscreenTarget {

    var occupied: Boolean = false

    private var cachedTarget: TextureTarget? = null
    /**
     * The first call creates the target, so nothing is allocated until it is asked for. Later
     * calls reuse that target and call m_83941_ only when either value differs from the window's.
     */
    fun getTarget(): TextureTarget {
        if (cachedTarget == null) {
            cachedTarget = TextureTarget(
                Minecraft.m_91087_().m_91268_().m_85441_(),
                Minecraft.m_91087_().m_91268_().m_85442_(),
                true,
                Minecraft.f_91002_
            )
        }
        val window = Minecraft.m_91087_().m_91268_()
        if (cachedTarget!!.f_83915_ != window.m_85441_() || cachedTarget!!.f_83916_ != window.m_85442_()) {
            cachedTarget!!.m_83941_(window.m_85441_(), window.m_85442_(), Minecraft.f_91002_)
        }
        return cachedTarget!!
    }
}
