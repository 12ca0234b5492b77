package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

/**
 * 携带事件实体的上下文
 */
open class EntityEventContext(
    player: ServerPlayer,
    val eventEntity: Entity
) : PlayerEventContext(player)
