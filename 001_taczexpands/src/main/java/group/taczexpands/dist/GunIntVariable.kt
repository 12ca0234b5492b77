/*
 * Exposes the Int that GunStates stores on a held MODERN_KINETIC_GUN stack, or -1 for any other
 * item.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import net.minecraft.world.entity.LivingEntity

class GunIntVariable : BuiltinVariables.Variable(strings[0]) {
    companion object {
        private val strings = arrayOf(
            /*0*/ StringCipher.decrypt("", longArrayOf()),
            /*1*/ StringCipher.decrypt("", longArrayOf()),
            /*2*/ StringCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Int {
        val item = ModItems.MODERN_KINETIC_GUN.get()
        val stack = entity!!.m_21205_()
        if (stack.m_41720_() != item) return -1
        // A missing stored value (null) also becomes -1. A non-gun stack and a gun with nothing
        // stored therefore give the same result.
        return GunStates.getStoredValue(stack) ?: -1
    }
}
