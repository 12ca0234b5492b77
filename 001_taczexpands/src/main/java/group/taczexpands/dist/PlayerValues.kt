/*
 * Gives a player's value as the Int that getTotalExperience returns for them.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer

// 玩家数值：总经验
object PlayerValues {
    fun getValue(player: ServerPlayer): Int = getTotalExperience(player)
}
