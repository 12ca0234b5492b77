/*
 * Carries the context for a server player hurting a living entity with a kinetic bullet, passing
 * the pre-hurt gun event to EntityHitContext.
 */
package group.taczexpands.dist

import com.tacz.guns.api.event.common.EntityHurtByGunEvent
import com.tacz.guns.entity.EntityKineticBullet
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity

class PlayerGunHurtEvent(
    playerShooter: ServerPlayer,
    target: LivingEntity,
    bullet: EntityKineticBullet,
    event: EntityHurtByGunEvent.Pre
) : EntityHitContext(playerShooter, target, bullet, event)
