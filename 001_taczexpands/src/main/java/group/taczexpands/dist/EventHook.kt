/*
 * Hook attach or detach message with a fixed binary layout. write puts the type ordinal, the
 * source and target ids, the three position doubles, then the hook data's type ordinal, force and
 * max length. read takes them back in the same order into a fresh HookData. Both sides must agree
 * on the enum order of Type and HookType, since ordinals are sent and an out-of-range one makes
 * read throw.
 */
package group.taczexpands.dist

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.phys.Vec3

// 钩索挂上或脱离的通知（ClientActionPacket.Action.Hook 携带）；方块钩索的 pos 为挂点
class EventHook(
    val type: Type,
    private val sourceId: Int,
    private val targetId: Int,
    private val pos: Vec3,
    val hookData: HookData
) {
    enum class Type {
        ATTACH_BLOCK, ATTACH_ENTITY, DETACH_ENTITY, DETACH_BLOCK
    }

    fun sourceId(): Int = sourceId

    fun targetId(): Int = targetId

    // 挂点
    fun pos(): Vec3 = pos

    companion object {
        @JvmStatic
        fun write(hook: EventHook, buf: FriendlyByteBuf) {
            buf.writeInt(hook.type.ordinal)
            buf.writeInt(hook.sourceId)
            buf.writeInt(hook.targetId)
            buf.writeDouble(hook.pos.f_82479_)
            buf.writeDouble(hook.pos.f_82480_)
            buf.writeDouble(hook.pos.f_82481_)
            buf.writeInt(hook.hookData.type.ordinal)
            buf.writeDouble(hook.hookData.force)
            buf.writeDouble(hook.hookData.maxLength)
        }

        @JvmStatic
        fun read(buf: FriendlyByteBuf): EventHook {
            val type = Type.entries[buf.readInt()]
            val sourceId = buf.readInt()
            val targetId = buf.readInt()
            val pos = Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble())
            val data = HookData()
            data.type = HookType.entries[buf.readInt()]
            data.force = buf.readDouble()
            data.maxLength = buf.readDouble()
            return EventHook(type, sourceId, targetId, pos, data)
        }
    }
}
