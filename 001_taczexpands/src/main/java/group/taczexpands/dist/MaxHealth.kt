/*
 * Exposes a built-in variable whose value is the Float from the entity's m_21233_.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

class MaxHealth : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Float {
        // Throws NullPointerException if entity is null.
        return entity!!.m_21233_()
    }

    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
        )
    }
}
