/*
 * Sends one or more payloads through LibraryNetwork, either to the server or to one player.
 */
package net.mcreator.akashiclibrary.port.network;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    /**
     * The first payload is required and goes first, then the varargs in argument order.
     */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        LibraryNetwork.sendToServer(payload);
        for (CustomPacketPayload next : payloads) {
            LibraryNetwork.sendToServer(next);
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        LibraryNetwork.sendToPlayer(player, payload);
        for (CustomPacketPayload next : payloads) {
            LibraryNetwork.sendToPlayer(player, next);
        }
    }

    private PacketDistributor() {
    }
}
