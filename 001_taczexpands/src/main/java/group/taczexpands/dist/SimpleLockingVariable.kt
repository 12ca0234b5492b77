/*
 * Reads the isSimpleLocking flag from the missile data of the held gun's current extra bullet
 * data. It goes through IAccessorGunData to reach the bullet data, then through
 * IAccessorBulletData to reach its holder. The checks run in the same order as in the other gun
 * variables, but every early exit here returns true rather than a negative value.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import group.taczexpands.common.accessor.IAccessorBulletData
import group.taczexpands.common.accessor.IAccessorGunData
import kotlin.jvm.optionals.getOrNull
import net.minecraft.world.entity.LivingEntity

class SimpleLockingVariable : BuiltinVariables.Variable(strings[0]) {
    companion object {
        private val strings = arrayOf(
            /*0*/ StringCipher.decrypt("", longArrayOf()),
            /*1*/ StringCipher.decrypt("", longArrayOf()),
            /*2*/ StringCipher.decrypt("", longArrayOf()),
            /*3*/ StringCipher.decrypt("", longArrayOf()),
            /*4*/ StringCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Boolean {
        val item = ModItems.MODERN_KINETIC_GUN.get()
        val stack = entity!!.m_21205_()
        // Non-gun, blocked and unknown-gun cases all return true. A true result therefore does not
        // by itself show that the missile data has simple locking set.
        if (stack.m_41720_() != item) return true
        if (GunStates.isBlocked(stack)) return true

        val gunId = item.getGunId(stack)
        val gunData = TimelessAPI.getCommonGunIndex(gunId).getOrNull() ?: return true

        // The extra bullet data is looked up from both the gun data and the stack, so the flag
        // follows the stack's current state and not the gun data alone.
        return IAccessorBulletData.getBulletExtraHolder(
            IAccessorGunData.getCurrentExtraBulletData(gunData.gunData, stack)
        ).missileData.isSimpleLocking
    }
}
