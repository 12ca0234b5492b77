package group.taczexpands.client.mixin;

import group.taczexpands.dist.ActionPacket;
import group.taczexpands.dist.CameraInputHandler;
import group.taczexpands.dist.RemoteActionHandler;

import net.minecraft.client.MouseHandler;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = MouseHandler.class)
public class MixinMouseHandler {

    /**
     * While the player steers a TV missile, the mouse turns the missile camera and the player's own view stays still;
     * while the server cancels turning, the view stays still too.
     */
    @Redirect(method = "m_91530_", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;m_19884_(DD)V"))
    private void taczexpands$turn(LocalPlayer player, double yaw, double pitch) {
        if (CameraInputHandler.INSTANCE.isSendCameraInput()) {
            CameraInputHandler.INSTANCE.addRotation(yaw, pitch);
            return;
        }
        if (!RemoteActionHandler.isCanceled(ActionPacket.Action.Rotate)) player.m_19884_(yaw, pitch);
    }
}
