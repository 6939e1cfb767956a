// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl: a player's server-side connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.game.ClientboundKeepAlivePacket;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.network.protocol.game.ServerboundKeepAlivePacket;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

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

    /**
     * The client's move (where the tunnel and salt pull mixins hook): the player moves toward the packet's position; a
     * move that ends away from it and inside blocks his box was clear of before is refused, and he is sent back.
     */
    public void handleMovePlayer(ServerboundMovePlayerPacket packet) {
        ServerLevel level = player.serverLevel();
        double fromX = player.getX(), fromY = player.getY(), fromZ = player.getZ();
        double x = packet.getX(fromX), y = packet.getY(fromY), z = packet.getZ(fromZ);
        float yRot = packet.getYRot(player.getYRot()), xRot = packet.getXRot(player.getXRot());
        AABB box = player.getBoundingBox();
        player.move(MoverType.PLAYER, new Vec3(x - fromX, y - fromY, z - fromZ));
        boolean wrong = player.distanceToSqr(x, y, z) > 0.0625;
        if (player.noPhysics || (!wrong || !level.noCollision(player, box)) && !isPlayerCollidingWithAnythingNew(level, box, x, y, z)) player.moveTo(x, y, z, yRot, xRot);
        else teleport(fromX, fromY, fromZ, yRot, xRot);
    }

    /** Whether the player's box at x y z meets a block that his box before the move didn't. */
    private boolean isPlayerCollidingWithAnythingNew(LevelReader level, AABB box, double x, double y, double z) {
        AABB moved = player.getBoundingBox().move(x - player.getX(), y - player.getY(), z - player.getZ()).deflate(1.0E-5);
        for (VoxelShape shape : level.getBlockCollisions(player, moved)) if (!shape.bounds().intersects(box.deflate(1.0E-5))) return true;
        return false;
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
