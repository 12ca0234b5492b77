/*
 * Reads IntB and FlagD from GunStateHelper's sub-compound; getCount turns an unset IntB into 0,
 * while getStoredValue keeps null.
 */
package group.taczexpands.dist

import net.minecraft.world.item.ItemStack

/**
 * GunStateHelper 中整数与锁定标记的读取
 */
object GunStates {
    fun getCount(stack: ItemStack): Int = GunStateHelper.getInt(stack, "IntB") ?: 0
    fun getStoredValue(stack: ItemStack): Int? = GunStateHelper.getInt(stack, "IntB")
    // setFlagD：枪械数据不可用
    fun isBlocked(stack: ItemStack): Boolean = GunStateHelper.getFlag(stack, "FlagD") ?: false
}
