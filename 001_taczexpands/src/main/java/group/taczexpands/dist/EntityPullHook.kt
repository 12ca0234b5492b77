/*
 * Hook between two living entities: each tickHook call advances a counter and runs the end checks,
 * then pulls one or both entities by hook type, returning whether the hook is still active.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

class EntityPullHook(
    val from: LivingEntity,
    val to: LivingEntity,
    val hookData: HookData
) {
    var tick = 0
    var removed = false

    // 返回 true 表示钩子继续生效，false 表示钩子结束
    fun tickHook(): Boolean {
        if (removed) return false

        tick++
        val type = hookData.type
        val force = hookData.force

        if (!from.m_6084_() || !to.m_6084_() || from.m_9236_() != to.m_9236_()) {
            return false
        }

        val distance = to.m_20182_().m_82546_(from.m_20182_()).m_82553_()
        if (distance > hookData.maxLength) {
            return false
        }

        val canContinue = when (type) {
            HookType.PULLING -> HookPhysics.canPull(to, from, tick)
            HookType.CHASING -> HookPhysics.canPull(from, to, tick)
            // Converging continues only if the pull check passes both ways.
            HookType.CONVERGING -> HookPhysics.canPull(from, to, tick) &&
                    HookPhysics.canPull(to, from, tick)
        }

        if (!canContinue) {
            return false
        }

        // Stop check on the two m_20191_ results with a 2.0 margin; when it hits, no force is
        // applied this tick.
        if (from.m_20191_().m_82381_(to.m_20191_().m_82400_(2.0))) {
            return false
        }

        when (type) {
            HookType.PULLING -> HookPhysics.pullTowards(to, from.m_20182_(), force)
            HookType.CHASING -> HookPhysics.pullTowards(from, to.m_20182_(), force)
            HookType.CONVERGING -> {
                // Both positions are read before either pull, and each entity gets half the force,
                // so a force of 4.0 gives 2.0 apiece.
                val toPos = to.m_20182_()
                val fromPos = from.m_20182_()
                HookPhysics.pullTowards(from, toPos, force / 2.0)
                HookPhysics.pullTowards(to, fromPos, force / 2.0)
            }
        }

        return true
    }

}
