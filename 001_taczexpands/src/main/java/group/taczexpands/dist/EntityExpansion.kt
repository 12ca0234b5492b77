/*
 * Moves a display entity on each update using optional EvalEx expression strings for position, yaw
 * and pitch, until its counter passes a set life. Construction registers the instance in
 * InstanceRegistry. updatePosition then evaluates each value through PlaceholderEvaluator, which
 * calls back into bindVariables so expressions can read the entity's own state and the angles
 * toward the target or the player. A null or failing expression keeps the current value.
 */
package group.taczexpands.dist

import com.ezylang.evalex.Expression
import net.minecraft.util.Mth
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.Vec3

class EntityExpansion(
    val entity: DisplayEntity,
    val target: LivingEntity,
    val context: PlayerEventContext,
    val x: String?,
    val y: String?,
    val z: String?,
    val yaw: String?,
    val pitch: String?,
    val life: Int
) {
    /**
     * Holds the variable names that bindVariables matches against, filled once when the companion
     * is first used.
     */
    private companion object {
        private lateinit var strings: Array<String>

        init {
            loadStrings()
        }

        private fun loadStrings() {
            strings = arrayOf(
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
            )
        }
    }

    init {
        // updatePosition removes this entry once the life runs out.
        InstanceRegistry.instances[entity] = this
    }

    fun updatePosition() {
        // The check is strict, so with life 20 the entity still updates at a count of 20 and is
        // removed at 21; returning early skips evaluation on the removed entity.
        if (entity.f_19797_ > life) {
            entity.m_146870_()
            InstanceRegistry.instances.remove(entity)
            return
        }
        // All three axes are evaluated before the position is set, so each one sees the old
        // position through bindVariables.
        val newX = evalDouble(x, entity.m_20185_())
        val newY = evalDouble(y, entity.m_20186_())
        val newZ = evalDouble(z, entity.m_20189_())
        entity.m_6034_(newX, newY, newZ)
        // Angles are evaluated after the move, so look-angle variables use the new position.
        val finalYaw = evalFloat(yaw, entity.m_146908_())
        val finalPitch = evalFloat(pitch, entity.m_146909_())
        entity.m_146922_(finalYaw)
        entity.m_5616_(entity.m_146908_())
        entity.m_146926_(finalPitch)
        entity.f_19859_ = entity.m_146908_()
        entity.f_19860_ = entity.m_146909_()
    }

    fun bindVariables(expression: Expression): Expression {
        // Only names the expression leaves undefined are bound, and each value answers to two
        // names.
        for (name in expression.undefinedVariables) {
            when (name) {
                strings[5], strings[9] -> expression.with(name, entity.f_19797_)
                strings[6], strings[15] -> {
                    val entityPos = entity.m_20182_()
                    // Bound as an array of x, y, z, yaw and pitch, in that order.
                    expression.with(name, arrayOf(entityPos.f_82479_, entityPos.f_82480_, entityPos.f_82481_, entity.m_146908_().toDouble(), entity.m_146909_().toDouble()))
                }
                strings[8], strings[12] -> {
                    val targetPos = target.m_20182_()
                    expression.with(name, lookAngles(targetPos))
                }
                strings[10], strings[13] -> {
                    val targetEyePos = target.m_146892_()
                    expression.with(name, lookAngles(targetEyePos))
                }
                strings[7], strings[11] -> {
                    val playerEyePos = context.player.m_146892_()
                    expression.with(name, lookAngles(playerEyePos))
                }
                strings[14], strings[16] -> {
                    val playerPos = context.player.m_20182_()
                    expression.with(name, lookAngles(playerPos))
                }
            }
        }
        return expression
    }

    // Yaw and pitch in degrees for the entity to face the given position
    fun lookAngles(targetPos: Vec3): Array<Double> {
        val entityPos = entity.m_20182_()
        val dx = targetPos.f_82479_ - entityPos.f_82479_
        // Subtracting 0.5 aims half a unit below the given point's height.
        val dy = targetPos.f_82480_ - entityPos.f_82480_ - 0.5
        val dz = targetPos.f_82481_ - entityPos.f_82481_
        val horizontalDist = Math.sqrt(dx * dx + dz * dz)
        // The raw angle is scaled by 180/π into degrees and offset by 90 before wrapping, so a raw
        // value of 0 gives a yaw of -90.
        val yaw = Mth.m_14175_(Mth.m_14136_(dz, dx) * (180.0f / Math.PI.toFloat()) - 90.0)
        // Pitch uses the horizontal distance in place of dx, and the leading minus inverts its
        // sign.
        val pitch = Mth.m_14175_(-Mth.m_14136_(dy, horizontalDist) * (180.0f / Math.PI.toFloat()))
        return arrayOf(yaw, pitch)
    }

    /**
     * A null expression returns the fallback without evaluating, and any exception is printed and
     * also yields the fallback, so a bad expression leaves that coordinate where it is.
     */
    fun evalDouble(expr: String?, fallback: Double): Double {
        try {
            if (expr != null) {
                return PlaceholderEvaluator.createExpression(expr, context, target, null, this::bindVariables).evaluate().numberValue.toDouble()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fallback
    }

    /**
     * Works like evalDouble but narrows the result to Float for angles.
     */
    fun evalFloat(expr: String?, fallback: Float): Float {
        try {
            if (expr != null) {
                return PlaceholderEvaluator.createExpression(expr, context, target, null, this::bindVariables).evaluate().numberValue.toFloat()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fallback
    }
}
