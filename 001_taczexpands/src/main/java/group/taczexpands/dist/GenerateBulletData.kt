package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.sound.SoundManager
import group.taczexpands.server.accessor.IAccessorBullet
import kotlin.jvm.optionals.getOrNull
import kotlin.random.Random
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.util.Mth
import net.minecraftforge.common.MinecraftForge

/**
 * Generate bullet data class for EntityKineticBullet.
 * @param shooter Target selector for who shoots the bullet
 * @param gunId Gun ID to generate bullet data from
 * @param x X axis offset expression
 * @param y Y axis offset expression
 * @param z Z axis offset expression
 * @param yaw Bullet direction_yaw expression
 * @param pitch Bullet direction_pitch expression
 * @param inaccuracy Bullet inaccuracy expression
 * @param isTracer Use tracer bullet visual
 * @param bypassSpawnTrigger Bypass BulletSpawnEvent trigger
 * @param soundDistance Sound Distance
 * @param silenceSound Use silent sound variant
 * @param args Placeholder arguments optional
 * @param delay Execution delay optional
 */

@Serializable
@SerialName("GenerateBullet")
data class GenerateBulletData(
    val gunId: String,
    val shooter: Selector? = null,
    val x: String,
    val y: String,
    val z: String,
    val yaw: String,
    val pitch: String,
    val inaccuracy: String,
    val isTracer: Boolean,
    val bypassSpawnTrigger: Boolean,
    val soundDistance: Int,
    val silenceSound: Boolean,
    val args: List<String>? = null,
    override val delay: Int? = null
) : SkillExecutor {

    override fun apply(triggerHandler: TriggerHandler, playerEventContext: PlayerEventContext, skillResult: SkillResult) {
        skillResult.selector().selectTargets(playerEventContext).forEach { executor ->
            (executor.m_9236_() as? ServerLevel)?.also { serverLevel ->
                val resLoc = ResourceLocation(gunId)
                TimelessAPI.getCommonGunIndex(resLoc).getOrNull()?.also { index ->
                    EntityKineticBullet(
                        executor.m_9236_(),
                        executor,
                        executor.m_21205_(),
                        index.gunData.ammoId,
                        resLoc,
                        index.pojo.display,
                        isTracer,
                        index.gunData,
                        index.gunData.bulletData
                    ).also { bullet ->
                        // Get bullet data
                        val offsetX = PlaceholderEvaluator.replacePlaceholders(this.x, args, playerEventContext, executor)?.toDoubleOrNull() ?: 0.0
                        val offsetY = PlaceholderEvaluator.replacePlaceholders(this.y, args, playerEventContext, executor)?.toDoubleOrNull() ?: 0.0
                        val offsetZ = PlaceholderEvaluator.replacePlaceholders(this.z, args, playerEventContext, executor)?.toDoubleOrNull() ?: 0.0
                        val yaw = PlaceholderEvaluator.replacePlaceholders(this.yaw, args, playerEventContext, executor)?.toFloatOrNull() ?: 0.0f
                        val pitch = PlaceholderEvaluator.replacePlaceholders(this.pitch, args, playerEventContext, executor)?.toFloatOrNull() ?: 0.0f
                        val inaccuracy = PlaceholderEvaluator.replacePlaceholders(this.inaccuracy, args, playerEventContext, executor)?.toFloatOrNull() ?: 0.0f
                        Mth.m_14036_(index.gunData.bulletData.speed / 20.0f, 0.0f, Float.MAX_VALUE).also { speed ->
                            (bullet as IAccessorBullet).`taczexpands$initCustomData`(offsetX, offsetY, offsetZ, speed)
                            bullet.m_37251_(executor, pitch, yaw, 0.0f, speed, inaccuracy)
                        }
                        // Add bullet into the serverlevel
                        serverLevel.m_7967_(bullet)
                        // Play the shot sound to nearby players
                        if (soundDistance > 0) {
                            val sound = if (silenceSound) SoundManager.SILENCE_3P_SOUND else SoundManager.SHOOT_3P_SOUND
                            SoundManager.sendSoundToNearby(executor, soundDistance, resLoc, index.pojo.display, sound, 0.8F, 0.9F + Random.nextFloat() * 0.125F)
                        }
                        if (!bypassSpawnTrigger) MinecraftForge.EVENT_BUS.post(BulletSpawnEvent(bullet))
                    }
                }
            }
        }
    }

    override fun createResult(triggerHandler: TriggerHandler, playerEventContext: PlayerEventContext): SkillResult =
        SelectorHolder(TargetSelectorFactory.createWithFallback(shooter, playerEventContext))
    companion object {
        private val EXAMPLE = GenerateBulletData(
            `fp$LR`.N("", longArrayOf()), null, `fp$LR`.N("", longArrayOf()), `fp$LR`.N("", longArrayOf()), `fp$LR`.N("", longArrayOf()), `fp$LR`.N("", longArrayOf()), `fp$LR`.N("", longArrayOf()), `fp$LR`.N("", longArrayOf()), false, false, 32, false, null, null
        )
        fun getDefaultExample() = EXAMPLE
    }
}
