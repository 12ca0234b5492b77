/*
 * Carries a single ammo type identifier over the network, with static hooks that write it into a
 * byte buffer and rebuild it on the receiving side.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.resources.ResourceLocation

class AmmoTypeMessage(val ammoType: ResourceLocation) {
    companion object {
        @JvmStatic fun write(message: AmmoTypeMessage, buf: FriendlyByteBuf) {
            buf.m_130085_(message.ammoType)
        }
        
        /**
         * Wraps read as a Function for registration code, so read must consume exactly what write
         * puts into the buffer.
         */
        @JvmStatic fun decoder(): Function<FriendlyByteBuf, AmmoTypeMessage> {
            return Function(::read)
        }
        
        @JvmStatic fun encoder(): BiConsumer<AmmoTypeMessage, FriendlyByteBuf> {
            return BiConsumer(::write)
        }
        
        @JvmStatic fun read(buf: FriendlyByteBuf): AmmoTypeMessage {
            return AmmoTypeMessage(buf.m_130281_())
        }
    }
}
