/*
 * Event context pairing a server player with a named signal string.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer

open class PlayerSignal(player: ServerPlayer, val signal: String) :
    PlayerEventContext(player)
