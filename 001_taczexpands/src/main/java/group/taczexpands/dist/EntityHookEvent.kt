package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity

/**
 * 钩爪挂上/脱离实体的上下文
 */
class EntityHookEvent(
    player: ServerPlayer,
    val entity: LivingEntity
) : PlayerEventContext(player)
