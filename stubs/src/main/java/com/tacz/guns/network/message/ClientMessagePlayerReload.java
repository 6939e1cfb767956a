// Stand-in for TACZ's com.tacz.guns.network.message.ClientMessagePlayerReload: the client's reload key, which the server's operator starts.
package com.tacz.guns.network.message;

import com.tacz.guns.api.entity.IGunOperator;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ClientMessagePlayerReload {
    public static void encode(ClientMessagePlayerReload message, FriendlyByteBuf buf) {
    }

    public static ClientMessagePlayerReload decode(FriendlyByteBuf buf) {
        return new ClientMessagePlayerReload();
    }

    public static void handle(ClientMessagePlayerReload message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        if (context.getDirection().getReceptionSide().isServer()) {
            context.enqueueWork(() -> {
                ServerPlayer entity = context.getSender();
                if (entity != null) IGunOperator.fromLivingEntity(entity).reload();
            });
        }
        context.setPacketHandled(true);
    }
}
