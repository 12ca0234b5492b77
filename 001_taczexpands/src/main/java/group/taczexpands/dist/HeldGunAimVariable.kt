/*
 * Exposes a built-in Int variable giving the aim state, from GunStateHelper.getGunAim, of the
 * stack returned by m_21205_, but only when that stack's item is MODERN_KINETIC_GUN.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import net.minecraft.world.entity.LivingEntity

// 获取持有枪械的开镜状态：未持枪或未知返回-1，是返回1，否返回0
class HeldGunAimVariable : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Int {
        val modGun = ModItems.MODERN_KINETIC_GUN.get()
        // This variable needs a non-null entity: entity!! throws when it is absent rather than
        // producing -1.
        val gunStack = entity!!.m_21205_()
        // Any other item returns -1 before the helper is called.
        if (gunStack.m_41720_() != modGun) {
            return -1
        }
        val aim = GunStateHelper.getGunAim(gunStack)
        // A null from getGunAim is the unknown case, kept distinct from false, which gives 0.
        if (aim != null) {
            return if (aim) 1 else 0
        }
        return -1
    }
    
    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
    }
}
