/*
 * Exposes a built-in Boolean variable that tells whether the context's bullet carries missile data
 * marked as a missile. The answer is reached by walking a chain: the bullet as IAccessorBullet,
 * its extra data, that data's bulletData, then the holder resolved by IAccessorBulletData.
 */
package group.taczexpands.dist

import group.taczexpands.common.accessor.IAccessorBulletData
import group.taczexpands.server.accessor.IAccessorBullet
import net.minecraft.world.entity.LivingEntity

// 获取子弹是否是导弹
class BulletMissileVariable : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Boolean {
        // Only a missing bullet throws; every later gap in the chain returns false instead.
        val bullet = context.bullet
            ?: throw Exception(strings[2])
        // Each nested check guards one link: the accessor interface, then non-null extra data,
        // then non-null bulletData; whichever fails first drops to the final false.
        if (bullet is IAccessorBullet) {
            val extraData = bullet.`taczexpands$getBulletExtraData`()
            if (extraData != null) {
                val bulletData = extraData.bulletData
                if (bulletData != null) {
                    // getBulletExtraHolder resolves the holder from bulletData, and its
                    // missileData.isMissile becomes the result.
                    return IAccessorBulletData.getBulletExtraHolder(bulletData).missileData.isMissile
                }
            }
        }
        return false  // 默认返回false
    }
    
    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
    }
}
