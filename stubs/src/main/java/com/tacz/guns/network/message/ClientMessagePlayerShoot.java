// Stand-in for TACZ's com.tacz.guns.network.message.ClientMessagePlayerShoot: the client's shot, which the server's operator fires.
package com.tacz.guns.network.message;

import com.tacz.guns.api.entity.IGunOperator;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ClientMessagePlayerShoot {
    private final float pitch;
    private final float yaw;
    private final long timestamp;

    public ClientMessagePlayerShoot(float pitch, float yaw, long timestamp) {
        this.pitch = pitch;
        this.yaw = yaw;
        this.timestamp = timestamp;
    }

    public static void encode(ClientMessagePlayerShoot message, FriendlyByteBuf buf) {
        buf.writeFloat(message.pitch);
        buf.writeFloat(message.yaw);
        buf.writeLong(message.timestamp);
    }

    public static ClientMessagePlayerShoot decode(FriendlyByteBuf buf) {
        return new ClientMessagePlayerShoot(buf.readFloat(), buf.readFloat(), buf.readLong());
    }

    /** On the server, the queued work (lambda$handle$0, which a mixin hooks) has the sender's operator shoot. */
    public static void handle(ClientMessagePlayerShoot message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        if (context.getDirection().getReceptionSide().isServer()) {
            context.enqueueWork(() -> {
                ServerPlayer entity = context.getSender();
                if (entity == null) return;
                IGunOperator.fromLivingEntity(entity).shoot(message::pitch, message::yaw, message.timestamp);
            });
        }
        context.setPacketHandled(true);
    }

    private Float pitch() {
        return pitch;
    }

    private Float yaw() {
        return yaw;
    }
}
