package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.AABB

// 玩家 radius 范围内有其他生物
@Serializable
@SerialName("EntityNearby")
data class HitboxConfig(val radius: Double) : Condition {
    override fun matches(context: PlayerEventContext): Boolean {
        val p = context.player
        val filter = HitboxRadiusFilter(context, this)
        return p.m_9236_().m_45933_(p, AABB(p.m_20185_() - radius, p.m_20186_() - radius, p.m_20189_() - radius, p.m_20185_() + radius, p.m_20186_() + radius, p.m_20189_() + radius))
            .any { it is LivingEntity && filter(it) }
    }

    companion object {
        fun getExample() = HitboxConfig(5.0)
    }
}
