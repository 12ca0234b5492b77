/*
 * Exposes a built-in variable for the current ammo count of the entity's m_21205_ stack, but only
 * when that stack holds the TACZ modern kinetic gun.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import net.minecraft.world.entity.LivingEntity

class HeldGunAmmoCount : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Int {
        val item = ModItems.MODERN_KINETIC_GUN.get()
        val stack = entity!!.m_21205_()
        // Any other item returns -1 before the gun-specific call, which expects a gun stack.
        if (stack.m_41720_() != item) return -1
        return item.getCurrentAmmoCount(stack)
    }

    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
        )
    }
}
