/*
 * A player event context that also carries a fixed integer zoom value.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer

open class ZoomAbility(
    player: ServerPlayer,
    private val zoom: Int
) : PlayerEventContext(player) {
    fun getZoom() = zoom
}
