/*
 * A condition on the event's bullet that compares the generated flag from IAccessorBullet with is.
 * When the context has no bullet it fails, whatever is says.
 */
package group.taczexpands.dist

import group.taczexpands.server.accessor.IAccessorBullet
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 事件中的子弹是（is: true）或不是由技能生成的附加子弹
@Serializable
@SerialName("BulletGenerated")
data class SpawnConfig(val `is`: Boolean = true) : Condition {
    override fun matches(context: PlayerEventContext): Boolean {
        val bullet = context.bullet ?: return false
        // The cast requires the bullet to implement IAccessorBullet, or it throws
        // ClassCastException.
        return (bullet as IAccessorBullet).`taczexpands$isGenerated`() == `is`
    }

    companion object {
        fun getExample() = SpawnConfig(true)
    }
}
