/*
 * Server particle source with its own age. After startDelay, for duration ticks, it sinks by
 * gravity each tick and sends particles at random points in a ball around pos. isRemoved turns
 * true once age reaches startDelay plus duration. intersects ignores age and treats the ball as
 * solid while blockSight is set.
 */
package group.taczexpands.dist

import net.minecraft.core.particles.SimpleParticleType
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import net.minecraftforge.registries.ForgeRegistries
import kotlin.random.Random

// 粒子发射器（ParticleEmitter 动作生成，EmitterRegistry 每 tick 推进）；blockSight 时其球体遮挡视线
class Emitter(
    val type: String,
    val extraData: String,
    val serverLevel: ServerLevel,
    var pos: Vec3,
    val mode: Mode,
    val radius: Float,
    val maxNum: Int,
    val duration: Int,
    val startDelay: Int,
    val blockSight: Boolean,
    val gravity: Float
) {
    enum class Mode {
        // 在半径内的球体中随机生成
        BALL
    }

    private var age = 0
    private val particle = ForgeRegistries.PARTICLE_TYPES.getValue(ResourceLocation(type)) as? SimpleParticleType

    fun level(): Level = serverLevel

    fun isEnabled(): Boolean = age >= startDelay && !isRemoved()

    fun isRemoved(): Boolean = age >= startDelay + duration

    fun tick() {
        age++
        if (!isEnabled()) return
        pos = pos.m_82520_(0.0, -gravity.toDouble(), 0.0)
        // An unresolved or non-simple particle type is null, so the emitter still moves but sends
        // nothing.
        val p = particle ?: return
        // maxNum 个粒子平均分到 duration 个 tick
        repeat(maxOf(1, maxNum / maxOf(1, duration))) {
            // For example, maxNum 100 over duration 30 sends 3 per tick by integer division, 90 in
            // all; maxNum 5 still sends 1 per tick.
            val offset = when (mode) {
                Mode.BALL -> randomInBall()
            }
            val at = pos.m_82549_(offset)
            serverLevel.m_8767_(p, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0.0, 0.0, 0.0, 0.0)
        }
    }

    /**
     * Draws points in the cube from -1 to 1 until one falls inside the unit ball, about 52% of
     * tries, then scales by radius, giving uniform points in the ball.
     */
    private fun randomInBall(): Vec3 {
        while (true) {
            val v = Vec3(Random.nextDouble(-1.0, 1.0), Random.nextDouble(-1.0, 1.0), Random.nextDouble(-1.0, 1.0))
            if (v.m_82556_() <= 1.0) return v.m_82490_(radius.toDouble())
        }
    }

    // 线段 start-end 是否穿过球体
    fun intersects(start: Vec3, end: Vec3): Boolean {
        if (!blockSight) return false
        val d = end.m_82546_(start)
        val len2 = d.m_82556_()
        // t projects the centre onto the segment, clamped to its ends. For start (0,0,0), end
        // (10,0,0) and centre (5,2,0), t is 0.5 and the squared distance is 4, so a radius of 2 or
        // more blocks the line. A near-zero segment tests start only.
        val t = if (len2 < 1.0E-9) 0.0 else (pos.m_82546_(start).m_82526_(d) / len2).coerceIn(0.0, 1.0)
        val closest = start.m_82549_(d.m_82490_(t))
        return closest.m_82557_(pos) <= radius.toDouble() * radius
    }
}
