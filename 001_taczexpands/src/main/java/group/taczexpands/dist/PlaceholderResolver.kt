/*
 * Expands PlaceholderAPI placeholders in text for a player by converting it through EntityBridge
 * and casting it to a Bukkit player.
 */
package group.taczexpands.dist

import me.clip.placeholderapi.PlaceholderAPI
import net.minecraft.world.entity.player.Player

object PlaceholderResolver {
    fun replacePlaceholders(player: Player, text: String): String {
        return PlaceholderAPI.setPlaceholders(
            EntityBridge.toBukkitEntity(
                player
            ) as org.bukkit.entity.Player, text
        )
    }
}
