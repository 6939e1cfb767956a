/*
 * Wraps a Forge NetworkEvent.Context to give payload handlers the flow, player, connection and
 * deferred work.
 */
package net.mcreator.akashiclibrary.port.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public final class IPayloadContext {
    private final NetworkEvent.Context context;

    IPayloadContext(NetworkEvent.Context context) {
        this.context = context;
    }

    public PacketFlow flow() {
        // Received on the server means SERVERBOUND; anything else is CLIENTBOUND.
        return context.getDirection().getReceptionSide().isServer()
                ? PacketFlow.SERVERBOUND
                : PacketFlow.CLIENTBOUND;
    }

    public Player player() {
        // On the server this is the sender; on the client it comes from the supplier
        // ClientPacketContext installs, so it can be null when that supplier's field is null.
        return flow() == PacketFlow.SERVERBOUND
                ? context.getSender()
                : LibraryNetwork.clientPlayer.get();
    }

    public Connection connection() {
        return context.getNetworkManager();
    }

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        return context.enqueueWork(() -> {
            // The player is checked when the queued task runs, not when queued, and work is
            // skipped if it is null.
            if (player() != null) {
                work.run();
            }
        });
    }
}
