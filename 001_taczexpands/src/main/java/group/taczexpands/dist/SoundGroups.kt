/*
 * Keeps the instances started under each group name so stop can end them together. play takes the
 * source entity's m_20182_() when there is one, and otherwise data.pos. A sound that is not mono
 * is dropped when there is no local player or its m_82554_ to that position exceeds distance. Mono
 * sounds skip that check and use no attenuation.
 */
package group.taczexpands.dist

import net.minecraft.client.Minecraft
import net.minecraft.client.resources.sounds.SimpleSoundInstance
import net.minecraft.client.resources.sounds.SoundInstance
import net.minecraft.util.RandomSource

// 客户端按组播放与停止声音（SoundPacketHandler）
object SoundGroups {
    private val groups = mutableMapOf<String, MutableList<SoundInstance>>()

    fun play(group: String, data: SoundInstanceData) {
        val mc = Minecraft.m_91087_()
        val pos = data.sourceEntity?.m_20182_() ?: data.pos
        if (!data.mono) {
            val player = mc.f_91074_ ?: return
            if (player.m_20182_().m_82554_(pos) > data.distance) return
        }
        val instance = SimpleSoundInstance(
            data.location, data.source, data.volume, data.pitch, RandomSource.m_216327_(), false, 0,
            if (data.mono) SoundInstance.Attenuation.NONE else SoundInstance.Attenuation.LINEAR,
            pos.f_82479_, pos.f_82480_, pos.f_82481_, data.mono
        )
        val sounds = groups.getOrPut(group) { mutableListOf() }
        // Before each add, the list drops instances for which m_120403_ is false, so a long-lived
        // group does not keep piling up entries.
        sounds.removeIf { !mc.m_91106_().m_120403_(it) }
        sounds.add(instance)
        mc.m_91106_().m_120367_(instance)
    }

    fun stop(group: String) {
        // remove takes the group out of the map, so a second stop on the same group finds nothing
        // and returns.
        val sounds = groups.remove(group) ?: return
        sounds.forEach { Minecraft.m_91087_().m_91106_().m_120399_(it) }
    }
}
