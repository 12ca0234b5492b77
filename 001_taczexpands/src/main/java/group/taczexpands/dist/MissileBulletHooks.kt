/*
 * Missile behaviour for TaCZ kinetic bullets: synced data keys, delegate slots that stay null
 * until assigned, and the steering math. steerMissile turns a bullet's velocity toward a wanted
 * direction within its missile data's thrust, turn and speed limits, and steerMissileByCamera
 * feeds it the local player's camera direction for TV-guided missiles. toYawPitch and
 * yawPitchToVec convert between directions and yaw and pitch in degrees, and the Boolean wrappers
 * return false while their delegate is unset.
 */
package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.resource.pojo.data.gun.BulletData
import group.taczexpands.common.accessor.IAccessorBulletData
import net.minecraft.client.Minecraft
import net.minecraft.network.syncher.EntityDataAccessor
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.util.Mth
import net.minecraft.world.phys.Vec3
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

object MissileBulletHooks {
    var onMissileBulletTickDelegate: ((EntityKineticBullet) -> Pair<Boolean, Boolean>)? = null

    var onMissileAmmoParticleSpawnDelegate: ((EntityKineticBullet) -> Unit)? = null

    var getClientCameraYawPitchDelegate: (() -> Pair<Float, Float>)? = null

    /**
     * These are object properties, so each synced data key is created once, when this object is
     * first used.
     */
    val IS_MISSILE_TICK_DATA_ACCESSOR: EntityDataAccessor<Boolean> = SynchedEntityData.m_135353_(EntityKineticBullet::class.java, EntityDataSerializers.f_135035_)

    val OVERLAY_TEXTURE_DATA_ACCESSOR: EntityDataAccessor<String> = SynchedEntityData.m_135353_(EntityKineticBullet::class.java, EntityDataSerializers.f_135030_)

    var updateIsMissileTickDelegate: ((EntityKineticBullet) -> Unit)? = null

    var getClientMissilePosBufferDelegate: ((EntityKineticBullet, BulletData?) -> Boolean)? = null

    var getClientMissilePosPredicateDelegate: (() -> Boolean)? = null

    val TV_SPEED_DATA_ACCESSOR: EntityDataAccessor<Float> = SynchedEntityData.m_135353_(EntityKineticBullet::class.java, EntityDataSerializers.f_135029_)

    val MAX_SPEED_DATA_ACCESSOR: EntityDataAccessor<Float> = SynchedEntityData.m_135353_(EntityKineticBullet::class.java, EntityDataSerializers.f_135029_)

    fun steerMissile(bullet: EntityKineticBullet, vec: Vec3? = null, holder: BlockResistanceHolder) {
        val oldDelta = bullet.m_20184_()
        val speed = oldDelta.m_82553_()
        // With no vec, a moving missile keeps its heading and a nearly stopped one uses its look
        // vector.
        val desiredDir = vec ?: if (speed > 0.001) oldDelta.m_82541_() else bullet.getLookVector()
        val desiredDelta = desiredDir.m_82490_(min(speed + holder.missileData.thrustPerTick, holder.missileData.maxSpeedPerTick))

        // At or below 0.001 speed, the turn limit below would divide by almost zero, so the
        // desired velocity is applied outright.
        if (speed <= 0.001) {
            bullet.m_20256_(desiredDelta)
            return
        }

        // The acceleration limit becomes a per-tick turn angle that shrinks as speed grows: a
        // limit of 0.1 at speed 2 allows 0.05 rad.
        val maxTurningRad = holder.missileData.accelerationLimitPerTick / speed
        // If rounding pushes the dot product past 1, acos yields NaN, the comparison is false and
        // desiredDelta is used.
        val turningDelta = if (acos(oldDelta.m_82541_().m_82526_(desiredDelta.m_82541_())) > maxTurningRad) {
            // Rotate the current velocity towards the target by the maximum allowed angle
            val axis = oldDelta.m_82537_(desiredDelta).m_82541_()
            val cosA = cos(maxTurningRad)
            val sinA = sin(maxTurningRad)

            // Rodrigues rotation of oldDelta about axis; the (1 - cos) term drops out because axis
            // is perpendicular to oldDelta, so the result keeps the old speed rather than the
            // thrust-adjusted one.
            val x = oldDelta.f_82479_ * cosA + (axis.f_82480_ * oldDelta.f_82481_ - axis.f_82481_ * oldDelta.f_82480_) * sinA
            val y = oldDelta.f_82480_ * cosA + (axis.f_82481_ * oldDelta.f_82479_ - axis.f_82479_ * oldDelta.f_82481_) * sinA
            val z = oldDelta.f_82481_ * cosA + (axis.f_82479_ * oldDelta.f_82480_ - axis.f_82480_ * oldDelta.f_82479_) * sinA

            Vec3(x, y, z)
        } else {
            desiredDelta
        }

        val newDir = turningDelta.m_82541_()
        // Compares squared lengths, so the speed is capped at maxSpeedPerTick without a square
        // root.
        if (turningDelta.m_82556_() > holder.missileData.maxSpeedPerTick * holder.missileData.maxSpeedPerTick) {
            val newDelta = newDir.m_82490_(holder.missileData.maxSpeedPerTick)
            bullet.m_20256_(newDelta)
        } else {
            bullet.m_20256_(turningDelta)
        }
    }

    fun shouldBufferClientMissilePos(bullet: EntityKineticBullet, data: BulletData?): Boolean {
        val delegate = getClientMissilePosBufferDelegate
        return if (delegate != null) {
            delegate(bullet, data)
        } else {
            false
        }
    }

    /**
     * Calls the predicate delegate with no arguments; bullet and data are not passed on.
     */
    fun testClientMissilePos(bullet: EntityKineticBullet, data: BulletData?): Boolean {
        val delegate = getClientMissilePosPredicateDelegate
        return if (delegate != null) {
            delegate()
        } else {
            false
        }
    }

    fun steerMissileByCamera(bullet: EntityKineticBullet, data: BulletData?): Boolean {
        data ?: return false
        getClientCameraYawPitchDelegate ?: return false
        val clientPlayer = Minecraft.m_91087_().f_91074_
        // Only the local player's own missiles are steered here, and data must implement
        // IAccessorBulletData, or the cast below throws.
        if (bullet.m_19749_() != clientPlayer) {
            return false
        }
        val extraHolder = (data as IAccessorBulletData).`taczexpands$getExtraHolder`()
        if (extraHolder.missileData.guidanceType != GuidanceType.TV) {
            return false
        }
        val (yaw, pitch) = getClientCameraYawPitchDelegate!!()
        val vec = yawPitchToVec(pitch, yaw)
        steerMissile(bullet, vec, extraHolder)
        return true
    }

    fun toYawPitch(vec: Vec3): Pair<Float, Float> {
        val x = vec.f_82479_
        val y = vec.f_82480_
        val z = vec.f_82481_
        // A straight up or down vector has no yaw, so yaw 0 is used, with pitch -90 for up and 90
        // for down.
        if (sqrt(x * x + z * z) < 0.001) {
            return Pair(0f, if (y > 0) -90f else 90f)
        }
        val yawRad = atan2(-x, z)
        val pitchRad = asin(y / sqrt(x * x + y * y + z * z))
        val yaw = Math.toDegrees(yawRad).toFloat()
        val pitch = -Math.toDegrees(pitchRad).toFloat()
        val correctedYaw = when {
            yaw > 180f -> yaw - 360f
            yaw < -180f -> yaw + 360f
            else -> yaw
        }
        return Pair(correctedYaw, pitch)
    }

    // Converts pitch and yaw in degrees to a unit view direction
    fun yawPitchToVec(pitch: Float, yaw: Float): Vec3 {
        // This is the factor π/180 that turns degrees into radians. Example: yaw 90 and pitch 0
        // give (-1, 0, 0), and toYawPitch of that vector gives back yaw 90 and pitch 0.
        val f = 0.017453292f
        val g = -yaw * f
        val h = pitch * f
        val i = Mth.m_14089_(g)
        val j = Mth.m_14031_(g)
        val k = Mth.m_14089_(h)
        val l = Mth.m_14031_(h)
        return Vec3((j * k).toDouble(), (-l).toDouble(), (i * k).toDouble())
    }
}
