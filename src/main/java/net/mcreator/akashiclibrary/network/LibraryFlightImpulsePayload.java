/*
 * Pushes a velocity impulse from the server to a flying player's client. send scales a vector
 * taken from the server player by the acceleration and packs it with the player's dimension id and
 * a speed cap. handle accepts only clientbound packets. On the client, the local player and
 * dimension are checked, and then accelerate adds the impulse to the current motion and clamps the
 * result to the cap. The codec uses the field order dimension, x, y, z, cap on both sides.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public record LibraryFlightImpulsePayload(
        ResourceLocation dimension, double x, double y, double z, double cap) implements CustomPacketPayload {

    public static final Type<LibraryFlightImpulsePayload> TYPE =
            new Type<>(new ResourceLocation("akashic_library", "flight_impulse"));

    public static final StreamCodec<FriendlyByteBuf, LibraryFlightImpulsePayload> STREAM_CODEC = StreamCodec.of(
            (buf, message) -> {
                buf.m_130085_(message.dimension);
                buf.writeDouble(message.x);
                buf.writeDouble(message.y);
                buf.writeDouble(message.z);
                buf.writeDouble(message.cap);
            },
            buf -> new LibraryFlightImpulsePayload(
                    buf.m_130281_(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble()));

    @Override
    public Type<LibraryFlightImpulsePayload> type() {
        return TYPE;
    }

    public static void send(ServerPlayer player, double acceleration, double cap) {
        // The three components of this scaled vector become x, y and z of the packet. The
        // dimension id travels with them so the client can ignore an impulse aimed at another
        // dimension.
        Vec3 impulse = player.m_20154_().m_82490_(acceleration);
        PacketDistributor.sendToPlayer(player, new LibraryFlightImpulsePayload(
                player.m_9236_().m_46472_().m_135782_(), impulse.f_82479_, impulse.f_82480_, impulse.f_82481_, cap));
    }

    /**
     * Takes no game state, only the three arguments, and returns the velocity to use.
     */
    public static Vec3 accelerate(Vec3 current, Vec3 impulse, double cap) {
        Vec3 result = current.m_82549_(impulse);
        // A sum that is not finite, or a cap that is NaN, infinite or negative, leaves the
        // velocity unchanged rather than applying a broken value.
        if (!Double.isFinite(result.m_82556_()) || !Double.isFinite(cap) || cap < 0D) {
            return current;
        }
        // A cap of zero means unlimited speed
        if (cap > 0D && result.m_82556_() > cap * cap) {
            // The comparison is against the cap squared, so a cap of 2 allows a compared value up
            // to 4. A sum above that is rescaled to the cap in the same direction.
            return result.m_82541_().m_82490_(cap);
        }
        return result;
    }

    public static void handle(LibraryFlightImpulsePayload message, IPayloadContext context) {
        if (context.flow() != PacketFlow.CLIENTBOUND) {
            return;
        }
        context.enqueueWork(() -> Client.apply(message));
    }

    private static final class Client {

        static void apply(LibraryFlightImpulsePayload message) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            // The null test comes first so that the checks after it never dereference a missing
            // player. Any failed condition, including a dimension id that differs from the one
            // sent, drops the impulse.
            if (player == null
                    || !player.m_6084_()
                    || !player.m_21255_()
                    || !player.m_9236_().m_46472_().m_135782_().equals(message.dimension)) {
                return;
            }
            // Motion is replaced by the result of accelerate, so an impulse rejected there leaves
            // the player's velocity as it was.
            player.m_20256_(accelerate(
                    player.m_20184_(),
                    new Vec3(message.x, message.y, message.z),
                    message.cap));
        }
    }

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryFlightImpulsePayload::handle);
    }
}
