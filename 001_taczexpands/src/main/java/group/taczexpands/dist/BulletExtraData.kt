/*
 * Per-bullet runtime state: the bullet data in use, the missile guidance fields, and the gun hit
 * events this bullet caused. Code reaches it from a bullet entity through forBullet.
 */
package group.taczexpands.dist

import com.tacz.guns.api.event.common.EntityHurtByGunEvent
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.resource.pojo.data.gun.BulletData
import group.taczexpands.server.accessor.IAccessorBullet
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3

// 每颗子弹的运行时数据（MixinEntityKineticBullet 持有）
class BulletExtraData {
    var bulletData: BulletData? = null

    // 导弹状态（MissileGuidance）
    var isFirstTick = true
    var isGuidanceInit = true
    var flightProfile: BulletTrait? = null
    var isLockingGun = false
    var target: Entity? = null
    var targetPos: Vec3? = null
    var jammedTarget: Entity? = null
    var radarTimer = 0
    var jamTimer = 0
    var isClimbing = false
    var isStriking = false

    // 本子弹的命中事件，值为该次命中的标记（选择器参数可只取标记为 true 的）
    private val hitEvents = LinkedHashMap<EntityHurtByGunEvent, Boolean>()

    val flightProfileType: BulletTrait?
        get() = flightProfile

    fun setTrait(trait: BulletTrait) {
        flightProfile = trait
    }

    /**
     * Returns the live map, not a copy. Its LinkedHashMap keeps hits in the order they were
     * recorded.
     */
    fun hitEvents(): MutableMap<EntityHurtByGunEvent, Boolean> = hitEvents

    companion object {
        /**
         * The cast throws for a bullet whose class does not implement IAccessorBullet.
         */
        @JvmStatic
        fun forBullet(bullet: EntityKineticBullet): BulletExtraData =
            (bullet as IAccessorBullet).`taczexpands$getBulletExtraData`()
    }
}
