/*
 * Holds a target entity id and two tick counts, all zero at start; each setter overwrites one
 * field.
 */
package group.taczexpands.dist

// 客户端的锁定状态（服务端 PlayerState.trackedId / trackedTicks 的镜像）
object LockingController {
    private var targetId = 0
    private var lockingTime = 0
    private var currentLockingTime = 0

    fun bindTarget(entityId: Int) {
        targetId = entityId
    }

    fun setLockingTime(time: Int) {
        lockingTime = time
    }

    fun setCurrentLockingTime(time: Int) {
        currentLockingTime = time
    }
}
