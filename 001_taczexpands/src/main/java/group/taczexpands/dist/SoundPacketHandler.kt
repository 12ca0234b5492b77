/*
 * Handles SoundPacket messages on the client. handle queues the work with enqueueWork and marks
 * the packet handled, then handleSoundPacket switches on the action string. One action builds a
 * SoundInstanceData and plays it in the packet's group through SoundGroups. The other action stops
 * that group, and any other action does nothing.
 */
package group.taczexpands.dist

import java.util.function.Supplier

import net.minecraft.client.Minecraft
import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundSource
import net.minecraftforge.network.NetworkEvent

/**
 * SoundPacketHandler
 * 处理服务端发来的声音包
 */
object SoundPacketHandler {

    private val strings by lazy {
        arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
    }

    @JvmStatic
    fun handle(packet: SoundPacket, supplier: Supplier<NetworkEvent.Context>) {
        val ctx = supplier.get()
        ctx.enqueueWork {
            handleSoundPacket(packet)
        }
        ctx.packetHandled = true
    }

    private fun handleSoundPacket(packet: SoundPacket) {
        when (packet.action) {
            strings[6] -> {
                val mc = Minecraft.m_91087_()
                // Returns without playing when f_91074_ is null.
                val player = mc.f_91074_ ?: return
                // sourceType is an index into SoundSource.entries; a negative index or one past
                // the last entry drops the packet instead of throwing.
                val soundSource = SoundSource.entries.getOrNull(packet.sourceType) ?: return
                // Whatever m_6815_ returns for sourceEntityID goes into SoundInstanceData without
                // a null check.
                val sourceEntity = player.m_9236_().m_6815_(packet.sourceEntityID)

                val soundInfo =
                    SoundInstanceData(soundSource, packet.volume, packet.pitch, packet.distance,
                        ResourceLocation(packet.soundName), packet.mono, packet.sourcePos, sourceEntity)

                SoundGroups.play(packet.group, soundInfo)
            }
            strings[7] -> {
                SoundGroups.stop(packet.group)
            }
        }
    }
    @JvmStatic
    fun createHandler(): java.util.function.BiConsumer<SoundPacket, Supplier<NetworkEvent.Context>> {
        return java.util.function.BiConsumer { p, s -> handle(p, s) }
    }
}
