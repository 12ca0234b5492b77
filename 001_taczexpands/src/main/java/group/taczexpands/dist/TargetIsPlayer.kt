/*
 * A serializable condition, tagged "TargetIsPlayer", that checks whether the hit entity in an
 * EntityHitContext is a Player.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.world.entity.player.Player

@Serializable
@SerialName("TargetIsPlayer")
data class TargetIsPlayer(val `is`: Boolean) : Condition {
    /**
     * Returns true when the `is` flag equals whether the entity is a Player.
     */
    override fun matches(context: PlayerEventContext): Boolean {
        // Any other context throws rather than returning false.
        if (context !is EntityHitContext) throw Exception(strings[1])
        if (`is` && context.livingEntity is Player) return true
        if(!`is` && context.livingEntity !is Player) return true
        return false
    }

    companion object {
        private val strings = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
        )
        val example = TargetIsPlayer(true)
    }
}
