/*
 * Serialized by kotlinx under its constant names, VALUE and PERCENTAGE.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable

// HurtEffect 的 amount：固定值或当前生命值的比例
@Serializable
enum class Modifier {
    VALUE, PERCENTAGE
}
