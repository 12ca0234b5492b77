/*
 * Reports the damage amount from the current extra bullet data of the held gun stack (the stack
 * returned by m_21205_), or -1 when no value applies. evaluate runs its checks in order: the item
 * type, then the blocked state in GunStates, then the common gun index lookup. It returns -1 at
 * the first check that fails, and only after all three pass does it read through IAccessorGunData.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import group.taczexpands.common.accessor.IAccessorGunData
import kotlin.jvm.optionals.getOrNull
import net.minecraft.world.entity.LivingEntity

class DamageVariable : BuiltinVariables.Variable(strings[0]) {
    companion object {
        private val strings = arrayOf(
            /*0*/ StringCipher.decrypt("", longArrayOf()),
            /*1*/ StringCipher.decrypt("", longArrayOf()),
            /*2*/ StringCipher.decrypt("", longArrayOf()),
            /*3*/ StringCipher.decrypt("", longArrayOf()),
            /*4*/ StringCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Float {
        val item = ModItems.MODERN_KINETIC_GUN.get()
        // entity must be non-null here, because !! throws on null before any check runs.
        val stack = entity!!.m_21205_()
        if (stack.m_41720_() != item) return -1F
        if (GunStates.isBlocked(stack)) return -1F

        val gunId = item.getGunId(stack)
        // An unknown gun id gives an empty Optional, which getOrNull turns into null and so into
        // -1.
        val gunIndex = TimelessAPI.getCommonGunIndex(gunId).getOrNull() ?: return -1F

        return IAccessorGunData.getCurrentExtraBulletData(gunIndex.gunData, stack).damageAmount
    }
}
