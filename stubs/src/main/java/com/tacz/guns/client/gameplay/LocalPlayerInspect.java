// Stand-in for the gun mod's client-side inspect of the local player: recorded.
package com.tacz.guns.client.gameplay;

import java.util.List;

public class LocalPlayerInspect {
    private final List<String> actions;

    public LocalPlayerInspect(List<String> actions) {
        this.actions = actions;
    }

    public void inspect() {
        actions.add("inspect");
    }
}
