/*
 * Reports the aim-type spread of a MODERN_KINETIC_GUN stack from the entity's m_21205_, falling
 * back to -1.0 otherwise.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType
import net.minecraft.world.entity.LivingEntity

class AimSpreadVariable : BuiltinVariables.Variable(
    `fp$LR`.N("", longArrayOf())
) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Float {
        val item = ModItems.MODERN_KINETIC_GUN.get()
        val gun = entity!!.m_21205_()
        if (gun.m_41720_() != item) return -1.0f
        // A null result from the helper also maps to -1.0, the same as the wrong-item case.
        return GunStateHelper.getCurrentSpread(gun, InaccuracyType.AIM) ?: -1.0f
    }
}
