// Stand-in for TACZ's com.tacz.guns.api.entity.ReloadState: called members only.
package com.tacz.guns.api.entity;

public class ReloadState {
    public enum StateType {
        NOT_RELOADING, EMPTY_RELOAD_FEEDING, EMPTY_RELOAD_FINISHING, TACTICAL_RELOAD_FEEDING, TACTICAL_RELOAD_FINISHING;

        public boolean isReloading() {
            return this != NOT_RELOADING;
        }

        public boolean isReloadFinishing() {
            return this == EMPTY_RELOAD_FINISHING || this == TACTICAL_RELOAD_FINISHING;
        }
    }

    private StateType stateType = StateType.NOT_RELOADING;
    private long countDown = -1;

    public StateType getStateType() {
        return stateType;
    }

    public void setStateType(StateType stateType) {
        this.stateType = stateType;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }
}
