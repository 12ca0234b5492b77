/*
 * Wraps a server player and, optionally, the Forge event it came from, and exposes shared
 * properties that subclasses fill in. Each property getter checks the runtime type of this and
 * returns the matching subclass's field, or null when no listed type matches. This lets callers
 * read any property on any context without casting.
 */
package group.taczexpands.dist

import com.tacz.guns.api.event.common.EntityHurtByGunEvent
import com.tacz.guns.entity.EntityKineticBullet
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.Vec3
import net.minecraftforge.eventbus.api.Event
import net.minecraftforge.server.ServerLifecycleHooks

/**
 * ## 目前已适配以下属性
 *
 * |                  |                           |                          |               |                       |
 * |------------------|---------------------------|--------------------------|---------------|-----------------------|
 * | player           | serverTick                | livingEntity             | hurtEvent     | index                 |
 * | position         | bullet                    | name                     | blockPos      |
 */
@Suppress("unused")
open class PlayerEventContext @JvmOverloads constructor(
    val player: ServerPlayer,
    val from: Event? = null
) {
    /**
     * Read once at construction from the current server, so the value does not change later and a
     * running server is needed to build a context.
     */
    val serverTick = ServerLifecycleHooks.getCurrentServer().m_129921_()

    val livingEntity: LivingEntity?
        get() = when{
            this is EntityHitContext -> hitEntity
            this is EntityHookEvent -> entity
            else -> null
        }

    val hurtEvent: EntityHurtByGunEvent.Pre?
        get() = if (this is EntityHitContext) hurtPreEvent else null

    /**
     * Only ZoomAbility contexts report a zoom index; every other context, including a plain
     * PlayerEventContext, gives null.
     */
    val index: Int?
        get() = if (this is ZoomAbility) getZoom() else null

    val position: Vec3?
        get() = when {
            this is PlayerBulletHit -> pos
            this is BlockEventContext -> pos
            else -> null
        }

    val bullet: EntityKineticBullet?
        get() = when {
            this is BulletSpawnContext -> spawnedBullet
            this is EntityHitContext -> hitBullet
            this is PlayerBulletHit -> hitBullet
            else -> null
        }

    val name: String?
        get() = if (this is PlayerSignal) signal else null

    /**
     * The PlayerBulletHit branch is checked first, so a context that matches both types returns
     * hitBlockPos rather than eventBlockPos.
     */
    val blockPos: BlockPos?
        get() = when{
            this is PlayerBulletHit -> hitBlockPos
            this is BlockEventContext -> eventBlockPos
            else -> null
        }
}
