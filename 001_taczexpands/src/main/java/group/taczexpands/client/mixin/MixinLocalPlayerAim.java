package group.taczexpands.client.mixin;

import com.tacz.guns.client.gameplay.LocalPlayerAim;

import group.taczexpands.dist.ActionPacket;
import group.taczexpands.dist.RemoteActionHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = LocalPlayerAim.class, remap = false)
public class MixinLocalPlayerAim {

    /** While the server cancels aiming, the client does not start to aim (letting go always passes). */
    @Inject(method = "aim", at = @At("HEAD"), cancellable = true)
    private void taczexpands$refuseAim(boolean isAim, CallbackInfo ci) {
        if (isAim && RemoteActionHandler.isCanceled(ActionPacket.Action.Aim)) ci.cancel();
    }
}
