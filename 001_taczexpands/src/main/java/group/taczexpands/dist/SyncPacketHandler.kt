package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Supplier
import net.minecraftforge.network.NetworkEvent

object SyncPacketHandler {

    private fun dispatchPacket(tz: SyncPacket) {
        when (tz.type()) {
            SyncPacket.Type.VARIABLE -> {
                VariableCache.setValue(tz.key(), tz.value())
            }
            SyncPacket.Type.INVALIDATE_VARIABLE -> {
                VariableCache.requestRefresh(tz.key())
            }
            SyncPacket.Type.INVALIDATE_ALL_VARIABLE -> {
                VariableCache.refreshAll()
            }
            SyncPacket.Type.UTIL_API -> {
                RenderStateCache.putScopeElementRender(tz.key(), tz.value() == stringTable[6])
            }
            SyncPacket.Type.VOLATILE -> {
                if (tz.key() == stringTable[7]) {
                    RenderStateCache.setScopeElementDirty(tz.value() == stringTable[8])
                } else if (tz.key() == stringTable[9]) {
                    RenderStateCache.setAnimationRedirectDirty(tz.value() == stringTable[10])
                }
            }
            else -> {}
        }
    }

    @JvmStatic
    fun createHandler(): BiConsumer<SyncPacket, Supplier<NetworkEvent.Context>> {
        val function = ::enqueuePacket
        return BiConsumer<SyncPacket, Supplier<NetworkEvent.Context>> { tz, signal -> function(tz, signal) }
    }

    @JvmStatic
    fun enqueuePacket(tz: SyncPacket, signal: Supplier<NetworkEvent.Context>) {
        val context = signal.get()
        context.enqueueWork { dispatchPacket(tz) }
        context.setPacketHandled(true)
    }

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
