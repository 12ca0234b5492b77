/*
 * Reaches the BlockResistanceHolder that MixinBulletData adds to BulletData; the static helper
 * casts any BulletData to this interface and calls the getter.
 */
package group.taczexpands.common.accessor;

import com.tacz.guns.resource.pojo.data.gun.BulletData;

import group.taczexpands.dist.BlockResistanceHolder;

public interface IAccessorBulletData {

    static BlockResistanceHolder getBulletExtraHolder(BulletData bulletData) {
        return ((IAccessorBulletData) bulletData).taczexpands$getExtraHolder();
    }

    BlockResistanceHolder taczexpands$getExtraHolder();
}
