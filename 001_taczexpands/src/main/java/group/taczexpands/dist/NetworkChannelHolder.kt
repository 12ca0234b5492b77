/*
 * Sets up one Forge SimpleChannel and registers eleven message types on it. The channel id and the
 * protocol version come from a string table built when the object initialises. The client-side and
 * server-side acceptance checks both require an exact match with VERSION, so a peer with any other
 * version string, or null, is refused. registerPackets gives each message the next id from index,
 * in call order. The three server-bound messages always get their real handlers. The eight
 * client-bound ones get their real handlers only on a client dist; elsewhere they get
 * packetHandler(), which just marks them handled.
 */
package group.taczexpands.dist

import java.util.Optional
import java.util.function.BiConsumer
import java.util.function.Supplier
import kotlin.jvm.JvmStatic
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.fml.loading.FMLLoader
import net.minecraftforge.network.NetworkDirection
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.network.NetworkRegistry

object NetworkChannelHolder {
    /**
     * Kotlin object properties initialise top to bottom, so this must stay above VERSION and
     * CHANNEL. If it moved below them, both would read an array that has not been assigned yet.
     */
    private val strings = initStrings()
    val VERSION: String = strings[3]

    /**
     * The channel id is built from entries 4 and 5. The three lambdas supply the version this side
     * sends and the checks for the version the other side reports.
     */
    val CHANNEL = NetworkRegistry.newSimpleChannel(
        ResourceLocation(strings[4], strings[5]),
        { getProtocolVersion() },
        { serverVersion -> matchesServerVersion(serverVersion) },
        { clientVersion -> matchesClientVersion(clientVersion) }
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

    /**
     * Each registerMessage call takes index++, so the eleven messages get ids 0 to 10 in the order
     * they are registered. Reordering or inserting a registration shifts every later id. A second
     * call to registerPackets would continue from 11 rather than restarting at 0.
     */
    var index = 0

    // Registers every packet; on a server dist the client-bound ones only get marked handled
    fun registerPackets() {
        // This flag is read once. It picks, for each client-bound message, between the real
        // handler and packetHandler().
        val client = FMLLoader.getDist().isClient
        val toClient = Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        val toServer = Optional.of(NetworkDirection.PLAY_TO_SERVER)
        CHANNEL.registerMessage(index++, AmmoTypeMessage::class.java, AmmoTypeMessage.encoder(), AmmoTypeMessage.decoder(), AmmoSwitchHandler.createHandler(), toServer)
        CHANNEL.registerMessage(index++, CameraActionPacket::class.java, CameraActionPacket.encoder(), CameraActionPacket.decoder(), GunInputHandler.createHandler(), toServer)
        CHANNEL.registerMessage(index++, VariableRequest::class.java, VariableRequest.encoder(), VariableRequest.decoder(), EvalPacketHandler.createHandler(), toServer)
        CHANNEL.registerMessage(index++, ClientActionPacket::class.java, ClientActionPacket.encoder(), ClientActionPacket.decoder(), if (client) GunActionHandler.createPacketHandler() else packetHandler(), toClient)
        CHANNEL.registerMessage(index++, ActionPacket::class.java, ActionPacket.encoder(), ActionPacket.decoder(), if (client) GunActionPackets.createPacketConsumer() else packetHandler(), toClient)
        CHANNEL.registerMessage(index++, SkillSyncPacket::class.java, SkillSyncPacket.encoder(), SkillSyncPacket.decoder(), if (client) ActionPacketHandler.createHandler() else packetHandler(), toClient)
        CHANNEL.registerMessage(index++, SyncPacket::class.java, SyncPacket.encoder(), SyncPacket.decoder(), if (client) SyncPacketHandler.createHandler() else packetHandler(), toClient)
        CHANNEL.registerMessage(index++, SoundPacket::class.java, SoundPacket.encoder(), SoundPacket.decoder(), if (client) SoundPacketHandler.createHandler() else packetHandler(), toClient)
        CHANNEL.registerMessage(index++, ActionContainer::class.java, ActionContainer.encoder(), ActionContainer.decoder(), if (client) AnimationPacketHandler.consumer() else packetHandler(), toClient)
        // FlashPacket and ShakeParams have no handler factory here, so inline lambdas forward to
        // their static handle methods.
        CHANNEL.registerMessage(index++, FlashPacket::class.java, FlashPacket.encoder(), FlashPacket.decoder(), if (client) BiConsumer { p: FlashPacket, s -> FlashPacket.handle(p, s) } else packetHandler(), toClient)
        CHANNEL.registerMessage(index++, ShakeParams::class.java, ShakeParams.encoder(), ShakeParams.decoder(), if (client) BiConsumer { p: ShakeParams, s -> ShakeParams.handle(p, s) } else packetHandler(), toClient)
    }

    private fun getProtocolVersion(): String {
        return VERSION
    }

    /**
     * Plain equality is used, so a null version never matches and an exact string match is
     * required.
     */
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
    fun <MSG> markPacketHandled(message: MSG, contextSupplier: Supplier<NetworkEvent.Context>) {
        // Only the context is used; the message argument is ignored.
        val context = contextSupplier.get()
        context.setPacketHandled(true)
    }
}
