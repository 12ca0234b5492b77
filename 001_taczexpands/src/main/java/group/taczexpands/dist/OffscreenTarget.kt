package group.taczexpands.dist

import com.mojang.blaze3d.pipeline.TextureTarget
import net.minecraft.client.Minecraft

class OffscreenTarget {

    var occupied: Boolean = false

    private var cachedTarget: TextureTarget? = null
    fun getTarget(): TextureTarget {
        if (cachedTarget == null) {
            cachedTarget = TextureTarget(
                Minecraft.m_91087_().m_91268_().m_85441_(),
                Minecraft.m_91087_().m_91268_().m_85442_(),
                true,
                Minecraft.f_91002_
            )
        }
        return cachedTarget!!
    }
}
