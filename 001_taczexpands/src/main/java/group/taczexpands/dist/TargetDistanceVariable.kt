/*
 * Exposes a built-in Float variable that passes the entity and the configured range to
 * getDistanceToTarget, then narrows the Double result to Float.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

// 获取目标实体与到施法者的距离
class TargetDistanceVariable : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Float {
        // A null entity yields -1f without calling getDistanceToTarget; the context is never read.
        return if (entity != null) {
            getDistanceToTarget(entity, Config.getRangeOption().get().toDouble()).toFloat()
        } else {
            -1f
        }
    }
    
    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
    }
}
