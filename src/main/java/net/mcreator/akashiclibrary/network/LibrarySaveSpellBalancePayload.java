/*
 * Sends a spell balance configuration, as a single JSON string, from a client to the server, where
 * LibrarySpellBalanceConfig.replace receives it. The codec writes and reads that one string with a
 * 1,000,000 character limit, and registration into the mod network happens during common setup.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.spell.LibrarySpellBalanceConfig;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibrarySaveSpellBalancePayload(String json) implements CustomPacketPayload {
    public static final Type<LibrarySaveSpellBalancePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "save_spell_balance"));
    public static final StreamCodec<RegistryFriendlyByteBuf, LibrarySaveSpellBalancePayload> STREAM_CODEC = StreamCodec.of((buffer, message) -> buffer.writeUtf(message.json, 1000000), buffer -> new LibrarySaveSpellBalancePayload(buffer.readUtf(1000000)));

    @Override
    public Type<LibrarySaveSpellBalancePayload> type() {
        return TYPE;
    }

    public static void handleData(final LibrarySaveSpellBalancePayload message, final IPayloadContext context) {
        // Only server-bound messages are handled; the permission check runs inside the queued
        // work.
        if (context.flow() != PacketFlow.SERVERBOUND) return;
        context.enqueueWork(() -> {
            // A sender that is not a ServerPlayer, or that lacks permission level 2, is ignored
            // with no reply. This handler does no parsing or checking of the JSON itself before
            // passing it to replace.
            if (context.player() instanceof ServerPlayer player && player.createCommandSourceStack().hasPermission(2))
                LibrarySpellBalanceConfig.replace(message.json);
        });
    }

    @SubscribeEvent
    public static void register(final FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibrarySaveSpellBalancePayload::handleData);
    }
}
