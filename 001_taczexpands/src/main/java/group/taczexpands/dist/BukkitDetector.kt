/*
 * Lazily checks once whether a class named by a shared string can be loaded, and caches the
 * answer.
 */
package group.taczexpands.dist

/**
 * Bukkit 检测工具
 */
object BukkitDetector {
    private val hasBukkit: Boolean by lazy {
        checkBukkit()
    }

    /**
     * 检查是否安装了 Bukkit 服务端
     */
    fun isBukkitAvailable(): Boolean = hasBukkit

    private fun checkBukkit(): Boolean {
        return try {
            Class.forName(SharedVariable.strings25[0])
            true
        } catch (e: Exception) {
            // Any Exception thrown while loading counts as unavailable.
            e.printStackTrace()
            false
        }
    }
}
