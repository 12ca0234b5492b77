/*
 * Builds a map of the held gun's recoil keyframes, with one list of time/value maps for yaw and
 * one for pitch. evaluate first checks the item type, the blocked state and the common gun index
 * in that order, and returns an empty map at the first check that fails. It then reads the recoil
 * data and adds each axis only when that axis is present.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import kotlin.jvm.optionals.getOrNull
import net.minecraft.world.entity.LivingEntity

class RecoilKeyframesVariable : BuiltinVariables.Variable(strings[0]) {
    companion object {
        private val strings = arrayOf(
            /*0*/ StringCipher.decrypt("", longArrayOf()),
            /*1*/ StringCipher.decrypt("", longArrayOf()),
            /*2*/ StringCipher.decrypt("", longArrayOf()),
            /*3*/ StringCipher.decrypt("", longArrayOf()),
            /*4*/ StringCipher.decrypt("", longArrayOf()),
            /*5*/ StringCipher.decrypt("", longArrayOf()),
            /*6*/ StringCipher.decrypt("", longArrayOf()),
            /*7*/ StringCipher.decrypt("", longArrayOf()),
            /*8*/ StringCipher.decrypt("", longArrayOf()),
            /*9*/ StringCipher.decrypt("", longArrayOf()),
            /*10*/ StringCipher.decrypt("", longArrayOf()),
            /*11*/ StringCipher.decrypt("", longArrayOf()),
            /*12*/ StringCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Map<String, Any> {
        val item = ModItems.MODERN_KINETIC_GUN.get()
        val stack = entity!!.m_21205_()
        if (stack.m_41720_() != item) return emptyMap()
        if (GunStates.isBlocked(stack)) return emptyMap()

        val gunId = item.getGunId(stack)
        val gunData = TimelessAPI.getCommonGunIndex(gunId).getOrNull() ?: return emptyMap()

        // Because each axis is optional, a gun with only yaw keyframes gives a one-entry map. An
        // empty map can mean either that there is no recoil data or that an early check failed.
        val map = mutableMapOf<String, Any>()

        val recoil = gunData.gunData.recoil

        // Each keyframe becomes a two-entry map of its time and value, under strings[6] and
        // strings[7]. For example, two yaw keyframes give a list of two such maps, in their
        // original order.
        if (recoil.yaw != null) map[strings[8]] = recoil.yaw!!.map {
            mapOf(
                strings[6] to it.time,
                strings[7] to it.value)
        }
        // Pitch uses its own keys, strings[10] and strings[11], and its list is stored under
        // strings[12], separate from the yaw list.
        if (recoil.pitch != null) map[strings[12]] = recoil.pitch!!.map {
            mapOf(
                strings[10] to it.time,
                strings[11] to it.value)
        }

        return map
    }
}
