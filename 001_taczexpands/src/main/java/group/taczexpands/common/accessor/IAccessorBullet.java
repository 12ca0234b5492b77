/*
 * Gives access to a bullet's BulletData, a flag for whether it acts as a hook, and its HookData.
 */
package group.taczexpands.common.accessor;

import com.tacz.guns.resource.pojo.data.gun.BulletData;

import group.taczexpands.dist.HookData;

/**
 * 访问接口：取得子弹的数据
 *
 *   - bulletData：子弹的 BulletData
 *   - hookData：钩索附着参数
 */
public interface IAccessorBullet {

    BulletData taczexpands$getBulletData();

    boolean taczexpands$isHook();

    HookData taczexpands$getHookData();
}
