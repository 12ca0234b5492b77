package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A serializable condition tagged "HasPermission" that passes only when Bukkit is detected and
 * EntityBridge grants node to the event's player; without Bukkit it always fails.
 */
@Serializable
@SerialName("HasPermission")
data class HasPermissionCheck(val node: String): Condition {
    override fun matches(context: PlayerEventContext): Boolean {
        if(BukkitDetector.isBukkitAvailable()) {
            return EntityBridge.hasPermission(context.player, node)
        }
        return false
    }

    override fun toString(): String {
        return "HasPermission(node=$node)"
    }

    companion object {
        private val example = HasPermissionCheck(StringCipher.decrypt("", longArrayOf()))
        fun getExample() = example
    }
}
