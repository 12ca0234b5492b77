/*
 * Skill condition that matches when a living entity other than the player lies in a cube reaching
 * radius blocks along each axis from the player and passes HitboxRadiusFilter.
 */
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
        val player = context.player
        val filter = HitboxRadiusFilter(context, this)
        // Radius 5 gives a box 10 blocks wide centred on the player's position.
        return player.m_9236_().m_45933_(player, AABB(player.m_20185_() - radius, player.m_20186_() - radius, player.m_20189_() - radius, player.m_20185_() + radius, player.m_20186_() + radius, player.m_20189_() + radius))
            .any { it is LivingEntity && filter(it) }
    }

    companion object {
        fun getExample() = HitboxConfig(5.0)
    }
}
