/*
 * Applies server-sent animation packets on the client. handle queues applyPacket onto the client
 * thread and marks the packet handled, and consumer wraps handle as a BiConsumer. applyPacket
 * either edits the animation redirect table in RenderStateCache or plays or stops an animation on
 * an extra track of the held gun's animation state context. That track list grows on demand.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.client.resource.GunDisplayInstance
import group.taczexpands.client.accessor.IAccessorAnimationStateContext
import java.util.function.BiConsumer
import java.util.function.Supplier
import net.minecraft.client.Minecraft
import net.minecraftforge.network.NetworkEvent

/**
 * 动画网络包处理器
 *
 * S2C (服务端 → 客户端) 时在逻辑客户端 (client thread) 上执行。
 */
object AnimationPacketHandler {

    @JvmStatic
    fun handle(packet: ActionContainer, supplier: Supplier<NetworkEvent.Context>) {
        val ctx = supplier.get()
        // Forge runs packet handlers off the main thread, so client state is only touched inside
        // enqueueWork.
        ctx.enqueueWork {
            applyPacket(packet)
        }
        // Set immediately, before the queued work runs.
        ctx.packetHandled = true
    }

    @JvmStatic
    fun consumer(): BiConsumer<ActionContainer, Supplier<NetworkEvent.Context>> = BiConsumer(::handle)

    private fun applyPacket(packet: ActionContainer) {
        // A negative index drops every action, including the redirect actions that never use a
        // track.
        if (packet.trackIndex < 0) return
        val player = Minecraft.m_91087_().f_91074_ ?: return

        // ADD_REDIRECT 和 REMOVE_REDIRECT 不需要当前枪械
        if (packet.action == ActionContainer.Action.ADD_REDIRECT) {
            RenderStateCache.putAnimationRedirect(packet.animationName, packet.redirectTarget)
            return
        }
        if (packet.action == ActionContainer.Action.REMOVE_REDIRECT) {
            RenderStateCache.removeAnimationRedirect(packet.animationName)
            return
        }

        // Gun display is looked up from the item returned by player.m_21205_(); an empty result
        // makes PLAY and STOP do nothing.
        val gunDisplay = TimelessAPI.getGunDisplay(player.m_21205_())

        gunDisplay.ifPresent { instance: GunDisplayInstance ->

            val context = instance.getAnimationStateMachine().getContext() ?: return@ifPresent
            val animationController = instance.getAnimationStateMachine().getAnimationController()
            if (packet.action == ActionContainer.Action.PLAY) {
                if (animationController.containPrototype(packet.animationName)) {
                    val tracks = (context as IAccessorAnimationStateContext).`taczexpands$getExtraTracks`()
                    // Tracks are appended and kept. For example, trackIndex 2 with no extra tracks
                    // assigns three new tracks, so index 2 exists.
                    while (tracks.size < packet.trackIndex + 1) tracks.add(context.assignNewTrack(0))
                    val track = tracks[packet.trackIndex]
                    try {
                        // Failures are printed rather than thrown, so the queued task still
                        // completes.
                        context.runAnimation(packet.animationName, track, packet.transitionTime, packet.speed, packet.loopCount)
                    } catch (e: Exception) { e.printStackTrace() }
                }
            } else if (packet.action == ActionContainer.Action.STOP) {
                val tracks = (context as IAccessorAnimationStateContext).`taczexpands$getExtraTracks`()
                // STOP never creates tracks; an index outside the list is ignored.
                if (packet.trackIndex in tracks.indices) {
                    val track = tracks[packet.trackIndex]
                    try { context.stopAnimation(track) } catch (e: Exception) { e.printStackTrace() }
                }
            }
        }
    }

}
