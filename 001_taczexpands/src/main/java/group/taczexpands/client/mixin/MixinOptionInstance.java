/*
 * Overrides the value an OptionInstance reports for the gamma option when the gamma boost setting
 * is on and the fog color override is off. In that case it returns 1000.0 and cancels the normal
 * getter; in every other case get runs as usual.
 */
package group.taczexpands.client.mixin;

import group.taczexpands.dist.ClientConfig;

import net.minecraft.client.OptionInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.contents.TranslatableContents;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = OptionInstance.class)
public class MixinOptionInstance<T> {

    @Shadow T f_231481_;
    @Shadow @Final Component f_231480_;

    @Inject(method = "get", at = @At("HEAD"), cancellable = true)
    private void get(CallbackInfoReturnable<T> cir) {
        // Checking that the stored value is a Double keeps the unchecked cast of 1000d to T from
        // handing a Double to an option that holds another type.
        if (f_231481_ instanceof Double) {
            ComponentContents contents = f_231480_.m_214077_();

            if (contents instanceof TranslatableContents translatableContents) {
                if (translatableContents.m_237508_().equals("options.gamma")) {
                    // The fog override takes precedence, so with both settings on, get returns its
                    // usual value.
                    if (!ClientConfig.Companion.isFogColorOverride() && ClientConfig.Companion.isGammaBoost()) {
                        cir.setReturnValue((T) (Double) 1000d);
                    }
                }
            }
        }
    }
}
