/*
 * Exposes a built-in String variable that ray-traces the same way as the block-position variable.
 * It then looks up the hit block's state in the entity's level and returns the state's key as
 * text.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.HitResult

// 获取看的方块ID
class LookTargetBlockVariable : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): String {
        val result = rayTraceBlock(entity!!, Config.getRangeOption().get().toDouble(), 1.0f, false)
        return if (result.m_6662_() == HitResult.Type.BLOCK && result is BlockHitResult) {
            // The state is read with m_8055_ on m_9236_ of the entity, at the hit position.
            val state = entity.m_9236_().m_8055_(result.m_82425_())
            // m_203543_ yields an Optional; orElse(null) turns an absent key into null so the
            // elvis below can supply strings[2].
            val key = state.m_222976_().m_203543_().orElse(null)
            key?.m_135782_()?.toString() ?: strings[2]
        } else {
            // strings[3] covers the case where no block is hit, kept separate from strings[2],
            // which covers a hit block without a key.
            strings[3]
        }
    }
    
    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
    }
}
