// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor: for other mods' payloads, which the stand-in only reports (library payloads go through port's LibraryNetwork).
package net.neoforged.neoforge.network;

import net.minecraft.server.level.ServerPlayer;
import standin.host.HostLog;

public final class PacketDistributor {
    /** No client handler of the other mod exists here: the payload is reported as sent to the player. */
    public static void sendToPlayer(ServerPlayer player, Object payload, Object... payloads) {
        HostLog.payload("to client", payload);
        for (Object more : payloads) {
            HostLog.payload("to client", more);
        }
    }

    private PacketDistributor() {
    }
}
