// Stand-in for Forge's net.minecraftforge.network.NetworkEvent: the per-message context a handler gets.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    private final Context source;

    public NetworkEvent(Context source) {
        this.source = source;
    }

    public Context getSource() {
        return source;
    }

    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private final Connection networkManager;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayer sender, Connection networkManager) {
            this.direction = direction;
            this.sender = sender;
            this.networkManager = networkManager;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        /** The sending server player for a client-to-server message, else null. */
        public ServerPlayer getSender() {
            return sender;
        }

        public Connection getNetworkManager() {
            return networkManager;
        }

        /** Runs the work at once: the stand-in has one thread. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean value) {
            packetHandled = value;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }
    }
}
