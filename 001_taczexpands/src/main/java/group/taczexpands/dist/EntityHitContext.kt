package group.taczexpands.dist

import com.tacz.guns.api.event.common.EntityHurtByGunEvent
import com.tacz.guns.entity.EntityKineticBullet
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity

/**
 * 子弹命中实体（枪械伤害事件 Pre）的上下文
 */
open class EntityHitContext(
    player: ServerPlayer,
    val hitEntity: LivingEntity,
    val hitBullet: EntityKineticBullet,
    val hurtPreEvent: EntityHurtByGunEvent.Pre
) : PlayerEventContext(player, hurtPreEvent) {
    // 技能修改前的原始伤害
    val baseDamage: Float = hurtPreEvent.baseAmount
}
