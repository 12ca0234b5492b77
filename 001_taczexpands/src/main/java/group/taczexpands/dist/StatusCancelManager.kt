package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer

object StatusCancelManager {
    private val mutableStatusMap = mutableMapOf<ServerPlayer, MutableSet<GunEventType>>()
    private val mutableCancelActionMap = mutableMapOf<ServerPlayer, MutableList<ActionCancelStatus>>()

    val statusMap: Map<ServerPlayer, Set<GunEventType>> get() = mutableStatusMap
    val cancelActionMap: Map<ServerPlayer, List<ActionCancelStatus>> get() = mutableCancelActionMap

    fun hasStatus(player: ServerPlayer, trigger: GunEventType) : Boolean {
        return mutableStatusMap[player]?.contains(trigger)?:false
    }
    // An action is canceled by a timed entry or by a trigger whose status is currently active.
    fun isActionCanceled(player: ServerPlayer, action: ActionPacket.Action) : Boolean {
        val cu = mutableCancelActionMap[player]?.firstOrNull {
            it.actionType == action && (it.duration != null || (it.trigger != null && hasStatus(player, it.trigger!!)))
        }
        return cu != null
    }
    fun removeCancelActionsByType(player: ServerPlayer, action: ActionPacket.Action) {
        var isRemoved = false
        mutableCancelActionMap[player]?.let { cl ->
            isRemoved = cl.removeIf {
                it.actionType == action && it.duration != null
            }
        }
        if(isRemoved) {
            val removedCl = mutableCancelActionMap[player]?.firstOrNull { it.actionType == action && it.trigger != null && hasStatus(player, it.trigger!!) }
            if(removedCl == null) {
                NetworkSender.sendToPlayer(ActionPacket(action, 0, true), player)
            }
        }
    }
    fun removeCancelAction(player: ServerPlayer, action: ActionPacket.Action, trigger: GunEventType) {
        var isRemoved = false
        mutableCancelActionMap[player]?.let { cl ->
            isRemoved = cl.removeIf {
                it.actionType == action && it.trigger == trigger
            }
        }
        if(isRemoved) {
            val removedCl = mutableCancelActionMap[player]?.firstOrNull { it.actionType == action && it.duration != null }
            if(removedCl == null) {
                NetworkSender.sendToPlayer(ActionPacket(action, 0, true), player)
            } else {
                NetworkSender.sendToPlayer(ActionPacket(action, removedCl.duration!!), player)
            }
        }
    }
    fun applyCancelCount(player: ServerPlayer, action: ActionPacket.Action, duration: Int) {
        if(duration > 0) {
            val cl = mutableCancelActionMap.getOrPut(player) { mutableListOf() }
            val cu = cl.find { it.actionType == action }
            if(cu == null) {
                cl.add(ActionCancelStatus(action, duration, null))
            } else {
                cu.duration = duration
            }
        }
        when(action) {
            ActionPacket.Action.Sprint -> player.m_6858_(false)
            ActionPacket.Action.ShootKey -> PlayerStateManager.stateOf(player).setFlag(false)
            else -> Unit
        }
        val removedCl = mutableCancelActionMap[player]?.firstOrNull { it.actionType == action && it.trigger != null && hasStatus(player, it.trigger!!) }
        if(removedCl == null) {
            NetworkSender.sendToPlayer(ActionPacket(action, duration), player)
        }
    }
    fun removeStatus(player: ServerPlayer, trigger: GunEventType) {
        mutableStatusMap.getOrPut(player) { mutableSetOf() }.remove(trigger)
        val removeList = mutableCancelActionMap.getOrPut(player) { mutableListOf() }.filter { it.trigger == trigger }
        removeList.forEach {
            val removedCl = mutableCancelActionMap[player]?.firstOrNull { cu -> cu.actionType == it.actionType && cu.duration != null }
            if(removedCl == null) {
                NetworkSender.sendToPlayer(ActionPacket(it.actionType, 0, true), player)
            } else {
                NetworkSender.sendToPlayer(ActionPacket(it.actionType, removedCl.duration!!), player)
            }
        }
    }
    fun addStatus(player: ServerPlayer, trigger: GunEventType) {
        mutableStatusMap.getOrPut(player) { mutableSetOf() }.add(trigger)
        val toApply = mutableCancelActionMap.getOrPut(player) { mutableListOf() }.filter { it.trigger == trigger }
        toApply.forEach {
            NetworkSender.sendToPlayer(ActionPacket(it.actionType, Int.MAX_VALUE - 1), player)
        }
    }
    fun addCancelAction(player: ServerPlayer, action: ActionPacket.Action, trigger: GunEventType) {
        val cl = mutableCancelActionMap.getOrPut(player) { mutableListOf() }
        val cu = cl.find { it.actionType == action && it.trigger == trigger }
        if(cu == null) {
            cl.add(ActionCancelStatus(action, null, trigger))
            if(hasStatus(player, trigger)) {
                NetworkSender.sendToPlayer(ActionPacket(action, Int.MAX_VALUE - 1), player)
            }
        }
    }

    fun removeCancelAction(player: ServerPlayer) {
        mutableCancelActionMap.remove(player)
    }

    fun tickCancelActions() {
        for ((key, status) in mutableCancelActionMap) {
            for(i in status.indices.reversed()) {
                val cs = status[i]
                if (cs.duration != null) {
                    cs.duration = cs.duration!! - 1
                    if (cs.duration!! <= 0) {
                        status.removeAt(i)
                    }
                }
            }
        }
    }

}
