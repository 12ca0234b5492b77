// Stand-in for the gun mod's client-side reload of the local player (reached by reflection on the player).
package com.tacz.guns.client.gameplay;

import com.tacz.guns.api.entity.ReloadState;

public class LocalPlayerReload {
    private final ReloadState reloadState;

    public LocalPlayerReload(ReloadState reloadState) {
        this.reloadState = reloadState;
    }

    public void cancelReload() {
        reloadState.setStateType(ReloadState.StateType.NOT_RELOADING);
    }
}
