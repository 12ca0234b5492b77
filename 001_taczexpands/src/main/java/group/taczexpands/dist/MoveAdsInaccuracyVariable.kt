/*
 * Reports the main-hand gun's moving inaccuracy, or -1 when that item is not the modern kinetic
 * gun or no value exists.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType
import net.minecraft.world.entity.LivingEntity

// 移动中瞄准
class MoveAdsInaccuracyVariable internal constructor() : BuiltinVariables.Variable(StringDecoder.decode("", longArrayOf())) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Float {
        val item = ModItems.MODERN_KINETIC_GUN.get()
        // The entity must not be null; a null one throws here.
        val stack = entity!!.m_21205_()
        if (stack.m_41720_() != item) {
            return -1.0f
        }
        return GunStateHelper.getInaccuracy(stack, InaccuracyType.MOVE) ?: -1.0f
    }
}
