// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: each message is really encoded, decoded and handled on the other side.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.host.HostLog;

public class SimpleChannel {
    /** The one connected player: the sender of client-to-server messages. The host sets it. */
    public static Supplier<ServerPlayer> serverPlayer = () -> null;

    private final ResourceLocation name;
    private final String version;
    private final Map<Class<?>, Registration<?>> byClass = new LinkedHashMap<>();
    private final Map<Integer, Registration<?>> byIndex = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name, String version) {
        this.name = name;
        this.version = version;
    }

    public ResourceLocation getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        if (byIndex.containsKey(index)) {
            throw new IllegalArgumentException("Message index " + index + " already used on " + name);
        }
        Registration<MSG> registration = new Registration<>(index, encoder, decoder, handler);
        byIndex.put(index, registration);
        byClass.put(messageType, registration);
    }

    public <MSG> void sendToServer(MSG message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, serverPlayer.get());
    }

    /**
     * Every clientbound target, whether one player, all players or those tracking an entity, ends
     * in a single delivery to the local client; Forge sends a copy to each player the distributor
     * selects.
     */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER) {
            sendToServer(message);
        } else {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    /** Encodes into a fresh buffer, decodes the copy and runs the handler as the receiving side would. */
    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG message, NetworkDirection direction, ServerPlayer sender) {
        // The receiving handler runs at once, on the thread that sent the message; Forge hands
        // received messages to its network thread instead.
        Registration<MSG> registration = (Registration<MSG>) byClass.get(message.getClass());
        if (registration == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        buffer.writeByte(registration.index);
        registration.encoder.accept(message, buffer);
        HostLog.payload(direction == NetworkDirection.PLAY_TO_SERVER ? "to server" : "to client", message);
        int index = buffer.readUnsignedByte();
        Registration<MSG> receiver = (Registration<MSG>) byIndex.get(index);
        MSG copy = receiver.decoder.apply(buffer);
        // Clientbound copies arrive on the client's connection, as the game's do.
        var client = direction == NetworkDirection.PLAY_TO_SERVER ? null : net.minecraft.client.Minecraft.getInstance().getConnection();
        NetworkEvent.Context context = new NetworkEvent.Context(direction, direction == NetworkDirection.PLAY_TO_SERVER ? sender : null, client == null ? null : client.getConnection());
        receiver.handler.accept(copy, () -> context);
    }

    private static final class Registration<MSG> {
        final int index;
        final BiConsumer<MSG, FriendlyByteBuf> encoder;
        final Function<FriendlyByteBuf, MSG> decoder;
        final BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler;

        Registration(int index, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
            this.index = index;
            this.encoder = encoder;
            this.decoder = decoder;
            this.handler = handler;
        }
    }
}
