/*
 * Checks once, on first access, whether a plugin is enabled through Bukkit's plugin manager; any
 * exception is printed and counts as false.
 */
package group.taczexpands.dist

import org.bukkit.Bukkit

object PlaceholderHook {
    val hasPlaceholderAPI: Boolean by lazy {
        try {
            Bukkit.getPluginManager().isPluginEnabled(
                `fp$LR`.N("", longArrayOf())
            )
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
