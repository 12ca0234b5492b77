/*
 * Exposes one built-in variable whose value is the entity's m_7755_ result turned into a String by
 * getString.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

class DisplayName : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): String {
        // Throws NullPointerException when no entity is passed.
        return entity!!.m_7755_().getString()
    }

    companion object {
        /**
         * Entry 0 names the variable for the base constructor; the companion is set up before the
         * first instance is built.
         */
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
        )
    }
}
