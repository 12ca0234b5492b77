// Stand-in for the gun mod's gun animation context (a mixin target): plays animations on tracks of its machine's controller.
package com.tacz.guns.client.animation.statemachine;

import com.tacz.guns.api.client.animation.statemachine.AnimationStateMachine;
import net.minecraft.world.item.ItemStack;

public class GunAnimationStateContext {
    private final AnimationStateMachine<GunAnimationStateContext> stateMachine;
    private ItemStack currentGunItem = ItemStack.f_41583_;

    public GunAnimationStateContext(AnimationStateMachine<GunAnimationStateContext> stateMachine) {
        this.stateMachine = stateMachine;
        stateMachine.setContext(this);
    }

    public void setCurrentGunItem(ItemStack currentGunItem) { this.currentGunItem = currentGunItem; }

    /** A new track after the given track line; returns its index. */
    public int assignNewTrack(int trackLine) {
        return stateMachine.getAnimationController().addTrack();
    }

    public void runAnimation(String name, int track, float transitionTime, float speed, int loopCount) {
        stateMachine.getAnimationController().runAnimation(track, name, transitionTime, speed, loopCount);
    }

    public void stopAnimation(int track) {
        stateMachine.getAnimationController().removeAnimation(track);
    }
}
