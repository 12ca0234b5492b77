/*
 * Exposes a built-in Boolean variable for the isFlagged field of the state that PlayerStateManager
 * holds for a server player.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity

class PlayerFlagVariable : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Boolean {
        // A null entity or one that is not a ServerPlayer gives false without ever calling
        // PlayerStateManager.
        return (entity as? ServerPlayer)?.let { PlayerStateManager.getState(it).isFlagged } ?: false
    }
    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
        )
    }
}
