/*
 * Tracks one hook from a living entity to a fixed point, advanced by one tickHook call per tick.
 * Each call runs release checks in order and, if none fires, moves the entity through HookPhysics
 * for converging or chasing hooks. A false return tells the caller to drop the hook, and tickHook
 * never sets removed itself.
 */
package group.taczexpands.dist

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.ClipContext
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3

class HookInstance(
    val from: LivingEntity,
    val blockPos: BlockPos,
    val to: Vec3,
    val hookData: HookData
) {
    var removed: Boolean = false
    /**
     * Incremented before any release check, so the first call sees 1.
     */
    var tick : Int = 0

    fun tickHook() : Boolean {
        if (removed) return false

        tick++

        val type = hookData.type
        val force = hookData.force

        // Entity death -> remove
        if (!from.m_6084_()) return false

        val level = from.m_9236_()

        // Block broken check (air or liquid)
        val state = level.m_8055_(blockPos)
        if (state.m_60795_() || state.m_278721_()) return false

        // Pulling mode ends the hook
        if (type == HookType.PULLING) return false

        // Distance check
        if (to.m_82546_(from.m_20182_()).m_82553_() > hookData.maxLength) return false

        // Raytrace obstruction
        val start = from.m_146892_()
        val end = to
        val hitEye = level.m_45547_(
            ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, from)
        )
        // The second ray is cast only after ten ticks, so early on only the ray from start can
        // block the hook.
        val hitFoot = if (tick > 10) level.m_45547_(
            ClipContext(from.m_20182_(), end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, from)
        ) else null
        val hit : BlockHitResult? = when {
            hitEye.m_6662_() == HitResult.Type.BLOCK -> hitEye
            hitFoot?.m_6662_() == HitResult.Type.BLOCK -> hitFoot
            else -> null
        }

        if (hit != null) {
            return false
        }
        // AABB proximity: if the entity is close to the hook point, release it
        val hookAabb = AABB(to.f_82479_, to.f_82480_, to.f_82481_, to.f_82479_, to.f_82480_, to.f_82481_).m_82400_(2.0)
        if (from.m_20191_().m_82381_(hookAabb)) {
            return false
        }

        // Apply movement
        when (type) {
            HookType.CONVERGING -> {
                HookPhysics.pullTowards(from, to, force)
            }
            HookType.CHASING -> {
                HookPhysics.pullTowards(from, to, force)
            }

            else -> {
            }
        }

        return true
    }
}
