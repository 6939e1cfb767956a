// Stand-in for Forge's net.minecraftforge.eventbus.api.EventPriority.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST;

    public net.neoforged.bus.api.EventPriority toNeo() {
        return net.neoforged.bus.api.EventPriority.valueOf(name());
    }
}
