/*
 * Receives SkillSyncPacket messages through a Forge network handler, queues the work with
 * enqueueWork, and passes a field-by-field copy of the packet to ClientConfig.applySync.
 * createHandler wraps handle as a BiConsumer for registration.
 */
package group.taczexpands.dist

import java.util.function.Supplier

import net.minecraftforge.network.NetworkEvent

/**
 * ActionPacketHandler - 处理ActionPacket
 */
object ActionPacketHandler {
    @JvmStatic
    fun handle(packet: SkillSyncPacket, supplier: Supplier<NetworkEvent.Context>) {
        val ctx = supplier.get()
        ctx.enqueueWork {
            sendSkillSync(packet)
        }
        // Set right away, before the queued work has run.
        ctx.packetHandled = true
    }

    // 把收到的包原样转成SkillSyncPacket交给客户端处理
    private fun sendSkillSync(packet: SkillSyncPacket) {
        ClientConfig.applySync(SkillSyncPacket(packet.entityId(),
            packet.skill(),
            packet.action(),
            packet.targetId(),
            packet.stage(),
            packet.tick(),
            packet.duration(),packet.flags()))
    }
    @JvmStatic
    fun createHandler(): java.util.function.BiConsumer<SkillSyncPacket, Supplier<NetworkEvent.Context>> {
        return java.util.function.BiConsumer { p, s -> handle(p, s) }
    }
}
