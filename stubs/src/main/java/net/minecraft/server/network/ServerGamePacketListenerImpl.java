// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl: a player's server-side connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.game.ClientboundKeepAlivePacket;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.network.protocol.game.ServerboundKeepAlivePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl implements ServerGamePacketListener {
    public final Connection connection;
    public final Connection f_9742_;
    public ServerPlayer player;
    public ServerPlayer f_9743_;
    private final MinecraftServer server;
    private boolean f_9748_;
    private long keepAliveTime = net.minecraft.Util.getMillis();
    private long keepAliveChallenge;
    private boolean f_9736_;
    private int f_9737_;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        this.server = server;
        this.connection = connection == null ? new Connection(PacketFlow.SERVERBOUND) : connection;
        this.f_9742_ = this.connection;
        this.player = player;
        this.f_9743_ = player;
        player.setConnection(this);
        this.connection.setListener(this);
    }

    /** Each server tick: 15 seconds after the last keep-alive, one is sent, or, the last still unanswered, the player times out. */
    public void tick() {
        long now = net.minecraft.Util.getMillis();
        if (now - keepAliveTime >= 15000L) {
            if (f_9748_) {
                disconnect(Component.translatable("disconnect.timeout"));
            } else {
                f_9748_ = true;
                keepAliveTime = now;
                keepAliveChallenge = now;
                send(new ClientboundKeepAlivePacket(keepAliveChallenge));
            }
        }
    }

    /** The client's answer: the pending challenge's id clears it; any other times the player out. */
    @Override
    public void handleKeepAlive(ServerboundKeepAlivePacket packet) {
        if (f_9748_ && packet.getId() == keepAliveChallenge) f_9748_ = false;
        else disconnect(Component.translatable("disconnect.timeout"));
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public void send(Packet<?> packet) {
        connection.send(packet);
    }

    public void m_9829_(Packet<?> packet) {
        send(packet);
    }

    public void teleport(double x, double y, double z, float yRot, float xRot) {
        player.setPos(x, y, z);
        player.setYRot(yRot);
    }

    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        teleport(x, y, z, yRot, xRot);
    }

    public void disconnect(Component reason) {
        connection.disconnect(reason);
    }

    public void m_9942_(Component reason) {
        disconnect(reason);
    }
}
