/*
 * Keeps two server-side lists of active grapple hooks and mirrors every change to clients and to
 * the gun event chain. One list holds hooks anchored to a block and the other holds hooks pulling
 * toward another living entity. The attach methods append a hook, send an ATTACH event through
 * NetworkSender.sendToTrackingEntity for the hooking entity, and dispatch a chain event.
 * pruneHooks is the only removal path: it ticks every hook, drops each one whose tickHook returns
 * false, and sends the matching DETACH event. Both getters return the live lists, not copies.
 */
package group.taczexpands.dist

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.Vec3

object HookTracker {
    /**
     * Block hooks in the order they were attached; anything a caller adds or removes through
     * getBlockHooks changes what pruneHooks ticks.
     */
    private val listHookBlock = mutableListOf<HookInstance>()

    fun getBlockHooks(): MutableList<HookInstance> {
        return listHookBlock
    }

    fun attachBlock(entity: LivingEntity, pos: BlockPos, vec: Vec3, hookData: HookData) {
        listHookBlock.add(HookInstance(entity, pos, vec, hookData))
        NetworkSender.sendToTrackingEntity(
            ClientActionPacket(
                ClientActionPacket.Action.Hook,
                hook = EventHook(EventHook.Type.ATTACH_BLOCK, entity.m_19879_(), 0, vec, hookData)
            ), entity
        )
        // Only a ServerPlayer fires the chain event; any other living entity still gets the hook
        // and the packet.
        if (entity is ServerPlayer) {
            ChainRegistry.dispatch(GunEventType.ON_HOOK_ATTACH_BLOCK, BlockEventContext(entity, pos, vec))
        }
    }

    private val listHookEntity = mutableListOf<EntityPullHook>()

    fun getEntityHooks(): MutableList<EntityPullHook> {
        return listHookEntity
    }

    fun attachEntity(entity: LivingEntity, target: LivingEntity, hookData: HookData) {
        listHookEntity.add(EntityPullHook(entity, target, hookData))
        NetworkSender.sendToTrackingEntity(
            ClientActionPacket(
                ClientActionPacket.Action.Hook,
                hook = EventHook(EventHook.Type.ATTACH_ENTITY, entity.m_19879_(), target.m_19879_(), Vec3.f_82478_, hookData)
            ), entity
        )
        if (entity is ServerPlayer) {
            ChainRegistry.dispatch(GunEventType.ON_HOOK_ATTACH_ENTITY, EntityHookEvent(entity, target))
        }
    }

    // Drops hooks that are no longer active and announces their detachment.
    fun pruneHooks() {
        // Entity hooks are ticked before block hooks, and each hook is ticked once per call;
        // removeIf drops the hook in the same pass that announces it.
        listHookEntity.removeIf { hook: EntityPullHook ->
            val removed: Boolean = !hook.tickHook()
            if (removed) {
                NetworkSender.sendToTrackingEntity(
                    ClientActionPacket(
                        ClientActionPacket.Action.Hook,
                        hook = EventHook(EventHook.Type.DETACH_ENTITY, hook.from.m_19879_(), hook.to.m_19879_(), Vec3.f_82478_, hook.hookData)
                    ), hook.from
                )
                if (hook.from is ServerPlayer) {
                    ChainRegistry.dispatch(GunEventType.ON_HOOK_DETACH_ENTITY, EntityHookEvent(hook.from, hook.to))
                }
            }
            removed
        }
        listHookBlock.removeIf { hook: HookInstance ->
            val removed: Boolean = !hook.tickHook()
            if (removed) {
                // The block detach packet sends 0 as the target id and the hook's stored vector,
                // matching the shape of the packet built in attachBlock.
                NetworkSender.sendToTrackingEntity(
                    ClientActionPacket(
                        ClientActionPacket.Action.Hook,
                        hook = EventHook(EventHook.Type.DETACH_BLOCK, hook.from.m_19879_(), 0, hook.to, hook.hookData)
                    ), hook.from
                )
                if (hook.from is ServerPlayer) {
                    ChainRegistry.dispatch(GunEventType.ON_HOOK_DETACH_BLOCK, BlockEventContext(hook.from, hook.blockPos, hook.to))
                }
            }
            removed
        }
    }
}
