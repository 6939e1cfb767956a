// Stand-in for Forge's net.minecraftforge.event.server.ServerLifecycleEvent: called members only.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleEvent extends net.minecraftforge.eventbus.api.Event {
    private final MinecraftServer server;

    public ServerLifecycleEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

}
