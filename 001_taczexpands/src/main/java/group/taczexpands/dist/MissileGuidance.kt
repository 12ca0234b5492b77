/*
 * Runs server-side missile logic for guns: each tick it picks a target (a player lock, a
 * semi-active laser point, a radar cone search or a TV camera direction), may divert to a jammer,
 * checks that the target still qualifies, and turns the bullet's velocity toward it under a
 * turn-rate and speed limit. tickMissile does one-time setup on a missile's first tick, and
 * tickGuidance then runs every tick; both read the per-bullet dataHolder and the shared player
 * state from PlayerStateManager. updateLockState, getLockedTarget, syncLockState and validateFire
 * form the player side: they build a lock while the player aims, expose it once it has been held
 * long enough, and block MissileFire actions until the requirements are met. tvGuidancePlayers
 * links a player to their TV-guided bullet across tickMissile, tickGuidance and validateFire, and
 * reloadJammingEntities rebuilds jammingEntities from config.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.entity.IGunOperator
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.init.ModItems

import group.taczexpands.common.accessor.IAccessorBulletData
import group.taczexpands.common.accessor.IAccessorGunData
import group.taczexpands.server.accessor.IAccessorBullet
import group.taczexpands.server.mixin.accessor.IAccessorChunkMap
import group.taczexpands.server.mixin.accessor.IAccessorServerEntity
import group.taczexpands.server.mixin.accessor.IAccessorTrackedEntity

import java.util.LinkedHashMap
import java.util.function.Predicate

import kotlin.jvm.optionals.getOrNull
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.tan
import kotlin.random.Random

import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.tags.TagKey
import net.minecraft.util.Mth
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.boss.EnderDragonPart
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import net.minecraftforge.registries.ForgeRegistries

object MissileGuidance {
    /**
     * Filled once when the object initialises. Only indices 0 to 4, 53 and 56 are read here: 0 to
     * 4 drive the parsing in reloadJammingEntities, and 53 and 56 are the log messages for the two
     * tracking tweaks in tickGuidance.
     */
    private val strings = initStrings()

    /**
     * Maps a player to the BulletAimState of the missile they are TV-guiding. tickMissile adds an
     * entry on a TV missile's first tick. tickGuidance reads it to steer, and validateFire reads
     * it to refuse a new TV shot while the previous bullet has not been removed.
     */
    val tvGuidancePlayers = mutableMapOf<ServerPlayer, BulletAimState>()
    // 用 LinkedHashMap 来保证遍历顺序
    val jammingEntities: MutableMap<Predicate<Entity>, Pair<Double, Double>> = LinkedHashMap()

    /**
     * Fills 67 positional slots by calling StringCipher.decrypt once per index. Callers use fixed
     * indices such as strings[53], so existing positions must stay stable when entries are added.
     */
    private fun initStrings(): Array<String?> {
        val result = arrayOfNulls<String>(67)
        result[0] = StringCipher.decrypt("", longArrayOf())
        result[1] = StringCipher.decrypt("", longArrayOf())
        result[2] = StringCipher.decrypt("", longArrayOf())
        result[3] = StringCipher.decrypt("", longArrayOf())
        result[4] = StringCipher.decrypt("", longArrayOf())
        result[5] = StringCipher.decrypt("", longArrayOf())
        result[6] = StringCipher.decrypt("", longArrayOf())
        result[7] = StringCipher.decrypt("", longArrayOf())
        result[8] = StringCipher.decrypt("", longArrayOf())
        result[9] = StringCipher.decrypt("", longArrayOf())
        result[10] = StringCipher.decrypt("", longArrayOf())
        result[11] = StringCipher.decrypt("", longArrayOf())
        result[12] = StringCipher.decrypt("", longArrayOf())
        result[13] = StringCipher.decrypt("", longArrayOf())
        result[14] = StringCipher.decrypt("", longArrayOf())
        result[15] = StringCipher.decrypt("", longArrayOf())
        result[16] = StringCipher.decrypt("", longArrayOf())
        result[17] = StringCipher.decrypt("", longArrayOf())
        result[18] = StringCipher.decrypt("", longArrayOf())
        result[19] = StringCipher.decrypt("", longArrayOf())
        result[20] = StringCipher.decrypt("", longArrayOf())
        result[21] = StringCipher.decrypt("", longArrayOf())
        result[22] = StringCipher.decrypt("", longArrayOf())
        result[23] = StringCipher.decrypt("", longArrayOf())
        result[24] = StringCipher.decrypt("", longArrayOf())
        result[25] = StringCipher.decrypt("", longArrayOf())
        result[26] = StringCipher.decrypt("", longArrayOf())
        result[27] = StringCipher.decrypt("", longArrayOf())
        result[28] = StringCipher.decrypt("", longArrayOf())
        result[29] = StringCipher.decrypt("", longArrayOf())
        result[30] = StringCipher.decrypt("", longArrayOf())
        result[31] = StringCipher.decrypt("", longArrayOf())
        result[32] = StringCipher.decrypt("", longArrayOf())
        result[33] = StringCipher.decrypt("", longArrayOf())
        result[34] = StringCipher.decrypt("", longArrayOf())
        result[35] = StringCipher.decrypt("", longArrayOf())
        result[36] = StringCipher.decrypt("", longArrayOf())
        result[37] = StringCipher.decrypt("", longArrayOf())
        result[38] = StringCipher.decrypt("", longArrayOf())
        result[39] = StringCipher.decrypt("", longArrayOf())
        result[40] = StringCipher.decrypt("", longArrayOf())
        result[41] = StringCipher.decrypt("", longArrayOf())
        result[42] = StringCipher.decrypt("", longArrayOf())
        result[43] = StringCipher.decrypt("", longArrayOf())
        result[44] = StringCipher.decrypt("", longArrayOf())
        result[45] = StringCipher.decrypt("", longArrayOf())
        result[46] = StringCipher.decrypt("", longArrayOf())
        result[47] = StringCipher.decrypt("", longArrayOf())
        result[48] = StringCipher.decrypt("", longArrayOf())
        result[49] = StringCipher.decrypt("", longArrayOf())
        result[50] = StringCipher.decrypt("", longArrayOf())
        result[51] = StringCipher.decrypt("", longArrayOf())
        result[52] = StringCipher.decrypt("", longArrayOf())
        result[53] = StringCipher.decrypt("", longArrayOf())
        result[54] = StringCipher.decrypt("", longArrayOf())
        result[55] = StringCipher.decrypt("", longArrayOf())
        result[56] = StringCipher.decrypt("", longArrayOf())
        result[57] = StringCipher.decrypt("", longArrayOf())
        result[58] = StringCipher.decrypt("", longArrayOf())
        result[59] = StringCipher.decrypt("", longArrayOf())
        result[60] = StringCipher.decrypt("", longArrayOf())
        result[61] = StringCipher.decrypt("", longArrayOf())
        result[62] = StringCipher.decrypt("", longArrayOf())
        result[63] = StringCipher.decrypt("", longArrayOf())
        result[64] = StringCipher.decrypt("", longArrayOf())
        result[65] = StringCipher.decrypt("", longArrayOf())
        result[66] = StringCipher.decrypt("", longArrayOf())
        return result
    }


    /**
     * Single delegate, so every distance and direction in this object is measured from the same
     * point given by the getEntityCenter extension.
     */
    private fun getEntityCenter(entity: Entity): Vec3 = entity.getEntityCenter()

    // 客户端：正被玩家以 TV 制导的导弹（GunActionHandler BindCamera）
    private var guidedBullet: EntityKineticBullet? = null

    fun setGuidedBullet(bullet: EntityKineticBullet?) {
        guidedBullet = bullet
    }

    fun getGuidedBullet(): EntityKineticBullet? = guidedBullet

    /**
     * 计算两个向量之间的角度（弧度）
     */
    fun angleBetween(a: Vec3, b: Vec3): Double {
        // Vectors whose m_82556_ is under 0.001 give an angle of 0 instead of going through
        // normalisation. A missile with near-zero velocity therefore passes every angle gate built
        // on this method (isTargetValid, canGuideTo, canJam).
        if (a.m_82556_() < 0.001 || b.m_82556_() < 0.001) return 0.0
        val dot = a.m_82541_().m_82526_(b.m_82541_())
        // Clamping stops a dot product that rounds slightly past ±1 from turning acos into NaN;
        // for example, 1.0000000002 becomes 1.0 and gives angle 0.
        return acos(dot.coerceIn(-1.0, 1.0))
    }


    fun validateMissileBullet(bullet: EntityKineticBullet) {
        if (bullet.m_9236_().f_46443_) return
        val bulletData = (bullet as IAccessorBullet).`taczexpands$getBulletExtraData`().bulletData ?: return
        val bulletExtraHolder = (bulletData as IAccessorBulletData).`taczexpands$getExtraHolder`()
        if (!bulletExtraHolder.missileData.isMissile) return
        if (bullet.m_19749_() !is ServerPlayer) return
    }


    /**
     * 判断玩家是否能用给定准则锁定某实体：
     * - 首先，比较玩家视线方向与玩家到实体方向的夹角 <= maxOffAxisAngleOnLocking(转换为弧度)
     * - 其次，使用 canSee 做视线校验
     */
    fun canLockTarget(
        player: ServerPlayer,
        entity: Entity,
        bulletExtraHolder: BlockResistanceHolder
    ): Boolean {
        // Cheap rejections come first, before any geometry: a different level, or the same flag
        // that isTargetValid treats as removed.
        if (entity.m_9236_() != player.m_9236_()) return false
        if (entity.m_213877_()) return false

        // 快速角度检查
        val look = player.m_20154_()
        val eye = player.m_146892_()
        val targetCenter = getEntityCenter(entity)
        val toTarget = targetCenter.m_82546_(eye)
        val angle = angleBetween(look, toTarget)
        // maxOffAxisAngleOnLocking is in degrees. A value of 15 becomes about 0.262 rad, so
        // anything more than 15° off the player's look vector, measured from the eye position, is
        // refused before the costlier canSee check runs.
        if (angle > toRadians(bulletExtraHolder.missileData.maxOffAxisAngleOnLocking)) return false

        return canSee(player, entity, bulletExtraHolder.missileData.maxLockingDistance)
    }


    /**
     * Picks the direction in priority order: manualLookVector, then the unit vector toward
     * targetPosOrNull, then the current heading (or the look vector when the bullet is almost
     * stopped). Desired speed grows by thrustPerTick but is capped at maxSpeedPerTick; at speed
     * 2.0 with thrust 0.1 and cap 3.0 it becomes 2.1. With a null target and no manual vector, the
     * missile just accelerates along its present course.
     */
    fun steerMissile(bullet: EntityKineticBullet, targetPosOrNull: Vec3?, gd: BulletContext, manualLookVector: Vec3? = null) {
        val centerPos = getEntityCenter(bullet)
        val currentVel = bullet.m_20184_()
        val currentSpeed = currentVel.m_82553_()

        // 计算期望朝向
        val desiredDir = manualLookVector ?: targetPosOrNull?.m_82546_(centerPos)?.m_82541_()
            ?: if (currentSpeed > 0.001) currentVel.m_82541_() else bullet.getLookVector()

        // 计算期望速度
        val desiredVel = desiredDir.m_82490_(min(currentSpeed + gd.bulletExtraData.missileData.thrustPerTick, gd.bulletExtraData.missileData.maxSpeedPerTick))

        // 如果当前速度近似为零直接应用
        if (currentSpeed <= 0.001) {
            // At near-zero speed no turn limit applies, because the limit below divides by the
            // speed; the desired velocity is set outright.
            bullet.m_20256_(desiredVel)
            return
        }

        // 计算本 tick 允许的最大转向角
        val maxAngle = gd.bulletExtraData.missileData.accelerationLimitPerTick / currentSpeed

        // The allowed turn is a fixed sideways acceleration divided by speed, so faster missiles
        // turn less: accelerationLimitPerTick 0.2 allows 0.1 rad at speed 2.0 but only 0.05 rad at
        // 4.0. If the gap is larger, each component below is currentVel times cos plus axis
        // crossed with currentVel times sin. The magnitude comes from currentVel rather than
        // desiredVel, so thrust is not added on a tick where the turn is clamped.
        val finalVel = if (acos(currentVel.m_82541_().m_82526_(desiredVel.m_82541_())) > maxAngle) {
            // 绕转轴旋转当前速度
            val axis = currentVel.m_82537_(desiredVel).m_82541_()
            val cosA = cos(maxAngle)
            val sinA = sin(maxAngle)
            Vec3(
                currentVel.f_82479_ * cosA + (axis.f_82480_ * currentVel.f_82481_ - axis.f_82481_ * currentVel.f_82480_) * sinA,
                currentVel.f_82480_ * cosA + (axis.f_82481_ * currentVel.f_82479_ - axis.f_82479_ * currentVel.f_82481_) * sinA,
                currentVel.f_82481_ * cosA + (axis.f_82479_ * currentVel.f_82480_ - axis.f_82480_ * currentVel.f_82479_) * sinA
            )
        } else {
            // 角度差距较小直接应用
            desiredVel
        }

        // 应用结果并约束最大速度
        val normalized = finalVel.m_82541_()
        // Compares squares to skip a square root: with maxSpeedPerTick 3.0 the threshold is 9.0,
        // and anything faster is rescaled to length 3.0 along the same direction.
        if (finalVel.m_82556_() > gd.bulletExtraData.missileData.maxSpeedPerTick * gd.bulletExtraData.missileData.maxSpeedPerTick) {
            bullet.m_20256_(normalized.m_82490_(gd.bulletExtraData.missileData.maxSpeedPerTick))
        } else {
            bullet.m_20256_(finalVel)
        }
    }


    /**
     * 永不匹配的谓词
     */
    private fun neverMatch(entity: Entity): Boolean {
        return false
    }


    /**
     * Returns (yaw, pitch) in degrees, yaw first despite the name, which matches the destructuring
     * in tickGuidance. Yaw is atan2(-x, z): (0,0,1) gives 0 and (1,0,0) gives -90. Pitch is
     * negated so that upward directions come out negative; (0,1,1) gives -45.
     */
    fun toPitchYaw(direction: Vec3): Pair<Float, Float> {
        val x = direction.f_82479_
        val y = direction.f_82480_
        val z = direction.f_82481_

        val horizontalDistance = Math.sqrt(x * x + z * z)
        // A direction that is almost straight up or down has no meaningful yaw, so yaw is fixed at
        // 0 and pitch at -90 (up) or 90 (down).
        if (horizontalDistance < 0.001) {
            // 垂直方向
            val pitch = if (y > 0.0) -90f else 90f
            return Pair(0f, pitch)
        }

        val yawRad = Math.atan2(-x, z)

        // 俯仰角：绕X轴旋转角度
        val pitchRad = Math.asin(y / Math.sqrt(x * x + y * y + z * z))

        // 转换为角度
        var yaw = Math.toDegrees(yawRad).toFloat()
        val pitch = Math.toDegrees(pitchRad).toFloat()

        // 标准化偏航角到 [-180, 180]
        if (yaw > 180.0f) {
            yaw -= 360.0f
        } else if (yaw < -180.0f) {
            yaw += 360.0f
        }

        return Pair(yaw, -pitch)
    }


    /**
     * 判断 bullet -> targetPos 的关键几何校验（面对 + LOS）
     * 返回 true 表示当前无法被引导
     */
    fun canGuideTo(bullet: EntityKineticBullet, targetPos: Vec3, gd: BulletContext): Boolean {
        // 1) 确保弹头速度方向与目标方向接近
        val bulletVel = bullet.m_20184_()
        val toTarget = targetPos.m_82546_(getEntityCenter(bullet))
        val angle = angleBetween(bulletVel, toTarget)
        // The angle is measured from the velocity, not a look vector, so a point that falls behind
        // the flight path by more than the guidance angle is abandoned. A near-stationary bullet
        // still passes through angleBetween's zero result.
        if (angle > toRadians(gd.bulletExtraData.missileData.maxOffAxisAngleOnGuidance)) return true
        // 2) 视线检查
        if (!canSeePoint(bullet, targetPos, gd.bulletExtraData.missileData.maxLockingDistance)) return true
        return false
    }

    /**
     * 返回 true 表示目标已失效（不同世界、已移除或超出制导角度）
     */
    fun isTargetValid(bullet: EntityKineticBullet, target: Entity, gd: BulletContext): Boolean {
        if (target.m_9236_() != bullet.m_9236_()) return true
        if (target.m_213877_()) return true

        // 快速角度检查
        val vel = bullet.m_20184_()
        // Unlike canGuideTo, there is no line-of-sight check here, so an entity target stays valid
        // behind cover as long as it remains inside the guidance cone.
        val toTarget = getEntityCenter(target).m_82546_(getEntityCenter(bullet))
        val angle = angleBetween(vel, toTarget)
        if (angle > toRadians(gd.bulletExtraData.missileData.maxOffAxisAngleOnGuidance)) return true

        return false
    }


    /**
     * Opposite polarity to isTargetValid: true means the entity is a jamming candidate, meaning it
     * is on the same level, not removed, and within jammableAngle degrees of the velocity.
     */
    fun canJam(bullet: EntityKineticBullet, target: Entity, gd: BulletContext): Boolean {
        if (target.m_9236_() != bullet.m_9236_()) return false
        if (target.m_213877_()) return false

        // 角度检查
        val vel = bullet.m_20184_()
        val toTarget = getEntityCenter(target).m_82546_(getEntityCenter(bullet))
        val angle = angleBetween(vel, toTarget)
        if (angle <= toRadians(gd.bulletExtraData.missileData.jammableAngle)) return true

        return false
    }

    /**
     * Returns false for anything that is not a missile owned by a ServerPlayer and true otherwise.
     * On the first tick it publishes the overlay texture and max speed to synced data, copies the
     * flight profile and locking-gun flag from the owner's held gun, takes over the player's
     * pendingTarget and registers TV guidance.
     */
    fun tickMissile(bullet: EntityKineticBullet): Boolean {
        if (bullet.m_9236_().f_46443_) return false

        val extraData = (bullet as IAccessorBullet).`taczexpands$getBulletExtraData`()
        val bulletData = extraData.bulletData ?: return false
        val bulletExtraHolder = (bulletData as IAccessorBulletData).`taczexpands$getExtraHolder`()
        if (!bulletExtraHolder.missileData.isMissile) return false
        val visualOwner = bullet.m_19749_() as? ServerPlayer ?: return false
        val gd = BulletContext(extraData, bulletData, bulletExtraHolder)

        if (gd.bulletExtraData.missileData.guidanceDelay <= 0) {
            // With no guidance delay, this flag is written on every call, not only on the first
            // tick.
            bullet.m_20088_().m_135381_(MissileBulletHooks.IS_MISSILE_TICK_DATA_ACCESSOR, true)
        }

        if (gd.dataHolder.isFirstTick) {
            gd.dataHolder.isFirstTick = false
            // Only non-empty texture names are written, so a missing tvOverlayTexture leaves the
            // data entry at whatever value it already holds.
            if (!gd.bulletExtraData.missileData.tvOverlayTexture.isNullOrEmpty()) {
                bullet.m_20088_().m_135381_(
                    MissileBulletHooks.OVERLAY_TEXTURE_DATA_ACCESSOR,
                    gd.bulletExtraData.missileData.tvOverlayTexture
                )
            }

            bullet.m_20088_().m_135381_(MissileBulletHooks.MAX_SPEED_DATA_ACCESSOR, gd.bulletExtraData.missileData.maxSpeedPerTick.toFloat())

            val gun = ModItems.MODERN_KINETIC_GUN.get()
            val stack = visualOwner.m_21205_()
            if (stack.m_41720_() == gun) {
                // 这里可能为空
                val profileIndex = MissileGunHelper.getProfileIndex(stack)
                // A null or negative index, or one past the end of BulletTrait.entries, leaves
                // flightProfile null. tickGuidance then falls back to
                // missileData.flightProfileType once it has a target.
                if (profileIndex != null && profileIndex >= 0)
                    gd.dataHolder.flightProfile = BulletTrait.entries.getOrNull(profileIndex)
                gd.dataHolder.isLockingGun = MissileGunHelper.isLockingGun(stack)
            }

            // 获取玩家的待发射目标
            val ps = PlayerStateManager.getState(visualOwner)
            // Moving pendingTarget into this bullet and clearing it means only the next missile
            // fired consumes that target; later missiles start without one.
            gd.dataHolder.target = ps.pendingTarget
            ps.pendingTarget = null

            // TV 制导：玩家开始引导这枚导弹（tickGuidance 随后绑定视角）
            if (gd.bulletExtraData.missileData.guidanceType == GuidanceType.TV)
                // The new state has no yaw or pitch yet, which is what sends tickGuidance into its
                // camera-binding branch on the first guided tick.
                tvGuidancePlayers[visualOwner] = BulletAimState(bullet)
        }

        return true
    }


    fun directionFromPitchYaw(pitch: Float, yaw: Float): Vec3 {
        val pitchRad = pitch * 0.017453292f
        val yawRad = -yaw * 0.017453292f
        val cosYaw = Mth.m_14089_(yawRad)
        val sinYaw = Mth.m_14031_(yawRad)
        val cosPitch = Mth.m_14089_(pitchRad)
        val sinPitch = Mth.m_14031_(pitchRad)
        return Vec3((sinYaw * cosPitch).toDouble(), (-sinPitch).toDouble(), (cosYaw * cosPitch).toDouble())
    }


    /**
     * First is false whenever guidance is inactive (not a missile, not owned by a ServerPlayer,
     * before the delay, or after the fuel window) and true on every other path. Second is true
     * only when the proximity fuze range is reached, in which case nothing is steered. Order of
     * steps: one-time tracking tweak, delay and fuel window, NONE and TV branches, target
     * acquisition by lock mode, jammer search, validity checks, flight-profile aim point, then
     * steering.
     */
    fun tickGuidance(bullet: EntityKineticBullet): Pair<Boolean, Boolean> {
        if (bullet.m_9236_().f_46443_) return Pair(false, false)

        val extraData = (bullet as IAccessorBullet).`taczexpands$getBulletExtraData`()
        val bulletData = extraData.bulletData ?: return Pair(false, false)
        val bulletExtraHolder = (bulletData as IAccessorBulletData).`taczexpands$getExtraHolder`()
        if (!bulletExtraHolder.missileData.isMissile) return Pair(false, false)
        val visualOwner = bullet.m_19749_() as? ServerPlayer ?: return Pair(false, false)
        val gd = BulletContext(extraData, bulletData, bulletExtraHolder)

        // 首tick初始化
        if (gd.dataHolder.isGuidanceInit) {
            // 只初始化一次
            gd.dataHolder.isGuidanceInit = false
            val level = bullet.m_9236_() as? ServerLevel ?: return Pair(false, false)
            // If the bullet is missing from the entity map, casting the null lookup throws. That
            // failure, like any other here, is caught and logged, and guidance continues without
            // the interval change.
            try {
                val chunkMap = level.m_7726_().f_8325_ as IAccessorChunkMap
                val trackedEntity = chunkMap.getEntityMap().get(bullet.m_19879_()) as IAccessorTrackedEntity
                val serverEntity = trackedEntity.getServerEntity() as IAccessorServerEntity
                // 强行拔高更新频率
                serverEntity.setUpdateInterval(1)
            } catch (e: Exception) {
                getLogger().error(strings[53])
                e.printStackTrace()
            }
        }

        // 尚未触发制导
        if (bullet.f_19797_ < gd.bulletExtraData.missileData.guidanceDelay) return Pair(false, false)
        // 燃料空了
        if (bullet.f_19797_ > gd.bulletExtraData.missileData.guidanceDelay + gd.bulletExtraData.missileData.fuel) {
            if (gd.bulletExtraData.missileData.guidanceType == GuidanceType.TV)
                bullet.m_20088_().m_135381_(MissileBulletHooks.TV_SPEED_DATA_ACCESSOR, bullet.m_20184_().m_82553_().toFloat())
            return Pair(false, false)
        }

        // 直接走 steerMissile（不追踪实体/点）
        if (gd.bulletExtraData.missileData.guidanceType == GuidanceType.NONE) {
            // No target is involved, but thrust still accelerates the missile along its current
            // heading until the fuel window ends.
            steerMissile(bullet, null, gd)
            return Pair(true, false)
        }

        // 走 tv 制导分支
        if (gd.bulletExtraData.missileData.guidanceType == GuidanceType.TV) {
            // Without an entry for the owner, a TV missile flies like NONE but still publishes its
            // speed.
            val aimState = tvGuidancePlayers[visualOwner]
            if (aimState == null) {
                // 该玩家没有 tv 制导状态
                steerMissile(bullet, null, gd)
                bullet.m_20088_().m_135381_(MissileBulletHooks.TV_SPEED_DATA_ACCESSOR, bullet.m_20184_().m_82553_().toFloat())
                return Pair(true, false)
            }

            // First guided tick of a TV missile. It binds the owner's camera to this bullet and
            // seeds yaw and pitch from the velocity (or the look vector if nearly stopped), so the
            // next tick steers along the current course instead of snapping. It also widens the
            // tracking range to 512. No steering happens on this tick.
            if (aimState.yaw == null || aimState.pitch == null) {
                aimState.bullet = bullet

                NetworkSender.sendToPlayer(
                    ClientActionPacket(
                        ClientActionPacket.Action.BindCamera,
                        bullet.m_19879_()
                    ), visualOwner
                )
                // 玩家没有动 (或没上传视角) -> 设置默认方向为当前飞行方向
                val vel = bullet.m_20184_()
                if (vel.m_82556_() < 0.001) {
                    val defaultDir = bullet.getLookVector()
                    val (yaw, pitch) = toPitchYaw(defaultDir)
                    aimState.yaw = yaw
                    aimState.pitch = pitch
                } else {
                    val (yaw, pitch) = toPitchYaw(vel)
                    aimState.yaw = yaw
                    aimState.pitch = pitch
                }

                // 然后扩大 Tracking 范围
                val level = bullet.m_9236_() as? ServerLevel ?: return Pair(true, false)

                try {
                    val chunkMap = level.m_7726_().f_8325_ as IAccessorChunkMap
                    val trackedEntity = chunkMap.getEntityMap().get(bullet.m_19879_()) as IAccessorTrackedEntity
                    // 强行扩大 Tracking 的 range
                    trackedEntity.setRange(512)
                } catch (e: Exception) {
                    getLogger().error(strings[56])
                    e.printStackTrace()
                }

            } else {
                // Both values are non-null because the branch above filled them.
                // directionFromPitchYaw takes pitch first, while the stored pair came from
                // toPitchYaw in yaw-first order.
                val yaw = aimState.yaw
                val pitch = aimState.pitch

                // 把 yaw/pitch 转为方向向量
                val dir = directionFromPitchYaw(pitch!!, yaw!!)
                // 直接以方向导引（不追踪实体）
                steerMissile(bullet, null, gd, dir)
                bullet.m_20088_().m_135381_(MissileBulletHooks.TV_SPEED_DATA_ACCESSOR, bullet.m_20184_().m_82553_().toFloat())

                return Pair(true, false)
            }

            bullet.m_20088_().m_135381_(MissileBulletHooks.TV_SPEED_DATA_ACCESSOR, bullet.m_20184_().m_82553_().toFloat())
            return Pair(true, false)
        }

        // 获取锁定目标
        if (!gd.bulletExtraData.missileData.isSimpleLocking && !gd.dataHolder.isLockingGun) {
            // For non-simple locking with a non-locking gun, target and targetPos are re-read from
            // the player's lockedEntity and lockedPos every tick, so clearing them on the player
            // side also takes the target away from the missile.
            val ps = PlayerStateManager.getState(visualOwner)
            gd.dataHolder.target = ps.lockedEntity
            gd.dataHolder.targetPos = ps.lockedPos
        } else {
            // Semi-active laser also re-reads every tick. It uses the mature lock from
            // getLockedTarget if there is one; otherwise, while the player aims a missile gun, it
            // uses the block hit point along their view; otherwise it has no point. Switching
            // items or stopping aiming loses the target.
            if (gd.bulletExtraData.missileData.guidanceType == GuidanceType.SEMI_ACTIVE_LASER) {
                gd.dataHolder.target = getLockedTarget(visualOwner)

                if (gd.dataHolder.target == null && visualOwner.isHoldingMissileGun() && IGunOperator.fromLivingEntity(visualOwner).synIsAiming) {
                    val hitTrace = rayTraceBlock(
                        visualOwner,
                        gd.bulletExtraData.missileData.maxLockingDistance,
                        1f,
                        false
                    )
                    if (hitTrace.m_6662_() != HitResult.Type.MISS)
                        gd.dataHolder.targetPos = hitTrace.m_82450_()
                    else gd.dataHolder.targetPos = null
                } else gd.dataHolder.targetPos = null
            }

            // 如果当前还是未锁定尝试搜索
            if (gd.bulletExtraData.missileData.guidanceType == GuidanceType.ACTIVE_RADAR) {
                if (gd.dataHolder.target == null) {
                    // Post-decrement compares the old value. With radarResetTicks 20, reads of 20
                    // down to 1 skip and the read of 0 scans, so cone scans run 21 ticks apart.
                    val radarTimer = gd.dataHolder.radarTimer--
                    if (radarTimer <= 0) {
                        // 对锥体内进行检测
                        gd.dataHolder.radarTimer = Config.radarResetTicks.get()
                        val missilePos = getEntityCenter(bullet)
                        // 按距离排序，距离接近的被优先选中锁定
                        val entitiesInCone = getEntitiesInCone(
                            bullet,
                            gd.bulletExtraData.missileData.maxLockingDistance,
                            gd.bulletExtraData.missileData.maxOffAxisAngleOnLocking
                        ).sortedBy { getEntityCenter(it).m_82557_(missilePos) }
                        for (entity in entitiesInCone) {
                            // An EnderDragonPart is swapped for the entity in its f_31010_ field
                            // before the predicate runs. The first entity, in nearest-first order,
                            // that passes the predicate becomes the target.
                            val real = if (entity is EnderDragonPart && entity.f_31010_ != null) entity.f_31010_!! else entity
                            val predicate = buildTargetPredicate(gd.bulletExtraData.missileData)

                            if (predicate.apply(visualOwner, real)) {
                                gd.dataHolder.target = real
                                break
                            }
                        }
                    }
                }
            }
        }

        // 检查干扰源
        var target = gd.dataHolder.target
        // Once chosen, a jammer persists across ticks. The search below only runs while none is
        // held, on a jamTimer that counts down the same way as the radar timer.
        var jammedTarget = gd.dataHolder.jammedTarget
        if (jammedTarget == null) {
            val timer = gd.dataHolder.jamTimer--
            if (timer <= 0) {
                gd.dataHolder.jamTimer = Config.jamResetTicks.get()

                val missilePos = getEntityCenter(bullet)
                // 获取锥体内所有实体并按距离排序（近的在前）
                val all = getEntitiesInCone(bullet, gd.bulletExtraData.missileData.maxJammableDistance, gd.bulletExtraData.missileData.jammableAngle)
                val entitiesInCone = all
                    .sortedBy { getEntityCenter(it).m_82557_(missilePos) }

                outer@ for (entity in entitiesInCone) {
                    val real = if (entity is EnderDragonPart && entity.f_31010_ != null) entity.f_31010_!! else entity

                    // For each candidate, config entries are tried in map order, and the first
                    // successful roll ends the whole search.
                    for ((predicate, probData) in jammingEntities) {
                        val (probability, _) = probData

                        val applyPredicate = predicate.test(real)
                        if (!applyPredicate) continue
                        // 只有弹头视线不可见的干扰源才参与
                        val canSeeJammer = canSee(bullet, real, gd.bulletExtraData.missileData.maxJammableDistance)
                        if (canSeeJammer) continue

                        val maxDist = gd.bulletExtraData.missileData.maxJammableDistance

                        // --- 距离因子（越近越大，范围 0..1） ---
                        val entityCenter = getEntityCenter(real)
                        val delta = entityCenter.m_82546_(getEntityCenter(bullet))
                        val distance = delta.m_82553_()
                        val distanceFactor = (1.0 - (distance / maxDist)).coerceIn(0.0, 1.0) // 近: ~1, 远: ~0

                        // current target 的稳定性（guidanceStability 越大则越稳定）
                        val targetStability = gd.bulletExtraData.missileData.guidanceStability.coerceIn(0f, 1f)
                        val instabilityFactor = (1.0f - targetStability)  // 不稳定则更容易被干扰

                        // 判断候选是否在当前目标生成的锥形内（是则提高概率），没有当前目标时同样提高
                        var inThreateningCone = true
                        if (target != null) {
                            // The cone test uses the entry's configured distance as the radius
                            // around the jammer's center.
                            inThreateningCone = isInJamCone(missilePos, target, getEntityCenter(real), probData.second)
                        }
                        val threatBoost = if (inThreateningCone) 2.0 else 1.0

                        // 最终概率：基础 prob * 威胁加成 * 距离因子 * 不稳定度
                        var finalProbability = probability * threatBoost * distanceFactor * instabilityFactor
                        // Example: probability 0.3, a jammer 20 blocks away with
                        // maxJammableDistance 100 (factor 0.8), guidanceStability 0.5 (factor 0.5)
                        // and inside the cone (×2) gives 0.3×2×0.8×0.5 = 0.24, so a nextFloat
                        // below 0.24 captures the missile. A guidanceStability of 1 makes every
                        // roll fail.
                        finalProbability = finalProbability.coerceIn(0.0, 1.0)

                        val randomValue = Random.nextFloat()
                        if (randomValue < finalProbability) {
                            jammedTarget = real
                            gd.dataHolder.jammedTarget = jammedTarget
                            break@outer
                        }
                    }
                }
            }
        }

        // 验证目标有效性

        if (jammedTarget != null) {
            // A jammer replaces the real target for this tick only; gd.dataHolder.target is left
            // as it was. If the jammer fails isTargetValid it is dropped, and the real target is
            // then checked and used in the same tick.
            if (isTargetValid(bullet, jammedTarget, gd)) {
                gd.dataHolder.jammedTarget = null
                jammedTarget = null
            } else target = jammedTarget
        }
        if (jammedTarget == null && target != null) {
            if (isTargetValid(bullet, target, gd)) {
                gd.dataHolder.target = null
                target = null
            }
        }

        var targetPos = gd.dataHolder.targetPos
        // An unreachable point is ignored only for this tick and stays in dataHolder, so it can be
        // used again once it is back inside the guidance angle and visible. A null targetPos at
        // the end means steerMissile keeps the current heading.
        if (targetPos != null && canGuideTo(bullet, targetPos, gd)) {
            targetPos = null
        }

        // 处理目标

        // 有目标实体时以目标实体为准
        if (target != null) {
            // 近炸引信判定
            if (gd.bulletExtraData.missileData.proximityFuzeRange > 0f) {
                // Distance is measured center to center and checked before any steering; with
                // proximityFuzeRange 3, the fuze fires as soon as the centers are 3 blocks apart
                // or closer.
                val dist = getEntityCenter(target).m_82546_(getEntityCenter(bullet)).m_82553_()
                if (dist <= gd.bulletExtraData.missileData.proximityFuzeRange) {
                    // 触发自爆
                    return Pair(true, true)
                }
            }

            // A profile from the held gun takes precedence over the ammo's default. Each listed
            // profile replaces targetPos with its own aim point, while a profile that is not
            // listed keeps the point taken from dataHolder.
            if (gd.dataHolder.flightProfile == null)
                gd.dataHolder.flightProfile = gd.bulletExtraData.missileData.flightProfileType

            when (gd.dataHolder.flightProfile!!) {
                BulletTrait.PURE_PURSUIT -> targetPos = getEntityCenter(target)
                BulletTrait.HEIGHT_OFFSET_PURE_PURSUIT -> targetPos = getEntityCenter(target).m_82520_(0.0, gd.bulletExtraData.missileData.heightOffset, 0.0)
                BulletTrait.PROPORTIONAL_NAVIGATION -> {
                    val targetVel = target.m_20184_()
                    val distance = getEntityCenter(target).m_82546_(getEntityCenter(bullet)).m_82553_()
                    // Leads the target by its velocity times the estimated time to arrival: at
                    // distance 40 and speed 2, flightTime is 20 ticks, so with navigationGain 1
                    // and target velocity (0.1,0,0) the aim point sits 2 blocks ahead along x.
                    val flightTime = distance / bullet.m_20184_().m_82553_() // 预估到达时间
                    val predictedPos = getEntityCenter(target).m_82549_(targetVel.m_82490_(flightTime * gd.bulletExtraData.missileData.navigationGain))
                    targetPos = predictedPos
                }
                // Three phases are kept in dataHolder flags. The missile cruises straight at the
                // target until it is within climbDistance, then climbs, then strikes once the line
                // to the target is within strikeAngle degrees of straight down. Nothing in this
                // method resets the flags, so a striking missile keeps diving.
                BulletTrait.TOP_ATTACK -> {
                    // 计算与目标的距离
                    val toTarget = getEntityCenter(target).m_82546_(getEntityCenter(bullet))
                    val distance = toTarget.m_82553_()

                    // 如果还未上升（尚未开始执行上升阶段）
                    if (!gd.dataHolder.isClimbing) {
                        if (distance > gd.bulletExtraData.missileData.climbDistance) {
                            // 距离较远直接飞向目标
                            targetPos = getEntityCenter(target)
                        } else {
                            // Setting the flag falls through to the climb block below in the same
                            // tick, so targetPos is set there rather than left at the value from
                            // dataHolder.
                            gd.dataHolder.isClimbing = true
                        }
                    }
                    // 上升阶段，计算爬升目标点
                    if (gd.dataHolder.isClimbing && !gd.dataHolder.isStriking) {
                        val bulletCenter = getEntityCenter(bullet)
                        val targetCenter = getEntityCenter(target)
                        val direction = targetCenter.m_82546_(bulletCenter)

                        val verticalVector = Vec3(0.0, -1.0, 0.0) // 向下向量

                        // 计算当前方向与垂直向下方向的夹角
                        val angleToVertical = angleBetween(direction, verticalVector)
                        val strikeAngle = toRadians(gd.bulletExtraData.missileData.strikeAngle)

                        // 检查是否接近垂直俯冲方向
                        if (angleToVertical <= strikeAngle) {
                            // 已基本垂直向下，标记进入攻击阶段
                            gd.dataHolder.isStriking = true
                        } else {
                            // 仍需上升：计算上升目标点
                            val ascentAngle = toRadians(gd.bulletExtraData.missileData.ascentAngle) // 上升角度（仰角）
                            // 计算水平距离和上升高度
                            val horizontalDirection = Vec3(direction.f_82479_, 0.0, direction.f_82481_)
                            val horizontalDistance = horizontalDirection.m_82553_()
                            // The climb point keeps the horizontal offset to the target and rises
                            // horizontalDistance × tan(ascentAngle) above the bullet. At 30 blocks
                            // out and 45°, the point is 30 blocks up, directly above the target's
                            // horizontal position.
                            val verticalDistance = horizontalDistance * tan(ascentAngle)

                            // 计算上升后的目标位置：水平方向不变 高度增加
                            val climbTarget = Vec3(direction.f_82479_, verticalDistance, direction.f_82481_).m_82549_(bulletCenter)
                            targetPos = climbTarget
                        }
                    }

                    // 攻击阶段直接飞向目标
                    if (gd.dataHolder.isStriking) {
                        targetPos = getEntityCenter(target)
                    }
                }
                else -> {}
            }
        }

        // 导引弹头到目标位置
        steerMissile(bullet, targetPos, gd)

        return Pair(true, false)
    }


    private fun matchesTag(key: TagKey<EntityType<*>>, entity: Entity): Boolean {
        return entity.m_6095_().m_204039_(key)
    }


    /**
     * A blocked shot gets a cancel count of 999999 for MissileFire, and an allowed one has every
     * cancel of that type removed. A non-gun item, an unknown gun index or non-missile ammo all
     * count as allowed.
     */
    fun validateFire(player: ServerPlayer, state: PlayerStateManager.PlayerState) {
        // 在这里检测是否可以发射
        val gun = ModItems.MODERN_KINETIC_GUN.get()
        val stack = player.m_21205_()
        if (stack.m_41720_() != gun) {
            StatusCancelManager.removeCancelActionsByType(player, ActionPacket.Action.MissileFire)
            return
        }
        val gunId = gun.getGunId(stack)
        val idx = TimelessAPI.getCommonGunIndex(gunId).getOrNull()
        if (idx == null) {
            StatusCancelManager.removeCancelActionsByType(player, ActionPacket.Action.MissileFire)
            return
        }

        val bulletExtraHolder = (IAccessorBulletData.getBulletExtraHolder(IAccessorGunData.getCurrentExtraBulletData(idx.gunData, stack)))
        if (!bulletExtraHolder.missileData.isMissile) {
            StatusCancelManager.removeCancelActionsByType(player, ActionPacket.Action.MissileFire)
            return
        }
        // 锁定检查 (如果需要)
        if (bulletExtraHolder.missileData.mustLocking) {
            // A simple-lock or locking-gun shot needs a lock held for at least lockingTime ticks:
            // with lockingTime 20, trackTicks 19 blocks the shot and 20 allows it.
            var chk = false
            // 简单锁定或锁定枪
            if (bulletExtraHolder.missileData.isSimpleLocking || MissileGunHelper.isLockingGun(stack)) {
                // 有锁定目标且锁定时间足够
                chk = state.lockTarget != null && !(state.trackTicks < bulletExtraHolder.missileData.lockingTime)
                if (!chk) {
                    // 锁定未就绪，阻止发射
                    StatusCancelManager.applyCancelCount(player, ActionPacket.Action.MissileFire, 999999)
                    return
                }
            }

            // Other guns need the player's lockedEntity; lockedPos alone does not satisfy this
            // check.
            if (!bulletExtraHolder.missileData.isSimpleLocking && !MissileGunHelper.isLockingGun(stack) && state.lockedEntity == null) {
                // 非锁定枪需要已锁定实体
                StatusCancelManager.applyCancelCount(player, ActionPacket.Action.MissileFire, 999999)
                return
            }
        }
        // Allows one TV missile per player. Firing is refused while the registered bullet is null
        // or not yet removed. With no entry at all, firing is allowed.
        if (bulletExtraHolder.missileData.guidanceType == GuidanceType.TV) {
            val aimState = tvGuidancePlayers[player]
            if (aimState != null) {
                if (aimState.bullet == null) {
                    StatusCancelManager.applyCancelCount(player, ActionPacket.Action.MissileFire, 999999)
                    return
                }
                if (!aimState.bullet!!.m_213877_()) {
                    StatusCancelManager.applyCancelCount(player, ActionPacket.Action.MissileFire, 999999)
                    return
                }
            }
        }

        StatusCancelManager.removeCancelActionsByType(player, ActionPacket.Action.MissileFire)
        return
    }

    /**
     * Rebuilds the map from scratch, so entries removed from config disappear. Each entry has
     * strings[0] replaced by strings[1] and is split on strings[2]. It is kept only if it yields
     * exactly three parts whose second and third parse as doubles; otherwise it is skipped
     * silently.
     */
    fun reloadJammingEntities() {
        jammingEntities.clear()
        val entries = Config.jammingEntityList.get()
        for (string in entries) {
            // 分割字符串
            val parts = string.replace(strings[0]!!, strings[1]!!).split(strings[2]!!)
            if (parts.size != 3) continue
            val raw = parts[0]
            val probStr = parts[1]
            val distStr = parts[2]
            val probability = probStr.toDoubleOrNull() ?: continue
            val maxDist = distStr.toDoubleOrNull() ?: continue

            val predicate: Predicate<Entity>

            // A first part starting with strings[3] is read as an entity-type tag after removing
            // the strings[4] prefix. If the location cannot be parsed, the entry is skipped.
            if (raw.startsWith(strings[3]!!)) {
                val tag = TagKey.m_203882_(Registries.f_256939_, ResourceLocation.m_135820_(raw.removePrefix(strings[4]!!)) ?: continue)

                predicate = Predicate { entity -> matchesTag(tag, entity) }
            } else {
                // 未找到实体类型时创建一个永远 false 的 predicate
                val entityType = ResourceLocation.m_135820_(raw)?.let { ForgeRegistries.ENTITY_TYPES.getValue(it) }
                if (entityType == null) {
                    predicate = Predicate { entity -> neverMatch(entity) }
                } else {
                    predicate = Predicate { entity -> matchesEntityType(entityType, entity) }
                }
            }

            jammingEntities[predicate] = probability to maxDist
        }
    }

    private fun matchesEntityType(type: EntityType<*>, entity: Entity): Boolean =
        entity.m_6095_() == type

    /**
     * Shared by the ray filter in updateLockState so that candidate selection uses the same rules
     * as the later recheck.
     */
    private fun testLockPredicate(bulletExtraHolder: BlockResistanceHolder, serverPlayer: ServerPlayer, target: Entity): Boolean {
        return buildTargetPredicate(bulletExtraHolder.missileData).apply(serverPlayer, target)
    }

    /**
     * Tests whether the line through start toward end passes within radius of the sphere center;
     * only the discriminant is checked. With start (0,0,0), end (10,0,0) and center (5,3,0):
     * radius 2 gives 100 - 120 < 0, so false; radius 4 gives 100 - 72 ≥ 0, so true.
     */
    fun intersectsSphere(start: Vec3, end: Vec3, sphere: Vec3, radius: Double): Boolean {
        val d = end.m_82546_(start).m_82541_()
        val m = start.m_82546_(sphere)
        val a = d.m_82526_(d)
        val b = 2.0 * m.m_82526_(d)
        val c = m.m_82526_(m) - radius * radius
        val discriminant = b * b - 4.0 * a * c
        return discriminant >= 0
    }

    /**
     * Keeps state.lockTarget up to date while the player aims a missile gun, and clears it
     * whenever a precondition fails. An existing lock is kept while canLockTarget holds. Without
     * one, the first entity along the view ray within maxLockingDistance that passes the target
     * predicate becomes the lock, and lockTicks is reset.
     */
    fun updateLockState(player: ServerPlayer, state: PlayerStateManager.PlayerState) {
        // 只有拿着导弹枪，并且正在瞄准才进行锁定检测
        val gun = ModItems.MODERN_KINETIC_GUN.get()
        val stack = player.m_21205_()
        if (stack.m_41720_() != gun) {
            state.lockTarget = null
            return
        }

        if (!IGunOperator.fromLivingEntity(player).synIsAiming) {
            state.lockTarget = null
            return
        }

        val gunId = gun.getGunId(stack)
        val idx = TimelessAPI.getCommonGunIndex(gunId).getOrNull()
        if (idx == null) {
            state.lockTarget = null
            return
        }
        val bulletExtraHolder = (IAccessorBulletData.getBulletExtraHolder(IAccessorGunData.getCurrentExtraBulletData(idx.gunData, stack)))
        if (!bulletExtraHolder.missileData.isMissile) {
            state.lockTarget = null
            return
        }

        if (state.lockTarget != null) {
            // 继续维持锁定的准备条件
            if (canLockTarget(player, state.lockTarget!!, bulletExtraHolder)) {
                state.lockTarget = state.lockTarget
                state.lockTicks = 0
            } else {
                // lockTicks counts consecutive failed ticks. With lockingRemainingTime 5, five
                // failures keep the lock and the sixth clears it. The counter still increments on
                // that tick, but the next call takes the acquisition branch, which resets it on
                // success.
                if (state.lockTicks >= bulletExtraHolder.missileData.lockingRemainingTime) {
                    // 超过 lockingRemainingTime 后还是锁定不上就置空
                    state.lockTarget = null
                } else state.lockTarget = state.lockTarget // 维持到remaining锁定上限, 丢失就重置掉
                state.lockTicks++
            }
        } else {
            // 没有已锁定目标，确认是否有可锁对象
            val found = player.rayTraceEntity(bulletExtraHolder.missileData.maxLockingDistance) { testLockPredicate(bulletExtraHolder, player, it) }
            if (found == null) {
                state.lockTarget = null
                return
            }

            // 将dragon部位手动映射为龙
            val mapped = if (found is EnderDragonPart && found.f_31010_ != null) found.f_31010_!! else found
            // 再次确认最终结果，以防万一
            val ok = buildTargetPredicate(bulletExtraHolder.missileData).apply(player, mapped)
            if (!ok) {
                state.lockTarget = null
                return
            }

            state.lockTarget = mapped
            state.lockTicks = 0
        }
    }


    // 检查从导弹到目标AABB每个顶点的射线是否都与以干扰源为中心的球相交
    fun isInJamCone(missilePos: Vec3, targetEntity: Entity, entityCenter: Vec3, coneAngle: Double): Boolean {
        // All eight corners must lie on lines passing within coneAngle of the jammer center, and a
        // single miss returns false. coneAngle acts as a distance here; it comes from the jamming
        // entry's second value.
        val aabb = targetEntity.m_20191_()
        // 提取AABB的8个顶点
        val boxVertices = arrayOf(
            Vec3(aabb.f_82288_, aabb.f_82289_, aabb.f_82290_),
            Vec3(aabb.f_82291_, aabb.f_82289_, aabb.f_82290_),
            Vec3(aabb.f_82288_, aabb.f_82289_, aabb.f_82293_),
            Vec3(aabb.f_82291_, aabb.f_82289_, aabb.f_82293_),
            Vec3(aabb.f_82288_, aabb.f_82292_, aabb.f_82290_),
            Vec3(aabb.f_82291_, aabb.f_82292_, aabb.f_82290_),
            Vec3(aabb.f_82288_, aabb.f_82292_, aabb.f_82293_),
            Vec3(aabb.f_82291_, aabb.f_82292_, aabb.f_82293_)
        )

        // 检查每个顶点方向的射线
        for (vertex in boxVertices) {
            if (!intersectsSphere(missilePos, vertex, entityCenter, coneAngle)) {
                return false
            }
        }
        return true
    }

    /**
     * Returns the lock only once it is mature: the player holds the gun, is aiming, has missile
     * ammo loaded, and trackTicks is at least lockingTime.
     */
    fun getLockedTarget(player: ServerPlayer): Entity? {
        val ps = PlayerStateManager.getState(player)

        if (ps.lockTarget == null) return null
        val gun = ModItems.MODERN_KINETIC_GUN.get()
        val stack = player.m_21205_()
        if (stack.m_41720_() != gun) return null

        if (!IGunOperator.fromLivingEntity(player).synIsAiming) return null

        val gunId = gun.getGunId(stack)
        val idx =
            TimelessAPI.getCommonGunIndex(gunId).getOrNull() ?: return null

        val bulletExtraHolder = (IAccessorBulletData.getBulletExtraHolder(IAccessorGunData.getCurrentExtraBulletData(idx.gunData, stack)))
        if (!bulletExtraHolder.missileData.isMissile) return null
        if (ps.trackTicks < bulletExtraHolder.missileData.lockingTime) return null
        return ps.lockTarget
    }


    /**
     * Degrees to radians; for example, 90 becomes π/2 ≈ 1.5708.
     */
    fun toRadians(angle: Double): Double {
        return angle * Math.PI / 180
    }


    /**
     * Produces the id and tick values to publish, where trackedId 0 means nothing is tracked. Guns
     * that use lockedEntity report that entity with ticks 1. Simple-lock or locking guns report
     * lockTarget with ticks set to lockingTime. Every reset path writes 0 and 1.
     */
    fun syncLockState(player: ServerPlayer, state: PlayerStateManager.PlayerState) {
        val gun = ModItems.MODERN_KINETIC_GUN.get()
        val stack = player.m_21205_()
        if (stack.m_41720_() != gun) {
            state.trackedId = 0
            state.trackedTicks = 1
            return
        }

        val gunId = gun.getGunId(stack)
        val idx = TimelessAPI.getCommonGunIndex(gunId).getOrNull()
        if (idx == null) {
            state.trackedId = 0
            state.trackedTicks = 1
            return
        }
        val bulletExtraHolder = (IAccessorBulletData.getBulletExtraHolder(IAccessorGunData.getCurrentExtraBulletData(idx.gunData, stack)))
        if (!bulletExtraHolder.missileData.isMissile) {
            state.trackedId = 0
            state.trackedTicks = 1
            return
        }
        if (!bulletExtraHolder.missileData.isSimpleLocking && !MissileGunHelper.isLockingGun(stack)) {
            if (state.lockedEntity == null) {
                state.trackedId = 0
                state.trackedTicks = 1
                return
            } else {
                state.trackedId = state.lockedEntity!!.m_19879_()
                state.trackedTicks = 1
                return
            }
        }

        if (state.lockTarget == null) {
            state.trackedId = 0
            state.trackedTicks = 1
        } else {
            state.trackedId = state.lockTarget!!.m_19879_()
            state.trackedTicks = bulletExtraHolder.missileData.lockingTime
        }
    }
}
