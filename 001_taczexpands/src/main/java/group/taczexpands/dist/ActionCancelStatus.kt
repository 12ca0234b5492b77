package group.taczexpands.dist

/**
 * 追踪动作取消状态。
 */
data class ActionCancelStatus(
    val action: KeyAction.Action,
    var duration: Int?,
    var entryTrigger: GunEventType?
)
