package group.taczexpands.dist

// Client side of StatusCancelManager: the cancel duration the server sent for each action (0 = allowed)
object RemoteActionHandler {
    private val cancelTicks = mutableMapOf<ActionPacket.Action, Int>()

    private fun set(action: ActionPacket.Action, ticks: Int) {
        cancelTicks[action] = ticks
    }

    fun onReload(ticks: Int) = set(ActionPacket.Action.Reload, ticks)
    fun onInventory(ticks: Int) = set(ActionPacket.Action.Inventory, ticks)
    fun onRotate(ticks: Int) = set(ActionPacket.Action.Rotate, ticks)
    fun onInspect(ticks: Int) = set(ActionPacket.Action.Inspect, ticks)
    fun onAim(ticks: Int) = set(ActionPacket.Action.Aim, ticks)
    fun onFire(ticks: Int) = set(ActionPacket.Action.Fire, ticks)
    fun onJump(ticks: Int) = set(ActionPacket.Action.Jump, ticks)
    fun onSprint(ticks: Int) = set(ActionPacket.Action.Sprint, ticks)
    fun onWalk(ticks: Int) = set(ActionPacket.Action.Walk, ticks)
    fun onMissileFire(ticks: Int) = set(ActionPacket.Action.MissileFire, ticks)
}
