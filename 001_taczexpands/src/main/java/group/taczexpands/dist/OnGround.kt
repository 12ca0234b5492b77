/*
 * Exposes a built-in Boolean variable taken from the entity's m_20096_.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

class OnGround : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Boolean {
        // Throws NullPointerException if entity is null.
        return entity!!.m_20096_()
    }

    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
        )
    }
}
