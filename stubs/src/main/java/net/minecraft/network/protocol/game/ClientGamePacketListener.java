// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener: called members only.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
    void handleKeepAlive(ClientboundKeepAlivePacket packet);
}
