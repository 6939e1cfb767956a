// Stand-in for Forge's net.minecraftforge.eventbus.api.Event: a NeoForge bus event with Forge's result.
package net.minecraftforge.eventbus.api;

public abstract class Event extends net.neoforged.bus.api.Event {
    private Result result = Result.DEFAULT;

    public Event() {
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result value) {
        result = value;
    }

    /**
     * Always true in this stub. Forge returns true only for event classes marked with its
     * HasResult annotation.
     */
    public boolean hasResult() {
        return true;
    }

    public boolean isCancelable() {
        return this instanceof net.neoforged.bus.api.ICancellableEvent;
    }

    public enum Result {
        DENY, DEFAULT, ALLOW
    }
}
