/*
 * Exposes a built-in variable that ray-traces from the entity up to the configured range and
 * returns the position of the block it hits as an Int array.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.HitResult

// 获取看的方块位置坐标
class LookTargetBlockPosVariable : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Array<Int?> {
        // The range comes from Config.getRangeOption(), converted to Double, and the entity must
        // be non-null because of entity!!.
        val result = rayTraceBlock(entity!!, Config.getRangeOption().get().toDouble(), 1.0f, false)
        // Both the hit type and the BlockHitResult type are checked before m_82425_ is read.
        if (result.m_6662_() == HitResult.Type.BLOCK && result is BlockHitResult) {
            val out = arrayOfNulls<Int>(3)
            // Indices 0, 1 and 2 take m_123341_, m_123342_ and m_123343_ of that position, in that
            // order.
            out[0] = result.m_82425_().m_123341_()
            out[1] = result.m_82425_().m_123342_()
            out[2] = result.m_82425_().m_123343_()
            return out
        }
        // A miss gives an empty array, not three nulls, so callers should check the size before
        // indexing.
        return arrayOfNulls<Int>(0)
    }
    
    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
    }
}
