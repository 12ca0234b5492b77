/*
 * Exposes one built-in variable whose value is the Int returned by the entity's m_19879_.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

class EntityId : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Int {
        // A null entity throws NullPointerException here.
        return entity!!.m_19879_()
    }
    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
        )
    }
}
