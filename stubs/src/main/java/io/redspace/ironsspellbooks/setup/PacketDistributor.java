// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.setup.PacketDistributor: called members only.
package io.redspace.ironsspellbooks.setup;

import io.redspace.ironsspellbooks.network.SyncManaPacket;
import net.minecraft.server.level.ServerPlayer;
import standin.host.HostLog;

public final class PacketDistributor {
    /**
     * Only logs the packet here; Iron's Spells sends it to the player.
     */
    public static void sendToPlayer(ServerPlayer player, SyncManaPacket packet) {
        HostLog.payload("S2C", packet);
    }

    private PacketDistributor() {
    }
}
