// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener: the connection, keep-alive answers and tab list.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundKeepAlivePacket;
import net.minecraft.network.protocol.game.ServerboundKeepAlivePacket;

public class ClientPacketListener implements ClientGamePacketListener {
    private final Connection f_104885_;
    private final Map<UUID, PlayerInfo> playerInfoMap = new LinkedHashMap<>();

    public ClientPacketListener(Connection connection) {
        this.f_104885_ = connection;
        connection.setListener(this);
    }

    /** The server's keep-alive is answered with its id (the stand-in's window is never frozen, so at once). */
    @Override
    public void handleKeepAlive(ClientboundKeepAlivePacket packet) {
        f_104885_.send(new ServerboundKeepAlivePacket(packet.getId()));
    }

    public Connection getConnection() {
        return f_104885_;
    }

    public Connection m_104910_() {
        return getConnection();
    }

    public PlayerInfo getPlayerInfo(UUID id) {
        return playerInfoMap.get(id);
    }

    public PlayerInfo m_104949_(UUID id) {
        return getPlayerInfo(id);
    }

    public Collection<PlayerInfo> getOnlinePlayers() {
        return playerInfoMap.values();
    }

    // Host side: a tab list entry arrives.
    public void addPlayerInfo(UUID id, PlayerInfo info) {
        playerInfoMap.put(id, info);
    }

    public void removePlayerInfo(UUID id) {
        playerInfoMap.remove(id);
    }
}
