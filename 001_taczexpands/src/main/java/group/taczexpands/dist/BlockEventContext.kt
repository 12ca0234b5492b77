/*
 * Context for an event tied to a block, carrying the block position and a precise world position
 * along with the player.
 */
package group.taczexpands.dist

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.phys.Vec3

/**
 * The player is passed straight to PlayerEventContext; eventBlockPos and pos are kept as
 * independent values.
 */
class BlockEventContext(
    player: ServerPlayer,
    val eventBlockPos: BlockPos,
    val pos: Vec3
) : PlayerEventContext(player)
