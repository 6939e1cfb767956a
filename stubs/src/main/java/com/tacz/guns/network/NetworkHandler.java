// Stand-in for TACZ's com.tacz.guns.network.NetworkHandler: its channel, with the client's shoot and reload messages.
package com.tacz.guns.network;

import com.tacz.guns.network.message.ClientMessagePlayerReload;
import com.tacz.guns.network.message.ClientMessagePlayerShoot;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
    private static final String VERSION = "1.0.0";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(ResourceLocation.fromNamespaceAndPath("tacz", "network"),
            () -> VERSION, VERSION::equals, VERSION::equals);

    static {
        // Only the shoot and reload messages are registered, unlike TACZ's channel, which carries
        // many more.
        CHANNEL.registerMessage(0, ClientMessagePlayerShoot.class, ClientMessagePlayerShoot::encode, ClientMessagePlayerShoot::decode, ClientMessagePlayerShoot::handle);
        CHANNEL.registerMessage(1, ClientMessagePlayerReload.class, ClientMessagePlayerReload::encode, ClientMessagePlayerReload::decode, ClientMessagePlayerReload::handle);
    }

    private NetworkHandler() {
    }
}
