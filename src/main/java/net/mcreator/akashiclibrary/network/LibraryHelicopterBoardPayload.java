/*
 * Lets a client ask the server to board the entity with a given numeric id. The codec writes and
 * reads that single int. handle is private but still reachable through the method reference passed
 * in register. It ignores anything not serverbound and otherwise queues a call to
 * FutureHelicopterTransport.board with the sending server player and the id. register hooks the
 * type, codec and handler up during common setup.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.mech.FutureHelicopterTransport;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public record LibraryHelicopterBoardPayload(int entityId) implements CustomPacketPayload {
    public static final Type<LibraryHelicopterBoardPayload> TYPE =
        new Type<>(new ResourceLocation("akashic_library", "helicopter_board"));
    public static final StreamCodec<FriendlyByteBuf, LibraryHelicopterBoardPayload> CODEC =
        StreamCodec.of((buffer, message) -> buffer.m_130130_(message.entityId),
            buffer -> new LibraryHelicopterBoardPayload(buffer.m_130242_()));

    @Override
    public Type<LibraryHelicopterBoardPayload> type() {
        return TYPE;
    }

    private static void handle(LibraryHelicopterBoardPayload message, IPayloadContext context) {
        // Copies arriving clientbound are silently ignored; only packets from a client lead to a
        // boarding attempt.
        if (context.flow() == PacketFlow.SERVERBOUND) {
            context.enqueueWork(() -> {
                // This check inside the queued work skips contexts without a server player, so
                // board always receives a ServerPlayer.
                if (context.player() instanceof ServerPlayer player) {
                    FutureHelicopterTransport.board(player, message.entityId);
                }
            });
        }
    }

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(TYPE, CODEC, LibraryHelicopterBoardPayload::handle);
    }
}
