// Stand-in for Minecraft's net.minecraft.network.protocol.game.ServerGamePacketListener: called members only.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ServerGamePacketListener extends PacketListener {
    void handleKeepAlive(ServerboundKeepAlivePacket packet);
}
