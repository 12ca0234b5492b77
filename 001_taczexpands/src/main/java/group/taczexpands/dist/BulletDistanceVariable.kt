/*
 * Exposes a built-in Float variable that measures, through m_20270_, how far the given entity is
 * from the context's bullet.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

// 获取子弹到实体的距离，无实体时返回-1
class BulletDistanceVariable : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Float {
        // A missing bullet throws with strings[2] before the entity is checked, so the -1f
        // fallback applies only when a bullet exists but the entity is null.
        val bullet = context.bullet
            ?: throw Exception(strings[2])
        return if (entity != null) entity.m_20270_(bullet) else -1f
    }
    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
    }
}
