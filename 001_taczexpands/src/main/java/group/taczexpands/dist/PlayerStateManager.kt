/*
 * Keeps one PlayerState per server player in a map and uses the end of every server tick to run
 * missile lock updates for each player returned by m_6846_().m_11314_(), then pushes changed lock
 * values to that player's client. For each player the order is updateLockState, the trackTicks
 * update, validateFire, syncLockState and then sendLockState, so the client receives the values
 * the guidance step has just written. Gun hits, bullet spawns, zoom and crawl events become
 * ChainRegistry dispatches. Crawling is the one case that both triggers and stops its chain.
 */
package group.taczexpands.dist

import com.tacz.guns.api.event.common.EntityHurtByGunEvent
import com.tacz.guns.entity.EntityKineticBullet
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.Vec3
import net.minecraftforge.event.TickEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.server.ServerLifecycleHooks

/**
 * 每个玩家的技能/导弹状态，并把枪械与自定义事件转成技能触发器
 */
object PlayerStateManager {
    /**
     * Keyed by the player object itself. getState adds an entry on first use, and onServerTick
     * prunes entries.
     */
    private val states = mutableMapOf<ServerPlayer, PlayerState>()

    class PlayerState(val player: ServerPlayer) {
        // 射击键按下（ForceFire 也会置位）
        var isFlagged: Boolean = false
        var thirstNum: Int = 0
        var target: Entity? = null

        // 导弹锁定
        var pendingTarget: Entity? = null
        // 非锁定枪的目标即 Modify 设置的 target
        val lockedEntity: Entity? get() = target
        var lockedPos: Vec3? = null
        var lockTarget: Entity? = null
        var lockTicks: Int = 0
        var trackTicks: Int = 0
        var trackedId: Int = 0
        // Starts at 1, the same as sentTrackedTicks, so sendLockState sends no BindLockingTime
        // until the value moves away from 1.
        var trackedTicks: Int = 1
        // 最近一次发给客户端的锁定状态
        internal var sentTrackedId = 0
        internal var sentTrackedTicks = 1
        internal var sentCurrentTicks = 0

        fun setFlag(value: Boolean) {
            isFlagged = value
        }

        // Returns the same field as lockedEntity, typed as Any?, so callers have to cast it.
        fun getData(): Any? = target
        fun getStat(): Int = thirstNum

        // 数值变更后让客户端重新获取缓存的变量（VariableCache）
        fun sync() = NetworkSender.sendToPlayer(SyncPacket(SyncPacket.Type.INVALIDATE_ALL_VARIABLE, "", ""), player)
    }

    /**
     * getOrPut builds a PlayerState with all defaults the first time a player is asked for.
     */
    fun getState(player: ServerPlayer): PlayerState = states.getOrPut(player) { PlayerState(player) }

    @SubscribeEvent
    fun onServerTick(event: TickEvent.ServerTickEvent) {
        // Only the END phase does work. START returns at once, so the body runs once per tick.
        if (event.phase != TickEvent.Phase.END) return
        // Entries whose player reports m_213877_() are dropped before the loop, so the map does
        // not keep them.
        states.keys.removeIf { it.m_213877_() }
        for (player in ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()) {
            val state = getState(player)
            // An exception for one player is logged, and the loop carries on with the next player.
            try {
                // The lock target before the guidance update, compared with the new one below.
                val before = state.lockTarget
                MissileGuidance.updateLockState(player, state)
                // Counts consecutive ticks on the same lock target. It resets to 0 when there is
                // no target or the target changed this tick, and otherwise grows by one. Example:
                // an entity locked on three ticks in a row gives 0, 1, 2.
                state.trackTicks = if (state.lockTarget == null || state.lockTarget != before) 0 else state.trackTicks + 1
                MissileGuidance.validateFire(player, state)
                MissileGuidance.syncLockState(player, state)
                sendLockState(player, state)
            } catch (e: Exception) {
                logger.error(e.message, e)
            }
        }
    }

    /**
     * Sends only values that differ from the last ones sent, and records each one in its sent
     * field. current is trackTicks capped at trackedTicks. Example: with trackedTicks 20 and
     * trackTicks 35, the client gets 20 once and nothing more while both stay put.
     */
    private fun sendLockState(player: ServerPlayer, state: PlayerState) {
        if (state.trackedId != state.sentTrackedId) {
            state.sentTrackedId = state.trackedId
            NetworkSender.sendToPlayer(ClientActionPacket(ClientActionPacket.Action.BindTarget, state.trackedId), player)
        }
        if (state.trackedTicks != state.sentTrackedTicks) {
            state.sentTrackedTicks = state.trackedTicks
            NetworkSender.sendToPlayer(ClientActionPacket(ClientActionPacket.Action.BindLockingTime, state.trackedTicks), player)
        }
        val current = minOf(state.trackTicks, state.trackedTicks)
        if (current != state.sentCurrentTicks) {
            state.sentCurrentTicks = current
            NetworkSender.sendToPlayer(ClientActionPacket(ClientActionPacket.Action.BindCurrentLockingTime, current), player)
        }
    }

    @SubscribeEvent
    fun onEntityHurtByGun(event: EntityHurtByGunEvent.Pre) {
        // The handler returns early unless the attacker is a ServerPlayer, the victim a
        // LivingEntity and the bullet an EntityKineticBullet.
        val player = event.attacker as? ServerPlayer ?: return
        val target = event.hurtEntity as? LivingEntity ?: return
        val bullet = event.bullet as? EntityKineticBullet ?: return
        ChainRegistry.dispatch(GunEventType.ON_HIT_ENTITY, EntityHitContext(player, target, bullet, event))
        // 之后记录本次命中（标记爆头）：TARGET 选择器取当前目标加此前的命中
        BulletExtraData.forBullet(bullet).hitEvents()[event] = event.isHeadShot
    }

    @SubscribeEvent
    fun onBulletSpawn(event: BulletSpawnEvent) {
        // Bullets whose m_19749_() is not a ServerPlayer are ignored.
        val player = event.bullet.m_19749_() as? ServerPlayer ?: return
        ChainRegistry.dispatch(GunEventType.ON_BULLET_SPAWN, BulletSpawnContext(player, event.bullet))
    }

    @SubscribeEvent
    fun onZoom(event: ZoomEvent) {
        val player = event.entity as? ServerPlayer ?: return
        ChainRegistry.dispatch(GunEventType.ON_ZOOM, ZoomAbility(player, event.zoomNumber))
    }

    @SubscribeEvent
    fun onCrawling(event: CrawlingEvent) {
        val player = event.entity as? ServerPlayer ?: return
        // ON_CRAWL is not dispatched. A crawl start calls trigger and a crawl end calls stop, each
        // with a fresh context.
        if (event.isCrawling) ChainRegistry.trigger(GunEventType.ON_CRAWL, PlayerEventContext(player))
        else ChainRegistry.stop(GunEventType.ON_CRAWL, PlayerEventContext(player))
    }
}
