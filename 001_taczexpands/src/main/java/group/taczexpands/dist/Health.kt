/*
 * Exposes a built-in variable whose value is the Float from the entity's m_21223_.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

class Health : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Float {
        // Throws NullPointerException if entity is null.
        return entity!!.m_21223_()
    }

    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
        )
    }
}
