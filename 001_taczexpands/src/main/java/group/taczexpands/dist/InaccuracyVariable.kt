/*
 * Turns the inaccuracy table from the held gun's data into a map keyed by each entry key's name.
 * It returns an empty map when the stack is not a MODERN_KINETIC_GUN, when it is blocked, when no
 * common gun index exists, or when the gun data has no inaccuracy table. An empty result therefore
 * does not say which of these cases occurred.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import kotlin.jvm.optionals.getOrNull
import net.minecraft.world.entity.LivingEntity

class InaccuracyVariable : BuiltinVariables.Variable(strings[0]) {
    companion object {
        private val strings: Array<String> = arrayOf(
            /*0*/ StringCipher.decrypt("", longArrayOf()),
            /*1*/ StringCipher.decrypt("", longArrayOf()),
            /*2*/ StringCipher.decrypt("", longArrayOf()),
            /*3*/ StringCipher.decrypt("", longArrayOf()),
            /*4*/ StringCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Map<String, Any> {
        val item = ModItems.MODERN_KINETIC_GUN.get()
        val stack = entity!!.m_21205_()
        if (stack.m_41720_() != item) return emptyMap()
        if (GunStates.isBlocked(stack)) return emptyMap()

        val gunId = item.getGunId(stack)
        val gunIndex = TimelessAPI.getCommonGunIndex(gunId).getOrNull() ?: return emptyMap()
        // inaccuracy can be null on the gun data, and that case is handled the same way as a
        // missing gun.
        val inaccuracy = gunIndex.gunData.inaccuracy ?: return emptyMap()

        // Each key is replaced by its name and each value is kept as is. For example, an entry
        // whose key name is "A" with value 0.5 becomes "A" to 0.5. If two keys share a name, toMap
        // keeps only the later one.
        return inaccuracy.map { Pair(it.key.name, it.value) }.toMap()
    }
}
