// Stand-in for Minecraft's net.minecraft.network.Connection: packets sent are logged through HostLog.
package net.minecraft.network;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;
import standin.host.HostLog;

public class Connection {
    private final PacketFlow f_129466_;
    private boolean connected = true;
    private Component disconnectReason;

    public Connection(PacketFlow receiving) {
        this.f_129466_ = receiving;
    }

    private io.netty.channel.Channel channel;

    public synchronized io.netty.channel.Channel channel() {
        if (channel == null) channel = new io.netty.channel.embedded.EmbeddedChannel();
        return channel;
    }

    public PacketFlow getReceiving() {
        return f_129466_;
    }

    public PacketFlow getSending() {
        return f_129466_.getOpposite();
    }

    public void send(Packet<?> packet) {
        HostLog.payload(getSending().name().toLowerCase(), packet);
    }

    public void m_129512_(Packet<?> packet) {
        send(packet);
    }

    public void disconnect(Component reason) {
        connected = false;
        disconnectReason = reason;
        HostLog.chat(Component.literal("[disconnected] ").append(reason));
    }

    public void m_129507_(Component reason) {
        disconnect(reason);
    }

    public boolean isConnected() {
        return connected;
    }

    public Component getDisconnectedReason() {
        return disconnectReason;
    }
}
