/*
 * Mutable holder for a kinetic bullet and its optional yaw and pitch.
 */
package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet

class BulletAimState(
    var bullet: EntityKineticBullet? = null,
    var yaw: Float? = null,
    var pitch: Float? = null,
)
