package group.taczexpands.server.accessor;

import group.taczexpands.dist.BulletExtraData;

/**
 * Added to the gun mod's bullet by MixinEntityKineticBullet.
 */
public interface IAccessorBullet {

    BulletExtraData taczexpands$getBulletExtraData();

    /**
     * Whether a skill (GenerateBulletData) created this bullet rather than a gun shot.
     */
    boolean taczexpands$isGenerated();

    /**
     * Marks the bullet as generated, moves it by the offset and sets its speed.
     */
    void taczexpands$initCustomData(double x, double y, double z, float speed);
}
