/*
 * Adds to each gun animation state context a list of extra track indices. It also rewrites the
 * name passed to runAnimation to the redirect target that RenderStateCache holds for that name, if
 * there is one.
 */
package group.taczexpands.client.mixin;

import com.tacz.guns.client.animation.statemachine.GunAnimationStateContext;

import group.taczexpands.client.accessor.IAccessorAnimationStateContext;
import group.taczexpands.dist.RenderStateCache;

import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = GunAnimationStateContext.class, remap = false)
public class MixinGunAnimationStateContext implements IAccessorAnimationStateContext {

    /**
     * Each context gets its own list, created with it. The getter returns this live list, so
     * callers add and remove track indices in place.
     */
    @Unique
    private final List<Integer> taczexpands$extraTracks = new ArrayList<>();

    @Override
    public List<Integer> taczexpands$getExtraTracks() {
        return taczexpands$extraTracks;
    }

    // An animation run by name plays its redirect target instead, when the server has set one (AnimationPacketHandler)
    @ModifyVariable(method = "runAnimation", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private String taczexpands$redirectAnimation(String name) {
        String target = RenderStateCache.INSTANCE.getAnimationRedirect(name);
        return target != null ? target : name;
    }
}
