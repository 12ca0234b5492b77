/*
 * Reads missile settings from a gun stack's tag; a stack without a tag has no profile and is not
 * locking.
 */
package group.taczexpands.dist

import net.minecraft.world.item.ItemStack

// 枪物品上的导弹设置（NBT）：飞行方案序号与是否为锁定枪
object MissileGunHelper {
    const val PROFILE_TAG = "TaczExpandsFlightProfile"
    const val LOCKING_TAG = "TaczExpandsLockingGun"

    fun getProfileIndex(stack: ItemStack): Int? {
        val tag = stack.m_41783_() ?: return null
        // The key is checked first, so a missing profile gives null, not 0.
        return if (tag.m_128441_(PROFILE_TAG)) tag.m_128451_(PROFILE_TAG) else null
    }

    fun isLockingGun(stack: ItemStack): Boolean = stack.m_41783_()?.m_128471_(LOCKING_TAG) ?: false
}
