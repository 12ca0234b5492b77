// Stand-in for the gun mod's loaded gun display (client): its animation state machine.
package com.tacz.guns.client.resource;

import com.tacz.guns.api.client.animation.AnimationController;
import com.tacz.guns.api.client.animation.statemachine.AnimationStateMachine;
import com.tacz.guns.client.animation.statemachine.GunAnimationStateContext;
import java.util.Set;

public class GunDisplayInstance {
    private final AnimationStateMachine<GunAnimationStateContext> animationStateMachine;

    /** A display whose animation file holds the given animation prototypes. */
    public GunDisplayInstance(Set<String> animationNames) {
        animationStateMachine = new AnimationStateMachine<>(new AnimationController(animationNames));
        new GunAnimationStateContext(animationStateMachine);
    }

    public AnimationStateMachine<GunAnimationStateContext> getAnimationStateMachine() {
        return animationStateMachine;
    }
}
