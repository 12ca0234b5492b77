package group.taczexpands.client.mixin;

import com.tacz.guns.client.animation.statemachine.GunAnimationStateContext;

import group.taczexpands.client.accessor.IAccessorAnimationStateContext;

import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = GunAnimationStateContext.class, remap = false)
public class MixinGunAnimationStateContext implements IAccessorAnimationStateContext {

    @Unique
    private final List<Integer> taczexpands$extraTracks = new ArrayList<>();

    @Override
    public List<Integer> taczexpands$getExtraTracks() {
        return taczexpands$extraTracks;
    }
}
