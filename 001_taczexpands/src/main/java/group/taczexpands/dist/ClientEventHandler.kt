/*
 * Registers key mappings, a freeze overlay and a flash overlay drawn above all others, and the
 * display entity renderer. At client setup it points the missile bullet hooks at client camera and
 * config values and adds onClientTick to the Forge bus. Each tick counts down the freeze overlay,
 * advances rotate tasks and keeps or ends the guided missile camera. With no screen open, it also
 * turns key presses and attack key changes into CameraActionPacket sends.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.item.IGun
import group.taczexpands.common.accessor.IAccessorGunData
import kotlin.jvm.optionals.getOrNull
import net.minecraft.client.KeyMapping
import net.minecraft.client.Minecraft
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.client.event.EntityRenderersEvent
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent
import net.minecraftforge.client.event.RegisterKeyMappingsEvent
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.TickEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent

// 客户端：按键、弹药轮盘、冰冻覆盖层、展示实体渲染器、视角转动与 TV 制导相机
@Mod.EventBusSubscriber(modid = "taczexpands", bus = Mod.EventBusSubscriber.Bus.MOD, value = [Dist.CLIENT])
object ClientEventHandler {
    private const val CATEGORY = "key.categories.taczexpands"

    /**
     * Key code -1 leaves the mapping unbound until the player picks a key.
     */
    val AMMO_WHEEL = KeyMapping("key.taczexpands.ammo_wheel", -1, CATEGORY)

    // 按下时发给服务端的动作（GunInputHandler）
    val actionKeys = listOf(
        CameraActionPacket.Action.ACTION_1, CameraActionPacket.Action.ACTION_2,
        CameraActionPacket.Action.ACTION_3, CameraActionPacket.Action.ACTION_4,
        CameraActionPacket.Action.SWITCH_UNDERBARREL, CameraActionPacket.Action.LASER,
        CameraActionPacket.Action.FLASHLIGHT, CameraActionPacket.Action.RELEASE_HOOK
    ).associateWith { KeyMapping("key.taczexpands." + it.name.lowercase(), -1, CATEGORY) }

    /**
     * Attack key state seen last tick, so shoot packets go out only on a change.
     */
    private var shootDown = false

    @JvmStatic
    @SubscribeEvent
    fun onRegisterKeys(event: RegisterKeyMappingsEvent) {
        event.register(AMMO_WHEEL)
        actionKeys.values.forEach { event.register(it) }
    }

    @JvmStatic
    @SubscribeEvent
    fun onRegisterOverlays(event: RegisterGuiOverlaysEvent) {
        event.registerAboveAll("freeze", FreezeOverlay)
        event.registerAboveAll("flash") { _, graphics, _, width, height ->
            val alpha = minOf(255, (FlashPacket.currentStrength() * 255).toInt())
            if (alpha > 0) graphics.m_280509_(0, 0, width, height, alpha shl 24 or 0xFFFFFF)
        }
    }

    @JvmStatic
    @SubscribeEvent
    fun onRegisterRenderers(event: EntityRenderersEvent.RegisterRenderers) {
        event.registerEntityRenderer(DisplayEntity.TYPE.get()) { DisplayEntityRenderer(it) }
    }

    @JvmStatic
    @SubscribeEvent
    fun onClientSetup(event: FMLClientSetupEvent) {
        // The hooks get the camera yaw and pitch, the prediction switch, and a buffer switch that
        // differs between the currently guided bullet and every other bullet.
        MissileBulletHooks.getClientCameraYawPitchDelegate = { CameraInputHandler.getRotation() }
        MissileBulletHooks.getClientMissilePosPredicateDelegate = { MissileClientConfig.enableClientMissilePosPredicate.get() }
        MissileBulletHooks.getClientMissilePosBufferDelegate = { bullet, _ ->
            if (bullet == MissileGuidance.getGuidedBullet()) MissileClientConfig.enableClientMissilePosBufferTV.get()
            else MissileClientConfig.enableClientMissilePosBufferOthers.get()
        }
        // Tick events are posted on the Forge bus, not the mod bus this object subscribes to, so
        // the listener is added here by hand.
        MinecraftForge.EVENT_BUS.addListener(::onClientTick)
    }

    fun onClientTick(event: TickEvent.ClientTickEvent) {
        // Client ticks fire in both phases; the work runs once, at the end.
        if (event.phase != TickEvent.Phase.END) return
        FreezeOverlay.decrementTime()
        val mc = Minecraft.m_91087_()
        val player = mc.f_91074_ ?: return
        // A task whose tick returns true is done and leaves the shared list.
        ClientConfig.getGuidances().removeIf { it.tick(player) }

        // While camera input is on, each tick either pushes the camera update to the server or,
        // once the guided bullet is null or removed, unbinds.
        if (CameraInputHandler.isSendCameraInput()) {
            val bullet = MissileGuidance.getGuidedBullet()
            if (bullet == null || bullet.m_213877_()) {
                // 导弹已消失：还原视角与输入并通知服务端
                CameraInputHandler.setSendCameraInput(false)
                CameraInputHandler.restoreInput()
                MissileGuidance.setGuidedBullet(null)
                mc.f_91075_ = player
                ServerSender.sendPacket(CameraActionPacket(CameraActionPacket.Action.UNBIND_CAMERA, 0f, 0f))
            } else {
                CameraInputHandler.sendCameraUpdate()
            }
        }

        // With a screen open no key presses or attack state are read, and shootDown keeps its old
        // value.
        if (mc.f_91080_ != null) return
        // Loops until the mapping reports no more presses, so several presses within one tick each
        // take effect.
        while (AMMO_WHEEL.m_90859_()) openAmmoWheel(mc)
        for ((action, key) in actionKeys) {
            while (key.m_90859_()) ServerSender.sendPacket(CameraActionPacket(action, 0f, 0f))
        }
        val attackDown = mc.f_91066_.f_92096_.m_90857_()
        if (attackDown != shootDown) {
            shootDown = attackDown
            val action = if (attackDown) CameraActionPacket.Action.SHOOT_DOWN else CameraActionPacket.Action.SHOOT_RELEASE
            ServerSender.sendPacket(CameraActionPacket(action, 0f, 0f))
        }
    }

    // 手持枪的默认弹药与 ammo_types 中的弹药
    private fun openAmmoWheel(mc: Minecraft) {
        // Opens nothing if the hand item is not a gun, the gun has no index, or no extra entry has
        // an ammo id. The wheel lists the gun's default ammo first.
        val stack = mc.f_91074_?.m_21205_() ?: return
        val gun = stack.m_41720_() as? IGun ?: return
        val index = TimelessAPI.getCommonGunIndex(gun.getGunId(stack)).getOrNull() ?: return
        val extra = IAccessorGunData.getExtraAmmoList(index.gunData, stack).mapNotNull { it.ammoId }
        if (extra.isEmpty()) return
        mc.m_91152_(AmmoWheelScreen(listOf(index.gunData.ammoId) + extra))
    }
}
