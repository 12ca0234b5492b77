package group.taczexpands.dist

/**
 * 追踪动作取消状态。
 */
data class ActionCancelStatus(
    val actionType: ActionPacket.Action,
    var duration: Int?,
    var trigger: GunEventType?
)
