// Stand-in for the gun mod's animation state machine: its context, its controller and the inputs it was triggered with.
package com.tacz.guns.api.client.animation.statemachine;

import com.tacz.guns.api.client.animation.AnimationController;
import java.util.ArrayList;
import java.util.List;

public class AnimationStateMachine<T> {
    private final AnimationController animationController;
    private final List<String> triggered = new ArrayList<>();
    private T context;

    public AnimationStateMachine(AnimationController animationController) {
        this.animationController = animationController;
    }

    public T getContext() { return context; }
    public void setContext(T context) { this.context = context; }
    public AnimationController getAnimationController() { return animationController; }

    public void trigger(String input) {
        triggered.add(input);
    }
}
