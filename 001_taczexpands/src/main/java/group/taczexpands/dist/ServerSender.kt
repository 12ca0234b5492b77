/*
 * Holds a native init hook and sends packets from the client to the server over the shared network
 * channel.
 */
package group.taczexpands.dist

object ServerSender {
    private lateinit var strings: Array<String>

    init {
        loadStrings()
    }

    private fun loadStrings() {
        strings = arrayOf(
            `fp$LR`.N("", longArrayOf()),
        )
    }

    external fun init(): Boolean
    fun sendPacket(packet: Any) {
        NetworkChannelHolder.CHANNEL.sendToServer(packet)
    }
}
