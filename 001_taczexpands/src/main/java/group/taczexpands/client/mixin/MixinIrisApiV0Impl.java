/*
 * Lets this mod make the shader mod's isShaderPackInUse answer false while a flag is set. The
 * accessor methods raise and lower the flag, and the check runs at the start of every call.
 */
package group.taczexpands.client.mixin;

import group.taczexpands.client.accessor.IAccessorIrisApiV0Impl;

import net.irisshaders.iris.apiimpl.IrisApiV0Impl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(value = IrisApiV0Impl.class, remap = false)
public class MixinIrisApiV0Impl implements IAccessorIrisApiV0Impl {

    @Unique
    private boolean taczexpands$hookUsingShaderPack = false;

    @Inject(method = "isShaderPackInUse", at = @At("HEAD"), cancellable = true)
    private void taczexpands$isShaderPackInUse(CallbackInfoReturnable<Boolean> cir) {
        // While the flag is down the call is not canceled, so the original method answers as
        // usual.
        if (taczexpands$hookUsingShaderPack) {
            cir.setReturnValue(false);
        }
    }

    @Override
    public void taczexpands$setHookUsingShaderPack() {
        taczexpands$hookUsingShaderPack = true;
    }

    @Override
    public void taczexpands$unSetHookUsingShaderPack() {
        taczexpands$hookUsingShaderPack = false;
    }
}
