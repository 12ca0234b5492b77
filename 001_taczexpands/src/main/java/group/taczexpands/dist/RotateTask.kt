/*
 * A one-shot client view turn. create returns null when there is nothing to turn, meaning x is 0
 * and y is either unused or 0. tick applies the whole turn in one call and reports done at once.
 */
package group.taczexpands.dist

import net.minecraft.client.player.LocalPlayer
import net.minecraft.util.Mth

// 客户端视角转动（Rotate 动作）：在下一个客户端 tick 把视角转过 x（偏航）与 y（俯仰）
class RotateTask private constructor(private val x: Float, private val y: Float, private val useY: Boolean) {

    // 返回 true 表示任务已完成
    fun tick(player: LocalPlayer): Boolean {
        player.m_146922_(player.m_146908_() + x)
        // Only when useY is set, the new y value goes through Mth.m_14036_ with bounds -90 and 90
        // before it is applied.
        if (useY) player.m_146926_(Mth.m_14036_(player.m_146909_() + y, -90.0f, 90.0f))
        return true
    }

    companion object {
        fun create(x: Float, y: Float, useY: Boolean): RotateTask? =
            if (x == 0f && (!useY || y == 0f)) null else RotateTask(x, y, useY)
    }
}
