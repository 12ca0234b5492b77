package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet
import net.minecraft.server.level.ServerPlayer

open class BulletContext2(
    player: ServerPlayer,
    bullet: EntityKineticBullet
) : PlayerEventContext(player) {
    val _bullet: EntityKineticBullet = bullet
}
