/*
 * isFinished lowers ticks by one per call and, once the count is no longer positive, runs block.
 * It runs fallback instead when ChainRegistry blocks the handler's skill for the player. A task
 * without a handler or a player always runs block. When blocked with no fallback, nothing runs but
 * the task still ends. A positive reschedule from inside the callback keeps the task alive for a
 * new countdown.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer

/**
 * 延迟任务：每个服务器 tick 由 ModMain 调用 isFinished()，到点执行 block
 * handler 的技能被 CancelSkill 取消时改为执行 fallback（若有）
 */
class ScheduledTask @JvmOverloads constructor(
    val handler: TriggerHandler?,
    val player: ServerPlayer?,
    private val block: (ScheduledTask) -> Unit,
    var ticks: Int,
    private var finished: Boolean = false,
    private val fallback: ((ScheduledTask) -> Unit)? = null
) {
    // 重新计时；在 block 中调用时任务继续保留
    fun reschedule(ticks: Int) {
        this.ticks = ticks
    }

    fun isFinished(): Boolean {
        if (finished) return true
        // Example: ticks 3 returns false on the first two calls and runs on the third. Ticks 1 or
        // 0 runs on the first call.
        if (--ticks > 0) return false
        // Clamps a negative count to 0, so finished becomes true below unless the callback
        // rescheduled.
        ticks = 0
        if (handler != null && player != null && ChainRegistry.isBlocked(player, handler)) {
            fallback?.invoke(this)
        } else {
            block(this)
        }
        finished = ticks <= 0
        return finished
    }
}
