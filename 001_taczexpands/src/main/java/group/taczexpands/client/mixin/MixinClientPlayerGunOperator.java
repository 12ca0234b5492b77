package group.taczexpands.client.mixin;

import group.taczexpands.dist.CameraActionPacket;
import group.taczexpands.dist.ServerSender;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator$Holder", remap = false)
public abstract class MixinClientPlayerGunOperator {

    /**
     * The local player inspected the gun: the server raises ON_INSPECT.
     */
    @Inject(method = "inspect", at = @At("TAIL"))
    private void taczexpands$sendInspect(CallbackInfo ci) {
        ServerSender.INSTANCE.sendPacket(new CameraActionPacket(CameraActionPacket.Action.INSPECT, 0f, 0f));
    }
}
