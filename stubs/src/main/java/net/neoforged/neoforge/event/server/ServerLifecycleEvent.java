// Stand-in for NeoForge's net.neoforged.neoforge.event.server.ServerLifecycleEvent: called members only.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleEvent extends net.neoforged.bus.api.Event {
    private final MinecraftServer server;

    public ServerLifecycleEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

}
