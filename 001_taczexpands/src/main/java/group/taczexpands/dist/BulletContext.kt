/*
 * Bundles a bullet's BulletData with two extra holders as read-only properties.
 */
package group.taczexpands.dist

import com.tacz.guns.resource.pojo.data.gun.BulletData

class BulletContext(
    val dataHolder: BulletExtraData,
    val bulletData: BulletData,
    val bulletExtraData: BlockResistanceHolder
)
