/*
 * A predicate over map entries keyed by (Player, String) pairs.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player

/**
 * 玩家匹配过滤器。
 */
internal class PlayerFilter(private val player: ServerPlayer) :
    (Map.Entry<Pair<Player, String>, Int>) -> Boolean {
    override fun invoke(entry: Map.Entry<Pair<Player, String>, Int>): Boolean =
        entry.key.first == player
}
