/*
 * Acts as a composite condition that passes only when every listed condition matches and, if a
 * name is given, every condition of that registered chain also matches.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Chain")
data class ChainCondition(
    val conditions: List<Condition>? = null,
    val from: String? = null
) : Condition {
    override fun matches(context: PlayerEventContext): Boolean {
        // Checks stop at the first failure; a null list, a null name or a name with no registry
        // entry adds no checks.
        conditions?.forEach { condition: Condition ->
            if (!condition.matches(context)) return false
        }
        from?.let { name: String ->
            val chain = ChainRegistry.chains[name]
            chain?.conditions?.forEach { condition: Condition ->
                if (!condition.matches(context)) return false
            }
        }
        return true
    }

    fun getFromName(): String? {
        return from
    }

    fun getConditionList(): List<Condition>? {
        return conditions
    }

    companion object {

        /**
         * This has an empty list and no name, so it always matches.
         */
        val example = ChainCondition(
            conditions = listOf(),
            from = null
        )
    }
}
