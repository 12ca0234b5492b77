/*
 * A skill condition that passes when the isReloading flag of the player's synReloadState, read
 * through IGunOperator, equals is. With is set to false it passes whenever the player is not
 * reloading.
 */
package group.taczexpands.dist

import com.tacz.guns.api.entity.IGunOperator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 玩家是否（is: true）正在换弹
@Serializable
@SerialName("Reloading")
data class ReloadConfig(val `is`: Boolean = true) : Condition {
    override fun matches(context: PlayerEventContext): Boolean {
        return IGunOperator.fromLivingEntity(context.player).synReloadState.stateType.isReloading == `is`
    }

    companion object {
        fun getExample() = ReloadConfig(true)
    }
}
