/*
 * Stores per-stack skill values in one sub-compound of the item's tag, under fixed keys such as
 * FloatA or FlagB, so readers can tell an unset value (null) from zero or false. Setters create
 * the tag and sub-compound on first write, while readers never create anything. Inaccuracy keys
 * are built per InaccuracyType and fall back to the gun's own data from TimelessAPI, and the
 * aiming readers rescale the aim value by the gun's stance ratios. GunStates reads further keys
 * from the same sub-compound through the internal getters.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.item.IGun
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType
import kotlin.jvm.optionals.getOrNull
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack

/**
 * 枪械物品堆栈上的技能状态（存于堆栈标签 TaczExpandsGunState 中）；null 表示未设置
 */
object GunStateHelper {
    private const val ROOT = "TaczExpandsGunState"

    /**
     * Returns null instead of creating tags, so a read on a plain stack leaves it unchanged.
     */
    private fun read(stack: ItemStack): CompoundTag? =
        stack.m_41783_()?.let { if (it.m_128441_(ROOT)) it.m_128469_(ROOT) else null }

    /**
     * Creates the stack tag and the sub-compound when missing; only the setters call this.
     */
    private fun write(stack: ItemStack): CompoundTag {
        val tag = stack.m_41784_()
        if (!tag.m_128441_(ROOT)) tag.m_128365_(ROOT, CompoundTag())
        return tag.m_128469_(ROOT)
    }

    internal fun getFloat(stack: ItemStack, key: String): Float? = read(stack)?.let { if (it.m_128441_(key)) it.m_128457_(key) else null }
    internal fun getInt(stack: ItemStack, key: String): Int? = read(stack)?.let { if (it.m_128441_(key)) it.m_128451_(key) else null }
    internal fun getFlag(stack: ItemStack, key: String): Boolean? = read(stack)?.let { if (it.m_128441_(key)) it.m_128471_(key) else null }
    private fun setFlag(stack: ItemStack, key: String, value: Boolean?) {
        // A null value removes the key so the getters report it as unset again, and the removal
        // goes through read, so it never creates a tag.
        if (value == null) read(stack)?.m_128473_(key) else write(stack).m_128379_(key, value)
    }
    /**
     * Example: prefix Inaccuracy with type AIM gives InaccuracyAIM; a null type leaves the bare
     * prefix.
     */
    private fun typeKey(prefix: String, type: InaccuracyType?) = prefix + (type?.name ?: "")

    // ExpressionParameter 写入
    fun setIntA(stack: ItemStack, value: Int) = write(stack).m_128405_("IntA", value)
    fun setIntB(stack: ItemStack, value: Int) = write(stack).m_128405_("IntB", value)
    fun setFloatA(stack: ItemStack, value: Float) = write(stack).m_128350_("FloatA", value)
    fun setFloatB(stack: ItemStack, value: Float) = write(stack).m_128350_("FloatB", value)
    fun setFloatC(stack: ItemStack, value: Float) = write(stack).m_128350_("FloatC", value)
    fun setFloatD(stack: ItemStack, value: Float) = write(stack).m_128350_("FloatD", value)
    fun setAimBase(stack: ItemStack, value: Float) = write(stack).m_128350_("AimBase", value)
    fun setFlagA(stack: ItemStack, value: Boolean?) = setFlag(stack, "FlagA", value)
    fun setFlagB(stack: ItemStack, value: Boolean?) = setFlag(stack, "FlagB", value)
    fun setFlagC(stack: ItemStack, value: Boolean?) = setFlag(stack, "FlagC", value)
    /**
     * Takes a non-null Boolean, so FlagD, read by GunStates.isBlocked, can be set but not cleared
     * through this helper.
     */
    fun setFlagD(stack: ItemStack, value: Boolean) = setFlag(stack, "FlagD", value)
    fun setInaccuracy(stack: ItemStack, type: InaccuracyType?, value: Float) = write(stack).m_128350_(typeKey("Inaccuracy", type), value)
    fun setInaccuracyAdd(stack: ItemStack, type: InaccuracyType?, value: Float) = write(stack).m_128350_(typeKey("InaccuracyAdd", type), value)

    // 变量读取
    fun getFireRateModifier(stack: ItemStack): Float? = getFloat(stack, "FloatA")
    fun getCurrentGunStat(stack: ItemStack): Float? = getFloat(stack, "FloatB")
    fun getGunValue(stack: ItemStack): Float? = getFloat(stack, "FloatC")
    fun readFloat(stack: ItemStack): Float? = getFloat(stack, "FloatD")
    /**
     * FloatB is also read by getCurrentGunStat; here an unset value yields the caller's default.
     */
    fun readFloatAlt(stack: ItemStack, default: Float?): Float? = getFloat(stack, "FloatB") ?: default
    fun getFloatValue(stack: ItemStack): Float? = getFloat(stack, "AimBase")
    /**
     * IntA is stored as an int and widened to Float for callers.
     */
    fun getCurrentAmmoCount(stack: ItemStack): Float? = getInt(stack, "IntA")?.toFloat()
    fun getGunAim(stack: ItemStack): Boolean? = getFlag(stack, "FlagA")
    fun getGunFlag(stack: ItemStack): Boolean? = getFlag(stack, "FlagB")
    fun getGunState(stack: ItemStack): Boolean? = getFlag(stack, "FlagC")
    // 未设置时取手持枪械数据中该状态的不准确度
    fun getCurrentInaccuracy(stack: ItemStack, type: InaccuracyType?): Float? = getFloat(stack, typeKey("Inaccuracy", type)) ?: gunInaccuracy(stack, type)
    fun getCurrentSpread(stack: ItemStack, type: InaccuracyType?): Float? = getFloat(stack, typeKey("InaccuracyAdd", type)) ?: gunInaccuracy(stack, type)
    // 瞄准时该姿态的不准确度：瞄准值乘以枪械数据中该姿态与站立之比
    fun getInaccuracy(stack: ItemStack, type: InaccuracyType?): Float? = aiming(stack, type, ::getCurrentInaccuracy)
    fun resolveInaccuracy(stack: ItemStack, type: InaccuracyType?): Float? = aiming(stack, type, ::getCurrentSpread)

    /**
     * Null when the stack is not a gun, its id has no common index or type is null; otherwise the
     * gun data's inaccuracy entry for that type.
     */
    private fun gunInaccuracy(stack: ItemStack, type: InaccuracyType?): Float? {
        val gunId = IGun.getIGunOrNull(stack)?.getGunId(stack) ?: return null
        return TimelessAPI.getCommonGunIndex(gunId).getOrNull()?.gunData?.inaccuracy?.get(type ?: return null)
    }

    /**
     * Example: an aim value of 0.5 with gun data STAND 2 and MOVE 4 gives 0.5 * 4 / 2 = 1.0 for
     * MOVE. A missing or zero STAND returns aim unscaled, and a type the gun data lacks, or a null
     * type, uses ratio 1.
     */
    private fun aiming(stack: ItemStack, type: InaccuracyType?, read: (ItemStack, InaccuracyType?) -> Float?): Float? {
        val aim = read(stack, InaccuracyType.AIM) ?: return null
        val stand = gunInaccuracy(stack, InaccuracyType.STAND)?.takeIf { it != 0f } ?: return aim
        return aim * (gunInaccuracy(stack, type) ?: stand) / stand
    }

    // 额外弹药（null 回到默认弹药）
    fun setExtraAmmoId(stack: ItemStack, id: ResourceLocation?) {
        // A null id deletes the key, so getExtraAmmoId returns null again.
        if (id == null) read(stack)?.m_128473_("ExtraAmmo") else write(stack).m_128359_("ExtraAmmo", id.toString())
    }
    fun getExtraAmmoId(stack: ItemStack): ResourceLocation? = read(stack)?.let { if (it.m_128441_("ExtraAmmo")) ResourceLocation(it.m_128461_("ExtraAmmo")) else null }

    // 按键切换的状态
    fun isUsingUnderBarrel(stack: ItemStack): Boolean = getFlag(stack, "UnderBarrel") ?: false
    fun setUsingUnderBarrel(stack: ItemStack, value: Boolean) = setFlag(stack, "UnderBarrel", value)
    /**
     * Reads the same UnderBarrel flag as isUsingUnderBarrel.
     */
    fun isDrawn(stack: ItemStack): Boolean = isUsingUnderBarrel(stack)
    fun isLaserOn(stack: ItemStack): Boolean = getFlag(stack, "Laser") ?: false
    fun setLaserOn(stack: ItemStack, value: Boolean) = setFlag(stack, "Laser", value)
    fun isFlashlightOn(stack: ItemStack): Boolean = getFlag(stack, "Flashlight") ?: false
    fun setFlashlightOn(stack: ItemStack, value: Boolean) = setFlag(stack, "Flashlight", value)
}
