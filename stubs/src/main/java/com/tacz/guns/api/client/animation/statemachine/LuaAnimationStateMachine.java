// Stand-in for TACZ's com.tacz.guns.api.client.animation.statemachine.LuaAnimationStateMachine: called members only.
package com.tacz.guns.api.client.animation.statemachine;

import java.util.ArrayList;
import java.util.List;

public class LuaAnimationStateMachine<T> {
    private T context;
    private boolean initialized;
    private final List<String> triggered = new ArrayList<>();

    public void initialize(T context) {
        this.context = context;
        this.initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public T getContext() {
        return context;
    }

    /**
     * Only records the input; TACZ passes it to the current states' transitions.
     */
    public void trigger(String input) {
        triggered.add(input);
    }

    public List<String> getTriggered() {
        return triggered;
    }

    public void exit() {
        initialized = false;
    }
}
