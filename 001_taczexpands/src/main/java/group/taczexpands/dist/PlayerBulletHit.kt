/*
 * Carries one bullet hit for a server player: the kinetic bullet entity, the block position struck
 * and the exact hit point.
 */
package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.phys.Vec3

class PlayerBulletHit(
    player: ServerPlayer,
    val hitBullet: EntityKineticBullet,
    val hitBlockPos: BlockPos,
    val pos: Vec3
) : PlayerEventContext(player)
