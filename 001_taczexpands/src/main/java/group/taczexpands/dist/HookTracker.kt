package group.taczexpands.dist

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.Vec3

object HookTracker {
    private val listHookBlock = mutableListOf<HookInstance>()

    fun getBlockHooks(): MutableList<HookInstance> {
        return listHookBlock
    }

    fun attachBlock(entity: LivingEntity, pos: BlockPos, vec: Vec3, ez: HookData) {
        listHookBlock.add(HookInstance(entity, pos, vec, ez))
        NetworkSender.sendToTrackingEntity(
            ClientActionPacket(
                ClientActionPacket.Action.Hook,
                hook = EventHook(EventHook.Type.ATTACH_BLOCK, entity.m_19879_(), 0, vec, ez)
            ), entity
        )
        if (entity is ServerPlayer) {
            ChainRegistry.dispatch(GunEventType.ON_HOOK_ATTACH_BLOCK, BlockEventContext(entity, pos, vec))
        }
    }

    private val listHookEntity = mutableListOf<EntityPullHook>()

    fun getEntityHooks(): MutableList<EntityPullHook> {
        return listHookEntity
    }

    fun attachEntity(entity: LivingEntity, entity1: LivingEntity, ez: HookData) {
        listHookEntity.add(EntityPullHook(entity, entity1, ez))
        NetworkSender.sendToTrackingEntity(
            ClientActionPacket(
                ClientActionPacket.Action.Hook,
                hook = EventHook(EventHook.Type.ATTACH_ENTITY, entity.m_19879_(), entity1.m_19879_(), Vec3.f_82478_, ez)
            ), entity
        )
        if (entity is ServerPlayer) {
            ChainRegistry.dispatch(GunEventType.ON_HOOK_ATTACH_ENTITY, EntityHookEvent(entity, entity1))
        }
    }

    // Drops hooks that are no longer active and announces their detachment.
    fun pruneHooks() {
        listHookEntity.removeIf { ji: EntityPullHook ->
            val removed: Boolean = !ji.tickHook()
            if (removed) {
                NetworkSender.sendToTrackingEntity(
                    ClientActionPacket(
                        ClientActionPacket.Action.Hook,
                        hook = EventHook(EventHook.Type.DETACH_ENTITY, ji.from.m_19879_(), ji.to.m_19879_(), Vec3.f_82478_, ji.hookData)
                    ), ji.from
                )
                if (ji.from is ServerPlayer) {
                    ChainRegistry.dispatch(GunEventType.ON_HOOK_DETACH_ENTITY, EntityHookEvent(ji.from, ji.to))
                }
            }
            removed
        }
        listHookBlock.removeIf { ci: HookInstance ->
            val removed: Boolean = !ci.tickHook()
            if (removed) {
                NetworkSender.sendToTrackingEntity(
                    ClientActionPacket(
                        ClientActionPacket.Action.Hook,
                        hook = EventHook(EventHook.Type.DETACH_BLOCK, ci.from.m_19879_(), 0, ci.to, ci.hookData)
                    ), ci.from
                )
                if (ci.from is ServerPlayer) {
                    ChainRegistry.dispatch(GunEventType.ON_HOOK_DETACH_BLOCK, BlockEventContext(ci.from, ci.blockPos, ci.to))
                }
            }
            removed
        }
    }
}
