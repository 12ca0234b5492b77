/*
 * Event context used for a player's skill checks that also carries the bullet just spawned.
 */
package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet
import net.minecraft.server.level.ServerPlayer

open class BulletSpawnContext(
    player: ServerPlayer,
    bullet: EntityKineticBullet
) : PlayerEventContext(player) {
    val spawnedBullet: EntityKineticBullet = bullet
}
