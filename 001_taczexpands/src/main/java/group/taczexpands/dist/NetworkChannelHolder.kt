package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Supplier
import kotlin.jvm.JvmStatic
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.network.NetworkRegistry

object NetworkChannelHolder {
    private val strings = initStrings()
    val VERSION: String = strings[3]

    val CHANNEL = NetworkRegistry.newSimpleChannel(
        ResourceLocation(strings[4], strings[5]),
        { this.getProtocolVersion() },
        { serverVersion -> this.matchesServerVersion(serverVersion) },
        { clientVersion -> this.matchesClientVersion(clientVersion) }
    )

    @JvmStatic
    fun <MSG> packetHandler(): BiConsumer<MSG, Supplier<NetworkEvent.Context>> {
        return BiConsumer { message: MSG, contextSupplier: Supplier<NetworkEvent.Context> ->
            markPacketHandled(
                message,
                contextSupplier
            )
        }
    }

    var index = 0

    private fun getProtocolVersion(): String {
        return VERSION
    }

    private fun matchesServerVersion(version: String?): Boolean {
        return version == VERSION
    }

    private fun matchesClientVersion(version: String?): Boolean {
        return version == VERSION
    }

    private fun initStrings(): Array<String> {
        return arrayOf<String>(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
    }

    @JvmStatic
    fun <MSG> markPacketHandled(any: MSG, ref: Supplier<NetworkEvent.Context>) {
        val context = ref.get()
        context.setPacketHandled(true)
    }
}
