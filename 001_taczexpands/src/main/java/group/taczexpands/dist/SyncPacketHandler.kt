/*
 * Receives sync packets from the network and applies each one to client-side caches. createHandler
 * wraps enqueuePacket as a BiConsumer. enqueuePacket queues dispatchPacket through the network
 * context. dispatchPacket chooses the cache update by packet type, comparing keys and values
 * against entries of a string table built in the init block.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Supplier
import net.minecraftforge.network.NetworkEvent

object SyncPacketHandler {

    /**
     * Packet types not named below fall through to the empty else branch and are ignored.
     */
    private fun dispatchPacket(packet: SyncPacket) {
        when (packet.type()) {
            SyncPacket.Type.VARIABLE -> {
                VariableCache.setValue(packet.key(), packet.value())
            }
            SyncPacket.Type.INVALIDATE_VARIABLE -> {
                VariableCache.requestRefresh(packet.key())
            }
            SyncPacket.Type.INVALIDATE_ALL_VARIABLE -> {
                VariableCache.refreshAll()
            }
            SyncPacket.Type.UTIL_API -> {
                // The stored flag is true only when the value exactly equals the table entry; any
                // other value stores false.
                RenderStateCache.putScopeElementRender(packet.key(), packet.value() == stringTable[6])
            }
            SyncPacket.Type.VOLATILE -> {
                // Only two keys are recognised here; a VOLATILE packet with any other key changes
                // nothing.
                if (packet.key() == stringTable[7]) {
                    RenderStateCache.setScopeElementDirty(packet.value() == stringTable[8])
                } else if (packet.key() == stringTable[9]) {
                    RenderStateCache.setAnimationRedirectDirty(packet.value() == stringTable[10])
                }
            }
            else -> {}
        }
    }

    @JvmStatic
    fun createHandler(): BiConsumer<SyncPacket, Supplier<NetworkEvent.Context>> {
        return BiConsumer<SyncPacket, Supplier<NetworkEvent.Context>> { packet, supplier -> enqueuePacket(packet, supplier) }
    }

    @JvmStatic
    fun enqueuePacket(packet: SyncPacket, supplier: Supplier<NetworkEvent.Context>) {
        val context = supplier.get()
        // enqueueWork defers the dispatch to the main thread instead of running it on the network
        // thread, so the cache writes happen there.
        context.enqueueWork { dispatchPacket(packet) }
        // The packet is marked handled at once, before the queued work has run.
        context.setPacketHandled(true)
    }

    /**
     * Filled once by the init block; dispatchPacket reads only entries 6 through 10.
     */
    private lateinit var stringTable: Array<String>

    init {
        initStrings()
    }

    private fun initStrings() {
        stringTable = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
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
}
