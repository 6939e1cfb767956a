package net.mcreator.akashiclibrary.port.network;

import net.minecraft.server.level.ServerPlayer;

/**
 * Forwards to LibraryNetwork. It is not Forge's PacketDistributor, which LibraryNetwork names by
 * its full package.
 */
public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        LibraryNetwork.sendToServer(payload);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        LibraryNetwork.sendToPlayer(player, payload);
    }

    private PacketDistributor() {
    }
}
