/*
 * Answers a client's VariableRequest on the server's main thread by evaluating the requested name
 * for the sending player and replying with a VARIABLE SyncPacket.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Supplier
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.NetworkEvent

object EvalPacketHandler {

    @JvmStatic
    fun createHandler(): BiConsumer<VariableRequest, Supplier<NetworkEvent.Context>> {
        return BiConsumer { msg: VariableRequest, ctx: Supplier<NetworkEvent.Context> ->
            handlePacket(msg, ctx)
        }
    }

    @JvmStatic
    fun handlePacket(msg: VariableRequest, ctx: Supplier<NetworkEvent.Context>) {
        val context = ctx.get()
        context.enqueueWork {
            // A request with no sender player is dropped without any reply.
            val player: ServerPlayer = context.sender ?: return@enqueueWork
            val name = msg.name

            // Only plain identifiers (letters, digits, '_') are evaluated
            val needsEval = name.all { it.isLetterOrDigit() || it == '_' }

            // A name such as "hp_max" is evaluated as "str(hp_max)", while "a+b" fails the check
            // and gets "". An empty name passes, because all is true on an empty string.
            val result = if (needsEval) {
                try {
                    val value = PlaceholderEvaluator.buildExpressionWithDefaults(
                        "str($name)",
                        PlayerEventContext(player),
                        player
                    ).evaluate()
                    value.getStringValue()
                } catch (e: Exception) {
                    ""
                }
            } else ""

            // The reply always echoes the requested name, and a failed or skipped evaluation sends
            // an empty result.
            NetworkSender.sendToPlayer(
                SyncPacket(SyncPacket.Type.VARIABLE, msg.name, result),
                player
            )
        }
        // Set outside enqueueWork, so the packet is marked handled before the queued work runs.
        context.packetHandled = true
    }
}
