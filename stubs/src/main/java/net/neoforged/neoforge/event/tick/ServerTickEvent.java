// Stand-in for NeoForge's net.neoforged.neoforge.event.tick.ServerTickEvent: called members only.
package net.neoforged.neoforge.event.tick;

import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;

/**
 * Concrete here, unlike NeoForge's abstract base, which is only posted as Pre or Post.
 */
public class ServerTickEvent extends net.neoforged.bus.api.Event {
    private final BooleanSupplier haveTime;
    private final MinecraftServer server;

    public ServerTickEvent(BooleanSupplier haveTime, MinecraftServer server) {
        this.haveTime = haveTime;
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean hasTime() {
        return haveTime.getAsBoolean();
    }

    public static class Pre extends ServerTickEvent {
        public Pre(BooleanSupplier haveTime, MinecraftServer server) {
            super(haveTime, server);
        }
    }

    public static class Post extends ServerTickEvent {
        public Post(BooleanSupplier haveTime, MinecraftServer server) {
            super(haveTime, server);
        }
    }
}
