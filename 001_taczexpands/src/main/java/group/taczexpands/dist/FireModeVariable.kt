/*
 * Reports the held gun's fire mode as its enum ordinal, so the number follows the enum's
 * declaration order; -1 means the stack from m_21205_ is not the modern kinetic gun.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import net.minecraft.world.entity.LivingEntity

class FireModeVariable internal constructor() : BuiltinVariables.Variable(StringDecoder.decode("", longArrayOf())) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Int {
        val item = ModItems.MODERN_KINETIC_GUN.get()
        val stack = entity!!.m_21205_()
        if (stack.m_41720_() != item) {
            return -1
        }
        return item.getFireMode(stack).ordinal
    }
}
