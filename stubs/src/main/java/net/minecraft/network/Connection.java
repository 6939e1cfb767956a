// Stand-in for Minecraft's net.minecraft.network.Connection: packets sent are logged through HostLog and read by the linked end's listener.
package net.minecraft.network;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.timeout.ReadTimeoutHandler;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;
import standin.host.HostLog;

public class Connection extends SimpleChannelInboundHandler<Packet<?>> {
    private final PacketFlow f_129466_;
    private boolean connected = true;
    private Component disconnectReason;
    private PacketListener packetListener;
    /** Host side: the other end of this in-process connection, whose channel reads what this one sends. */
    private Connection peer;

    public Connection(PacketFlow receiving) {
        this.f_129466_ = receiving;
    }

    private io.netty.channel.Channel channel;

    public synchronized io.netty.channel.Channel channel() {
        if (channel == null) channel = new io.netty.channel.embedded.EmbeddedChannel();
        return channel;
    }

    /**
     * Host side: links the server's end (its pipeline times reads out after 30 seconds, as a dedicated server's does) and
     * the client's; each channel comes up with this connection as its packet handler, and each end reads what the other sends.
     */
    public static void link(Connection server, Connection client) {
        server.peer = client;
        client.peer = server;
        new EmbeddedChannel(new ReadTimeoutHandler(30), server);
        new EmbeddedChannel(client);
    }

    @Override
    public void channelActive(ChannelHandlerContext context) throws Exception {
        super.channelActive(context);
        channel = context.channel();
    }

    /** A packet read from the channel is handled by this end's listener. */
    @Override
    @SuppressWarnings("unchecked")
    protected void channelRead0(ChannelHandlerContext context, Packet<?> packet) {
        if (packetListener != null) ((Packet<PacketListener>) packet).handle(packetListener);
    }

    public void setListener(PacketListener listener) {
        packetListener = listener;
    }

    public PacketFlow getReceiving() {
        return f_129466_;
    }

    public PacketFlow getSending() {
        return f_129466_.getOpposite();
    }

    public void send(Packet<?> packet) {
        HostLog.payload(getSending().name().toLowerCase(), packet);
        if (peer != null && peer.channel instanceof EmbeddedChannel embedded) embedded.writeInbound(packet);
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
