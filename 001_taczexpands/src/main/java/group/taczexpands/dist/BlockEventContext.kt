package group.taczexpands.dist

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.phys.Vec3

class BlockEventContext(
    player: ServerPlayer,
    private val _blockPos: BlockPos,
    private val _pos: Vec3
) : PlayerEventContext(player) {
    val pos: Vec3 get() = _pos
    val blockPos2: BlockPos get() = _blockPos
}
