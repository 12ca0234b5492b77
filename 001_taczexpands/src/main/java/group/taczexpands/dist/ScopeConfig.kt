/*
 * A skill condition comparing the synIsAiming flag from IGunOperator with is, so is false matches
 * players who are not aiming.
 */
package group.taczexpands.dist

import com.tacz.guns.api.entity.IGunOperator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 玩家是否（is: true）正在瞄准
@Serializable
@SerialName("Aiming")
data class ScopeConfig(val `is`: Boolean = true) : Condition {
    override fun matches(context: PlayerEventContext): Boolean {
        return IGunOperator.fromLivingEntity(context.player).synIsAiming == `is`
    }

    companion object {
        fun getExample() = ScopeConfig(true)
    }
}
