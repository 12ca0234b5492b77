/*
 * Two modes, TOGGLE and HOLD, that kotlinx.serialization can encode.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable

@Serializable
enum class ToggleMode {
    TOGGLE, HOLD
}
