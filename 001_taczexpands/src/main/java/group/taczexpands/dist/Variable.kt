/*
 * Describes a serializable condition that is either a named value checked against a numeric range
 * or a boolean expression, both evaluated through PlaceholderEvaluator with the player context and
 * an optional entity.
 */
package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.commands.arguments.RangeArgument
import net.minecraft.world.entity.LivingEntity

@Serializable
data class Variable(
    val name: String? = null,
    val range: String? = null,
    val expression: String? = null,
) {
    /**
     * Parsed once when the object is built and left out of serialization; it is null when range is
     * null.
     */
    @Transient
    val valueRange = range?.let { RangeArgument.Floats().parse(StringReader(it)) }

    /**
     * Checks the value of [name] against [range], or evaluates [expression] as a condition.
     */
    fun matches(context: PlayerEventContext, entity: LivingEntity?): Boolean {
        // An expression takes precedence, so name and range are used only when expression is null;
        // a non-null range is what makes the assertion below hold.
        if (expression == null && name != null && range != null) {
            val value = PlaceholderEvaluator.buildExpressionWithDefaults(
                name, context, entity
            ).evaluate().numberValue
            return valueRange!!.m_154810_(value.toDouble())
        } else if (expression != null) {
            return PlaceholderEvaluator.buildExpressionWithDefaults(
                expression, context, entity
            ).evaluate().booleanValue
        }
        // Reached only when expression is null and either name or range is missing.
        throw Exception(StringDecryptor.decrypt("", longArrayOf()))
    }
}
