// Stand-in for the gun mod's reload state of a shooter.
package com.tacz.guns.api.entity;

public class ReloadState {
    private StateType stateType = StateType.NOT_RELOADING;

    public StateType getStateType() { return stateType; }
    public void setStateType(StateType stateType) { this.stateType = stateType; }

    public enum StateType {
        NOT_RELOADING, EMPTY_RELOAD_FEEDING, EMPTY_RELOAD_FINISHING, TACTICAL_RELOAD_FEEDING, TACTICAL_RELOAD_FINISHING;

        public boolean isReloading() {
            return this != NOT_RELOADING;
        }
    }
}
