/*
 * Exposes a built-in variable for a server player's food value, read as m_38702_ of the m_36324_
 * result.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity

class FoodLevel : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Int {
        // A null entity or one that is not a ServerPlayer gives -1 instead of throwing.
        return (entity as? ServerPlayer)?.m_36324_()?.m_38702_() ?: -1
    }
    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
        )
    }
}
