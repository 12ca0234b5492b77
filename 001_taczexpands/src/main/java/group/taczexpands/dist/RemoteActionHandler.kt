package group.taczexpands.dist

import com.tacz.guns.api.event.common.GunReloadEvent
import com.tacz.guns.api.event.common.GunShootEvent
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.inventory.InventoryScreen
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.client.event.MovementInputUpdateEvent
import net.minecraftforge.client.event.ScreenEvent
import net.minecraftforge.event.TickEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.LogicalSide
import net.minecraftforge.fml.common.Mod

// Client side of StatusCancelManager: the ticks each action's cancel still runs, counted down each client tick
// (0 = allowed; Int.MAX_VALUE - 1 holds while the server's status holds). The client refuses a cancelled action where
// it starts it: the gun mod's shot and reload events here, aim and inspect in their mixins, the movement input, the
// inventory screen; the mouse turn asks isCanceled(Rotate).
@Mod.EventBusSubscriber(modid = "taczexpands", value = [Dist.CLIENT])
object RemoteActionHandler {
    const val HELD = Int.MAX_VALUE - 1
    private val cancelTicks = mutableMapOf<ActionPacket.Action, Int>()

    private fun set(action: ActionPacket.Action, ticks: Int) {
        cancelTicks[action] = ticks
    }

    @JvmStatic
    fun isCanceled(action: ActionPacket.Action): Boolean = (cancelTicks[action] ?: 0) > 0

    fun onReload(ticks: Int) = set(ActionPacket.Action.Reload, ticks)
    fun onInventory(ticks: Int) = set(ActionPacket.Action.Inventory, ticks)
    fun onRotate(ticks: Int) = set(ActionPacket.Action.Rotate, ticks)
    fun onInspect(ticks: Int) = set(ActionPacket.Action.Inspect, ticks)
    fun onAim(ticks: Int) = set(ActionPacket.Action.Aim, ticks)
    fun onFire(ticks: Int) = set(ActionPacket.Action.Fire, ticks)
    fun onJump(ticks: Int) = set(ActionPacket.Action.Jump, ticks)
    fun onSprint(ticks: Int) = set(ActionPacket.Action.Sprint, ticks)
    fun onWalk(ticks: Int) = set(ActionPacket.Action.Walk, ticks)
    fun onMissileFire(ticks: Int) = set(ActionPacket.Action.MissileFire, ticks)

    @JvmStatic
    @SubscribeEvent
    fun onClientTick(event: TickEvent.ClientTickEvent) {
        if (event.phase != TickEvent.Phase.END) return
        cancelTicks.replaceAll { _, ticks -> if (ticks > 0 && ticks != HELD) ticks - 1 else ticks }
    }

    // A missile gun holds fire until locked: the server keeps MissileFire cancelled till then.
    @JvmStatic
    @SubscribeEvent
    fun onGunShoot(event: GunShootEvent) {
        if (event.logicalSide == LogicalSide.CLIENT && (isCanceled(ActionPacket.Action.Fire) || isCanceled(ActionPacket.Action.MissileFire))) {
            event.isCanceled = true
        }
    }

    @JvmStatic
    @SubscribeEvent
    fun onGunReload(event: GunReloadEvent) {
        if (event.logicalSide == LogicalSide.CLIENT && isCanceled(ActionPacket.Action.Reload)) event.isCanceled = true
    }

    @JvmStatic
    @SubscribeEvent
    fun onMovementInput(event: MovementInputUpdateEvent) {
        val input = event.input
        if (isCanceled(ActionPacket.Action.Jump)) input.f_108572_ = false
        if (isCanceled(ActionPacket.Action.Walk)) {
            input.f_108567_ = 0f
            input.f_108566_ = 0f
        }
        if (isCanceled(ActionPacket.Action.Sprint)) {
            // the game starts sprinting after this event while the sprint key is down
            Minecraft.m_91087_().f_91066_.f_92091_.m_7249_(false)
            event.entity.m_6858_(false)
        }
    }

    @JvmStatic
    @SubscribeEvent
    fun onScreenOpening(event: ScreenEvent.Opening) {
        if (event.newScreen is InventoryScreen && isCanceled(ActionPacket.Action.Inventory)) event.isCanceled = true
    }
}
