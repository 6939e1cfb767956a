/*
 * Carries every library payload type over one Forge SimpleChannel. Each payload is wrapped in an
 * Envelope, and its type id is written ahead of the body. The receiver looks that id up in TYPES
 * to find the registered codec and handler. register works until freeze closes it, and initialize
 * must run before the channel can carry Envelopes. The senders wrap a payload and target the
 * server, one player, or every player tracking an entity.
 */
package net.mcreator.akashiclibrary.port.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class LibraryNetwork {
    private record Envelope(CustomPacketPayload payload) {}
/**
 * The unchecked casts let encode and handle accept an untyped payload. Looking the binding up by
 * the payload's own type id is what pairs it with a matching codec and handler.
 */
private record Binding<T extends CustomPacketPayload>(StreamCodec<FriendlyByteBuf,T> codec,IPayloadHandler<T> handler){
    @SuppressWarnings("unchecked") void encode(FriendlyByteBuf b,CustomPacketPayload p){((StreamCodec<FriendlyByteBuf,CustomPacketPayload>)codec).encode(b,p);}
    @SuppressWarnings("unchecked") void handle(CustomPacketPayload p,IPayloadContext c){((IPayloadHandler<CustomPacketPayload>)handler).handle(p,c);}
}
    /**
     * Both acceptance tests compare the peer's version to this string with equals, so any change
     * makes the new and old builds unable to connect.
     */
    private static final String PROTOCOL="akashic-1.20.1-port-68";
    private static final Map<ResourceLocation,Binding<?>> TYPES=new ConcurrentHashMap<>();
    private static final SimpleChannel CHANNEL=NetworkRegistry.newSimpleChannel(new ResourceLocation("akashic_library","main"),()->PROTOCOL,PROTOCOL::equals,PROTOCOL::equals);
    static Supplier<Player> clientPlayer=()->null;
    private static boolean initialized,frozen;

    /**
     * Registers Envelope once, under discriminator 0; later calls return early.
     */
    public static synchronized void initialize(){
        if(initialized)return; CHANNEL.registerMessage(0,Envelope.class,LibraryNetwork::encode,LibraryNetwork::decode,LibraryNetwork::handle); initialized=true;
    }
    /**
     * Throws after freeze, or when the id is already taken; putIfAbsent keeps the first binding
     * when there is a duplicate.
     */
    public static synchronized <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,StreamCodec<FriendlyByteBuf,T> codec,IPayloadHandler<T> handler){
        if(frozen)throw new IllegalStateException("Packet registration is closed"); if(TYPES.putIfAbsent(type.id(),new Binding<>(codec,handler))!=null)throw new IllegalStateException("Duplicate packet type: "+type.id());
    }
    public static synchronized void freeze(){frozen=true;}
    private static Binding<?> binding(ResourceLocation id){var b=TYPES.get(id);if(b==null)throw new IllegalArgumentException("Unknown library packet: "+id);return b;}
    private static void encode(Envelope e,FriendlyByteBuf b){var id=e.payload().type().id();b.m_130085_(id);binding(id).encode(b,e.payload());}
    /**
     * Reads the id, then decodes the body with that id's codec. The packet is rejected if the
     * decoded payload reports a different id or if any bytes remain unread, so a codec that reads
     * too little fails instead of passing silently.
     */
    private static Envelope decode(FriendlyByteBuf b){var id=b.m_130281_();var p=(CustomPacketPayload)binding(id).codec().decode(b);if(!p.type().id().equals(id)||b.isReadable())throw new IllegalArgumentException("Invalid library packet schema: "+id);return new Envelope(p);}
    private static void handle(Envelope e,Supplier<NetworkEvent.Context> ctxFactory){var ctx=ctxFactory.get();binding(e.payload().type().id()).handle(e.payload(),new IPayloadContext(ctx));ctx.setPacketHandled(true);}
    public static void sendToServer(CustomPacketPayload payload){CHANNEL.sendToServer(new Envelope(payload));}
    public static void sendToPlayer(ServerPlayer player,CustomPacketPayload payload){CHANNEL.send(net.minecraftforge.network.PacketDistributor.PLAYER.with(()->player),new Envelope(payload));}
    public static void sendToTracking(Entity entity,CustomPacketPayload payload){CHANNEL.send(net.minecraftforge.network.PacketDistributor.TRACKING_ENTITY.with(()->entity),new Envelope(payload));}
    private LibraryNetwork(){}
}
