/*
 * Carries one variable name as a packet: write puts the name into the buffer as a string, and read
 * builds a new request from the next string. The encoder and decoder wrap those two so a network
 * channel can register them.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function
import net.minecraft.network.FriendlyByteBuf

// C2S: the client asks the server for the value of a variable (VariableCache → EvalPacketHandler)
class VariableRequest(val name: String) {
    companion object {
        @JvmStatic
        fun write(packet: VariableRequest, buf: FriendlyByteBuf) {
            buf.m_130070_(packet.name)
        }

        @JvmStatic
        fun read(buf: FriendlyByteBuf): VariableRequest = VariableRequest(buf.m_130277_())

        @JvmStatic
        fun encoder(): BiConsumer<VariableRequest, FriendlyByteBuf> = BiConsumer(::write)

        @JvmStatic
        fun decoder(): Function<FriendlyByteBuf, VariableRequest> = Function(::read)
    }
}
