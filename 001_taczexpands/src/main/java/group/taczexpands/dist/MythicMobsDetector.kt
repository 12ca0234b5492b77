/*
 * Reports whether a Bukkit plugin named by strings[0] is enabled, working it out once and caching
 * the answer.
 */
package group.taczexpands.dist

import org.bukkit.Bukkit

object MythicMobsDetector {
    private val strings by lazy { arrayOf(`fp$LR`.N("", longArrayOf())) }

    private val hasMythicMobs: Boolean by lazy { isMythicMobsEnabled() }
    /**
     * 检测MinecraftServer内是否启用了MythicMobs依赖
     */
    fun hasMythicMobs(): Boolean {
        return hasMythicMobs
    }

    private fun isMythicMobsEnabled(): Boolean {
        try {
            return Bukkit.getPluginManager().isPluginEnabled(strings[0])
        } catch (e: Exception) {
            // Any exception here is printed and counted as not enabled. Because the result is
            // lazy, that false is kept for the rest of the run.
            e.printStackTrace()
        }
        return false
    }
}
