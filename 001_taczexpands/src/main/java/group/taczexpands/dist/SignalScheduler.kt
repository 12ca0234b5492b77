package group.taczexpands.dist

import net.minecraftforge.server.ServerLifecycleHooks

object SignalScheduler {

  private val SIGNAL_MAP = mutableMapOf<String, Int>()

  /**
   * Returns remaining ticks, or -1 if the signal is not scheduled.
   */
  fun remainingTicks(signalId: String): Int {
    val expiresAt = SIGNAL_MAP[signalId] ?: return -1

    return expiresAt - ServerLifecycleHooks.getCurrentServer().m_129921_()
  }

  /**
   * Creates or refreshes a timed signal (a negative duration leaves the schedule unchanged)
   * and notifies every inventory slot of every online player.
   */
  fun scheduleSignal(signalId: String, durationTicks: Int) {
    if (durationTicks >= 0) SIGNAL_MAP[signalId] = ServerLifecycleHooks.getCurrentServer().m_129921_() + durationTicks

    try {
      for (player in ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()) {
        for (i in 0 until (player.m_150109_().m_6643_())) {
          val playerSignal = PlayerSignal(player, signalId)
          ChainRegistry.dispatch(GunEventType.ON_SIGNAL, playerSignal, i)
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun purgeExpired() {
    val currentTick = ServerLifecycleHooks.getCurrentServer().m_129921_()

    SIGNAL_MAP.entries.removeIf { it.value <= currentTick }
  }

  /**
   * Returns true if the signal is scheduled and has not yet expired.
   */
  fun isActive(signalId: String): Boolean {
    val expiresAt = SIGNAL_MAP[signalId] ?: return false
    return ServerLifecycleHooks.getCurrentServer().m_129921_() <= expiresAt
  }
}
