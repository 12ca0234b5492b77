/*
 * Returns the value PlayerValues keeps for the player, accepting only ServerPlayer entities and
 * throwing for null or any other entity type.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity

class PlayerValueVariable internal constructor() : BuiltinVariables.Variable(StringDecoder.decode("", longArrayOf())) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Int {
        val player = entity as? ServerPlayer ?: throw Exception(StringDecoder.decode("", longArrayOf()))
        return PlayerValues.getValue(player)
    }
}
