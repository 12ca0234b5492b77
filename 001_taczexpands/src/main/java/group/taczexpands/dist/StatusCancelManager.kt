/*
 * Tracks, for each server player, which gun-event triggers are active and which client actions are
 * suppressed, either for a count of ticks or for as long as a trigger stays active. Each change to
 * a status or a cancel entry sends an ActionPacket, so the client learns whether to block, hold or
 * release the action. tickCancelActions has to be called repeatedly to count the timed entries
 * down. Entries are keyed by ServerPlayer objects and stay until they are removed.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer

object StatusCancelManager {
    /**
     * A set, so adding the same trigger twice changes nothing.
     */
    private val mutableStatusMap = mutableMapOf<ServerPlayer, MutableSet<GunEventType>>()
    /**
     * An entry with a duration is timed; an entry with a trigger holds the action only while that
     * trigger is in the status set.
     */
    private val mutableCancelActionMap = mutableMapOf<ServerPlayer, MutableList<ActionCancelStatus>>()

    /**
     * These are read-only views of the mutable maps, so callers see later changes.
     */
    val statusMap: Map<ServerPlayer, Set<GunEventType>> get() = mutableStatusMap
    val cancelActionMap: Map<ServerPlayer, List<ActionCancelStatus>> get() = mutableCancelActionMap

    fun hasStatus(player: ServerPlayer, trigger: GunEventType) : Boolean {
        return mutableStatusMap[player]?.contains(trigger)?:false
    }
    // An action is canceled by a timed entry or by a trigger whose status is currently active.
    fun isActionCanceled(player: ServerPlayer, action: ActionPacket.Action) : Boolean {
        // A timed entry matches whatever its trigger is; an entry with only a trigger matches only
        // while hasStatus is true.
        val status = mutableCancelActionMap[player]?.firstOrNull {
            it.actionType == action && (it.duration != null || (it.trigger != null && hasStatus(player, it.trigger!!)))
        }
        return status != null
    }
    fun removeCancelActionsByType(player: ServerPlayer, action: ActionPacket.Action) {
        var isRemoved = false
        // Only timed entries are removed. Trigger entries for the same action stay.
        mutableCancelActionMap[player]?.let { statuses ->
            isRemoved = statuses.removeIf {
                it.actionType == action && it.duration != null
            }
        }
        if(isRemoved) {
            // If an active trigger entry still covers the action, the client stays held, so no
            // release is sent.
            val held = mutableCancelActionMap[player]?.firstOrNull { it.actionType == action && it.trigger != null && hasStatus(player, it.trigger!!) }
            if(held == null) {
                NetworkSender.sendToPlayer(ActionPacket(action, 0, true), player)
            }
        }
    }
    fun removeCancelAction(player: ServerPlayer, action: ActionPacket.Action, trigger: GunEventType) {
        var isRemoved = false
        mutableCancelActionMap[player]?.let { statuses ->
            isRemoved = statuses.removeIf {
                it.actionType == action && it.trigger == trigger
            }
        }
        if(isRemoved) {
            // If a timed entry remains, the client gets its remaining count instead of a release.
            val timed = mutableCancelActionMap[player]?.firstOrNull { it.actionType == action && it.duration != null }
            if(timed == null) {
                NetworkSender.sendToPlayer(ActionPacket(action, 0, true), player)
            } else {
                NetworkSender.sendToPlayer(ActionPacket(action, timed.duration!!), player)
            }
        }
    }
    fun applyCancelCount(player: ServerPlayer, action: ActionPacket.Action, duration: Int) {
        if(duration > 0) {
            val statuses = mutableCancelActionMap.getOrPut(player) { mutableListOf() }
            // This finds the first entry for the action of either kind and overwrites its
            // duration. A new timed entry is added only when none exists.
            val status = statuses.find { it.actionType == action }
            if(status == null) {
                statuses.add(ActionCancelStatus(action, duration, null))
            } else {
                status.duration = duration
            }
        }
        // Sprint and ShootKey also get an immediate server-side call with false.
        when(action) {
            ActionPacket.Action.Sprint -> player.m_6858_(false)
            ActionPacket.Action.ShootKey -> PlayerStateManager.getState(player).setFlag(false)
            else -> Unit
        }
        val held = mutableCancelActionMap[player]?.firstOrNull { it.actionType == action && it.trigger != null && hasStatus(player, it.trigger!!) }
        if(held == null) {
            // This is also sent when the duration is zero or negative, even though no entry is
            // stored then.
            NetworkSender.sendToPlayer(ActionPacket(action, duration), player)
        }
    }
    fun removeStatus(player: ServerPlayer, trigger: GunEventType) {
        mutableStatusMap.getOrPut(player) { mutableSetOf() }.remove(trigger)
        // Entries tied to the trigger are kept, so adding the status back holds them again.
        // Example: with a Sprint entry for this trigger and a timed Sprint entry at 5, the client
        // gets (Sprint, 5).
        val removeList = mutableCancelActionMap.getOrPut(player) { mutableListOf() }.filter { it.trigger == trigger }
        removeList.forEach {
            val timed = mutableCancelActionMap[player]?.firstOrNull { status -> status.actionType == it.actionType && status.duration != null }
            if(timed == null) {
                NetworkSender.sendToPlayer(ActionPacket(it.actionType, 0, true), player)
            } else {
                NetworkSender.sendToPlayer(ActionPacket(it.actionType, timed.duration!!), player)
            }
        }
    }
    fun addStatus(player: ServerPlayer, trigger: GunEventType) {
        mutableStatusMap.getOrPut(player) { mutableSetOf() }.add(trigger)
        val toApply = mutableCancelActionMap.getOrPut(player) { mutableListOf() }.filter { it.trigger == trigger }
        // HELD is sent for every entry bound to the trigger, even if the trigger was already
        // active.
        toApply.forEach {
            NetworkSender.sendToPlayer(ActionPacket(it.actionType, RemoteActionHandler.HELD), player)
        }
    }
    fun addCancelAction(player: ServerPlayer, action: ActionPacket.Action, trigger: GunEventType) {
        val statuses = mutableCancelActionMap.getOrPut(player) { mutableListOf() }
        // A repeated action and trigger pair is ignored and sends nothing.
        val status = statuses.find { it.actionType == action && it.trigger == trigger }
        if(status == null) {
            statuses.add(ActionCancelStatus(action, null, trigger))
            if(hasStatus(player, trigger)) {
                NetworkSender.sendToPlayer(ActionPacket(action, RemoteActionHandler.HELD), player)
            }
        }
    }

    /**
     * Clears all of the player's cancel entries; the status set is left as it is.
     */
    fun removeCancelAction(player: ServerPlayer) {
        mutableCancelActionMap.remove(player)
    }

    fun tickCancelActions() {
        for ((_, statuses) in mutableCancelActionMap) {
            // The loop walks backward so that removeAt does not shift indices not yet visited.
            // Example: duration 3 is removed on the third call. No packet is sent when an entry
            // expires.
            for(i in statuses.indices.reversed()) {
                val status = statuses[i]
                if (status.duration != null) {
                    status.duration = status.duration!! - 1
                    if (status.duration!! <= 0) {
                        statuses.removeAt(i)
                    }
                }
            }
        }
    }

}
