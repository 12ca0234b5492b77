// Stand-in for the gun mod's reload state of a shooter.
package com.tacz.guns.api.entity;

public class ReloadState {
    private StateType stateType = StateType.NOT_RELOADING;

    public StateType getStateType() { return stateType; }
    public void setStateType(StateType stateType) { this.stateType = stateType; }

    public enum StateType {
        NOT_RELOADING,
        RELOADING;

        public boolean isReloading() {
            return this != NOT_RELOADING;
        }
    }
}
