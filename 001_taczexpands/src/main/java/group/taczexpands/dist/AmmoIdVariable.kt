/*
 * Yields the id of the extra ammo currently selected on the gun stack from m_21205_. The same
 * fallback string is returned when that stack is not the modern kinetic gun or when no common gun
 * index exists for its gun id.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import group.taczexpands.common.accessor.IAccessorGunData
import net.minecraft.world.entity.LivingEntity

class AmmoIdVariable internal constructor() : BuiltinVariables.Variable(StringDecoder.decode("", longArrayOf())) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): String {
        val item = ModItems.MODERN_KINETIC_GUN.get()
        val stack = entity!!.m_21205_()
        if (stack.m_41720_() != item) {
            return StringDecoder.decode("", longArrayOf())
        }

        val gunId = item.getGunId(stack)
        // orElse(null) turns an empty Optional into null, so the elvis returns the fallback
        // instead of failing.
        val index = TimelessAPI.getCommonGunIndex(gunId).orElse(null) ?: return StringDecoder.decode("", longArrayOf())
        val id = IAccessorGunData.getCurrentExtraAmmoId(index.gunData, stack)
        return id.toString()
    }
}
