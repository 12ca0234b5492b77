package group.taczexpands.client.mixin;

import com.tacz.guns.client.gameplay.LocalPlayerInspect;

import group.taczexpands.dist.ActionPacket;
import group.taczexpands.dist.CameraActionPacket;
import group.taczexpands.dist.RemoteActionHandler;
import group.taczexpands.dist.ServerSender;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = LocalPlayerInspect.class, remap = false)
public class MixinLocalPlayerInspect {

    /** While the server cancels inspecting, the client does not start to inspect. */
    @Inject(method = "inspect", at = @At("HEAD"), cancellable = true)
    private void taczexpands$refuseInspect(CallbackInfo ci) {
        if (RemoteActionHandler.isCanceled(ActionPacket.Action.Inspect)) ci.cancel();
    }

    /** The local player inspected the gun: the server raises ON_INSPECT. */
    @Inject(method = "inspect", at = @At("TAIL"))
    private void taczexpands$sendInspect(CallbackInfo ci) {
        ServerSender.INSTANCE.sendPacket(new CameraActionPacket(CameraActionPacket.Action.INSPECT, 0f, 0f));
    }
}
