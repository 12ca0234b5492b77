/*
 * Holds a player's body, head and camera angles plus its movement Input together as one value.
 */
package group.taczexpands.dist

import net.minecraft.client.player.Input

class PlayerRotationState(
    val xRot: Float,
    val yRot: Float,
    val yBodyRot: Float,
    val yHeadRot: Float,
    val input: Input,
    val camYRot: Float,
    val camXRot: Float
)
