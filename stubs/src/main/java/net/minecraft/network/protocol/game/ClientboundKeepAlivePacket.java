// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundKeepAlivePacket: called members only.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundKeepAlivePacket implements Packet<ClientGamePacketListener> {
    private final long id;

    public ClientboundKeepAlivePacket(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public long m_132219_() {
        return getId();
    }

    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleKeepAlive(this);
    }
}
