/*
 * Exposes a built-in variable that packs the entity's m_20182_ position and two rotation values
 * into one array.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

class PositionArray : BuiltinVariables.Variable(strings[0]) {
    // x, y, z, yaw, pitch
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Array<Double?> {
        // Throws NullPointerException for a null entity; the components f_82479_, f_82480_ and
        // f_82481_ fill slots 0 to 2.
        val pos = entity!!.m_20182_()
        // The array has exactly 5 slots and all of them are filled, so no element is null even
        // though the type allows it; the results of m_146908_ and m_146909_ are widened to Double.
        return arrayOfNulls<Double?>(5).apply {
            this[0] = pos.f_82479_
            this[1] = pos.f_82480_
            this[2] = pos.f_82481_
            this[3] = entity.m_146908_().toDouble()
            this[4] = entity.m_146909_().toDouble()
        }
    }

    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
        )
    }
}
