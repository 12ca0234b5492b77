/*
 * Client-side keeper of hook ropes: onHook adds an entry for each attach message and removes the
 * matching entries for each detach message.
 */
package group.taczexpands.dist

import net.minecraft.client.Minecraft
import net.minecraft.world.entity.LivingEntity

// 客户端保存服务端通知的钩索（方块钩索为 DamageEvent，实体钩索为 AttackContext），供绘制绳索
object HookHandler {
    val blockHooks = mutableListOf<DamageEvent>()
    val entityHooks = mutableListOf<AttackContext>()

    fun onHook(hook: EventHook) {
        // Messages that arrive with no client level loaded are dropped.
        val level = Minecraft.m_91087_().f_91073_ ?: return
        when (hook.type) {
            EventHook.Type.ATTACH_BLOCK -> {
                // An attach whose entity ids don't resolve to living entities in the client level
                // is ignored, so no rope is kept for it.
                val from = level.m_6815_(hook.sourceId()) as? LivingEntity ?: return
                blockHooks.add(DamageEvent(from, hook.pos(), hook.hookData))
            }
            EventHook.Type.ATTACH_ENTITY -> {
                val from = level.m_6815_(hook.sourceId()) as? LivingEntity ?: return
                val to = level.m_6815_(hook.targetId()) as? LivingEntity ?: return
                entityHooks.add(AttackContext(from, to, hook.hookData))
            }
            EventHook.Type.DETACH_BLOCK -> blockHooks.removeIf { HookDamagePredicate(hook).matches(it) }
            EventHook.Type.DETACH_ENTITY -> entityHooks.removeIf { HookSourceTargetPredicate(hook).matches(it) }
        }
    }
}
