/*
 * Hook helpers: canPull gates a pull, and pullTowards adds one tick of pull to an entity's
 * velocity.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.Vec3

// 钩索的拉动
object HookPhysics {

    // 被拉者不在载具上，且（挂上 10 tick 后）仍能看见另一端
    fun canPull(mover: LivingEntity, anchor: LivingEntity, tick: Int): Boolean {
        if (mover.m_20202_() != null) return false
        return tick <= 10 || mover.m_142582_(anchor)
    }

    // 把 entity 向 target 加速 force；玩家的速度由客户端决定，所以同步给他
    fun pullTowards(entity: LivingEntity, target: Vec3, force: Double) {
        // Example: force 0.2 toward a target due east adds (0.2, 0, 0) on each call, so speed
        // keeps building over ticks.
        val dir = target.m_82546_(entity.m_20182_()).m_82541_()
        entity.m_20256_(entity.m_20184_().m_82549_(dir.m_82490_(force)))
        if (entity is ServerPlayer) {
            NetworkSender.sendToPlayer(
                ClientActionPacket(ClientActionPacket.Action.SetVelocity, 0, 0f, 0f, null, entity.m_20184_()),
                entity
            )
        }
    }
}
