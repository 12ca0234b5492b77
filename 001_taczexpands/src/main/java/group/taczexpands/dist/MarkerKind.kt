/*
 * Serializable kind of marker target: a position or an entity.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable

@Serializable
enum class MarkerKind {
    POSITION, ENTITY
}
