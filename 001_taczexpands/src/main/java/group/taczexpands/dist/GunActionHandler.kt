/*
 * Applies server-sent actions to the client. handlePacket queues handleAction on the network
 * context's work queue, and handleAction switches on the packet's action to drive the local
 * player's gun operator, the gun animation state machine, camera binding, target locking, the
 * freeze overlay, rotation tasks, hooks and cache refresh. The one piece of state the object keeps
 * across packets is lastDrawStack: SaveDrawStack fills it, a Draw carrying value 0 draws with it,
 * and every Draw clears it. So SaveDrawStack must arrive before a zero-valued Draw for that draw
 * to use a saved stack.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.resource.modifier.AttachmentPropertyManager
import net.minecraft.client.Minecraft
import net.minecraft.client.player.Input
import net.minecraft.world.item.ItemStack
import net.minecraftforge.network.NetworkEvent

/**
 * Handles client-side gun actions received from the server.
 */
object GunActionHandler {

    /**
     * Both keys are decrypted once, when the object is first used. In the Draw action, index 0 is
     * triggered when the held stack counts as drawn and index 1 when it does not.
     */
    private val displayStrings: Array<String> = arrayOf(
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf())
    )

    /**
     * Holds f_41583_ between draws. Only SaveDrawStack sets it to another value, and any Draw
     * resets it.
     */
    var lastDrawStack: ItemStack = ItemStack.f_41583_

    @JvmStatic
    fun handlePacket(packet: ClientActionPacket, supplier: java.util.function.Supplier<NetworkEvent.Context>) {
        val currentContext = supplier.get()

        // handleAction runs later on the context's work thread, but the packet is already marked
        // handled by the line after this one.
        currentContext.enqueueWork {
            handleAction(packet)
        }
        currentContext.setPacketHandled(true)
    }

    private fun handleAction(packet: ClientActionPacket) {
        val action = packet.getAction()
        when (action) {
            ClientActionPacket.Action.Reload -> {
                // This action, like most of the others here, is dropped without effect when
                // f_91074_ is null.
                val mcPlayer = Minecraft.m_91087_().f_91074_ ?: return
                val operator = IClientPlayerGunOperator.fromLocalPlayer(mcPlayer)

                operator.reload()
            }
            ClientActionPacket.Action.Draw -> {
                val player = Minecraft.m_91087_().f_91074_ ?: return
                ClientConfig.setAllowInput(true)

                val drawIndex = packet.getIntValue()
                // A value of 0 draws using the saved lastDrawStack. Any other value, for example
                // 3, skips the operator and only triggers an animation on the currently held
                // stack.
                val drawZero = drawIndex == 0

                if (drawZero) {
                    val local = IClientPlayerGunOperator.fromLocalPlayer(player)
                    local.draw(lastDrawStack)
                } else {
                    val heldStack = player.m_21205_()
                    val gunDisplayOpt = TimelessAPI.getGunDisplay(heldStack)
                    gunDisplayOpt.ifPresent { display ->
                        val animMachine = display.getAnimationStateMachine()

                        if (animMachine != null) {
                            val stateContext = animMachine.getContext()

                            if (stateContext != null) {
                                // The state machine's context is pointed at the held stack before
                                // a key is triggered.
                                stateContext.setCurrentGunItem(heldStack)
                            }

                            val drawn = GunStateHelper.isDrawn(heldStack)

                            if (drawn) {
                                val loopKey = displayStrings[0]
                                animMachine.trigger(loopKey)
                            } else {
                                val drawKey = displayStrings[1]
                                animMachine.trigger(drawKey)
                            }
                        }
                    }
                }
                // Runs on both draw paths, whatever the packet value.
                AttachmentPropertyManager.postChangeEvent(player, player.m_21205_())
                // Clearing here means a second zero-valued Draw without a new SaveDrawStack draws
                // with f_41583_.
                lastDrawStack = ItemStack.f_41583_
            }
            ClientActionPacket.Action.StopShake -> {
                ClientConfig.getShakes().clear()
            }
            ClientActionPacket.Action.SaveDrawStack -> {
                run {
                    // This plain return leaves handleAction entirely, so lastDrawStack keeps its
                    // old value when there is no player.
                    val thisPlayer = Minecraft.m_91087_().f_91074_ ?: return
                    val mainStack = thisPlayer.m_21205_().m_41777_()
                    lastDrawStack = mainStack
                }
            }
            ClientActionPacket.Action.Shoot -> {
                val player = Minecraft.m_91087_().f_91074_ ?: return
                val operator = IClientPlayerGunOperator.fromLocalPlayer(player)
                operator.shoot()
            }
            ClientActionPacket.Action.Inspect -> {
                val player = Minecraft.m_91087_().f_91074_ ?: return
                val operator = IClientPlayerGunOperator.fromLocalPlayer(player)
                operator.inspect()
            }
            ClientActionPacket.Action.BindCamera -> {
                run {
                    val mcInstance = Minecraft.m_91087_()
                    // return@run ends only this action's block. A missing player or an unknown
                    // entity id leaves the camera untouched.
                    val player = mcInstance.f_91074_ ?: return@run
                    val level = player.m_9236_()
                    val entityId = packet.getIntValue()
                    val targetEntity = level.m_6815_(entityId) ?: return@run

                    // Input data is captured before f_108618_ is replaced with a fresh Input, so
                    // the capture sees the player's real input.
                    CameraInputHandler.captureInputData()

                    val dummyInput = Input()
                    player.f_108618_ = dummyInput
                    mcInstance.f_91075_ = targetEntity

                    val velocity = targetEntity.m_20184_()
                    val speedSquared = velocity.m_82556_()
                    val speedThreshold = 0.001
                    // A nearly still entity, whose speedSquared is under 0.001, gives no reliable
                    // heading from its velocity. In that case its look vector sets the camera
                    // rotation instead.
                    val slow = speedSquared < speedThreshold

                    if (slow) {
                        run {
                            val guidance = ClientConfig.missileGuidance()
                            val lookVector = targetEntity.getLookVector()
                            val rotation = guidance.toPitchYaw(lookVector)
                            val yaw = rotation.first
                            val pitch = rotation.second
                            CameraInputHandler.setYaw(yaw)
                            CameraInputHandler.setPitch(pitch)
                        }
                    } else {
                        run {
                            val guidance = ClientConfig.missileGuidance()
                            val rotation = guidance.toPitchYaw(velocity)
                            val yaw = rotation.first
                            val pitch = rotation.second
                            CameraInputHandler.setYaw(yaw)
                            CameraInputHandler.setPitch(pitch)
                        }
                    }

                    // Only EntityKineticBullet targets are registered with missileGuidance. Other
                    // entities only get the camera binding and rotation.
                    if (targetEntity is EntityKineticBullet) {
                        run {
                            val guidance = ClientConfig.missileGuidance()
                            guidance.setGuidedBullet(targetEntity)
                        }
                    }

                    // Camera input sending is switched on last, after the yaw and pitch have been
                    // set.
                    CameraInputHandler.setSendCameraInput(true)
                }
            }
            ClientActionPacket.Action.BindTarget -> {
                val entityId = packet.getIntValue()
                LockingController.bindTarget(entityId)
                // A newly bound target starts locking from zero
                LockingController.setCurrentLockingTime(0)
            }
            ClientActionPacket.Action.BindLockingTime -> {
                val time = packet.getIntValue()
                LockingController.setLockingTime(time)
            }
            ClientActionPacket.Action.BindCurrentLockingTime -> {
                val currentTime = packet.getIntValue()
                LockingController.setCurrentLockingTime(currentTime)
            }
            ClientActionPacket.Action.Frostbite -> {
                val duration = packet.getIntValue()
                // The duration replaces any remaining freeze time rather than adding to it.
                FreezeOverlay.time = duration
            }
            ClientActionPacket.Action.Rotate -> {
                val px = packet.getX()
                val py = packet.getY()
                val key = packet.getIntValue()

                // Only a value of 1 turns useY on. Every other value, including 0, leaves it off.
                val useY = key == 1

                // When create returns null, nothing is added to the guidance list.
                val guidance = RotateTask.create(px, py, useY) ?: return
                ClientConfig.getGuidances().add(guidance)
            }
            ClientActionPacket.Action.Hook -> {
                // The !! throws when a Hook packet carries no event hook.
                HookHandler.onHook(packet.getEventHook()!!)
            }
            ClientActionPacket.Action.SetVelocity -> {
                val player = Minecraft.m_91087_().f_91074_ ?: return
                // The !! throws when the packet has no velocity, but only after a player has been
                // found.
                val velocity = packet.getVelocity()!!
                player.m_20256_(velocity)
            }
            ClientActionPacket.Action.ForceShoot -> {
                val localPlayer = Minecraft.m_91087_().f_91074_ ?: return
                val operator = IClientPlayerGunOperator.fromLocalPlayer(localPlayer)
                // This calls the same operator shoot as the Shoot action.
                operator.shoot()
            }
            ClientActionPacket.Action.RefreshCache -> VariableCache.refreshAll()
            else -> {}
        }
    }

    /**
     * 创建供网络注册器使用的 BiConsumer 处理器。
     */
    @JvmStatic
    fun createPacketHandler(): java.util.function.BiConsumer<ClientActionPacket, java.util.function.Supplier<NetworkEvent.Context>> {
        // Adapts handlePacket to the BiConsumer form a network registrar expects. Each call passes
        // its message and context straight through.
        return java.util.function.BiConsumer { msg: ClientActionPacket, ctx: java.util.function.Supplier<NetworkEvent.Context> ->
            handlePacket(msg, ctx)
        }
    }
}
