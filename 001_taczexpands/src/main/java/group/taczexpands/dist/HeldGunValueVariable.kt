/*
 * Exposes a built-in Float variable that returns GunStateHelper.getGunValue for the stack from
 * m_21205_ when that stack's item is MODERN_KINETIC_GUN.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import net.minecraft.world.entity.LivingEntity

// 获取持有枪械的值
class HeldGunValueVariable : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Float {
        val modGun = ModItems.MODERN_KINETIC_GUN.get()
        // A non-null entity is required; entity!! throws otherwise.
        val gunStack = entity!!.m_21205_()
        // -1f marks both a non-matching item and a null value from the helper, so a stored value
        // of -1 cannot be told apart from those cases.
        if (gunStack.m_41720_() != modGun) {
            return -1f
        }
        val value = GunStateHelper.getGunValue(gunStack)
        return if (value != null) value else -1f
    }
    
    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
    }
}
