/*
 * Four targets in a fixed order, which the serializer provider's name slots follow.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable

// DisplayMessage 的显示位置
@Serializable
enum class DisplayType {
    CHAT, ACTIONBAR, TITLE, SUBTITLE
}
