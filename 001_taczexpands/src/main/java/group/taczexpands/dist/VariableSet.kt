/*
 * Serializable condition that passes when every listed variable matches one entity chosen through
 * the selector.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Variables")
data class VariableSet(
    val variables: List<Variable>,
    val selector: Selector? = null,
) : Condition {
    override fun matches(context: PlayerEventContext): Boolean {
        // Falls back to the context's player when the selector yields no entity
        val entity = TargetSelectorFactory.createWithFallback(selector, context).selectFirstTarget(context) ?: context.player
        // With an empty variable list, all() returns true, so the condition passes for any
        // context.
        return variables.all { it.matches(context, entity) }
    }

    companion object {
        val example = VariableSet(listOf(Variable()))
    }
}
