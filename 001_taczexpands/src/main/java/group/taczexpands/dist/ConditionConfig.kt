/*
 * Holds a named list of conditions that kotlinx.serialization can encode and decode.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable

/**
 * Compiles only if Condition also has a kotlinx serializer.
 */
@Serializable
data class ConditionConfig(
    val name: String,
    val conditions: List<Condition>
)
