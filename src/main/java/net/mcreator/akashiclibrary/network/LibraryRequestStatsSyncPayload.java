/*
 * Answers a client's request for stat data with a snapshot built by createSync. The request
 * carries no bytes. When a serverbound one arrives, the queued task sends the sender a
 * LibraryStatsSyncPayload. createSync takes any Player and gathers the effective value of each
 * configured stat, the current value of each registered custom effect, available points, strength,
 * dexterity, intelligence and the build-lock flag.
 */
package net.mcreator.akashiclibrary.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.set.LibrarySetCustomEffectRegistry;
import net.mcreator.akashiclibrary.stat.LibraryStatConfigManager;
import net.mcreator.akashiclibrary.stat.LibraryStatDefinition;
import net.mcreator.akashiclibrary.util.LibraryBuildProtection;
import net.mcreator.akashiclibrary.util.LibraryDynamicStatEffects;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record LibraryRequestStatsSyncPayload() implements CustomPacketPayload {

    public static final Type<LibraryRequestStatsSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "library_request_stats_sync"));

    /**
     * Neither side touches the buffer: nothing is written, and every decode creates a fresh empty
     * request.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LibraryRequestStatsSyncPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, message) -> {
            },
            buffer -> new LibraryRequestStatsSyncPayload()
    );

    @Override
    public Type<LibraryRequestStatsSyncPayload> type() {
        return TYPE;
    }

    public static void handleData(final LibraryRequestStatsSyncPayload message, final IPayloadContext context) {
        // Packets that are not serverbound are ignored.
        if (context.flow() != PacketFlow.SERVERBOUND) {
            return;
        }

        context.enqueueWork(() -> {
            Player player = context.player();
            // Senders that are not server players get no reply.
            if (player instanceof ServerPlayer serverPlayer) {
                PacketDistributor.sendToPlayer(serverPlayer, createSync(serverPlayer), new CustomPacketPayload[0]);
            }
        });
    }

    /**
     * Accepts a plain Player rather than a network context, so server code can build the same
     * snapshot without a request.
     */
    public static LibraryStatsSyncPayload createSync(Player player) {
        List<LibraryStatsSyncPayload.StatView> stats = new ArrayList<>();
        // Stat views keep the order of LibraryStatConfigManager.getAll(); each pairs the stat's id
        // and display name with the effective value from LibraryStatsHelper.
        for (LibraryStatDefinition definition : LibraryStatConfigManager.getAll()) {
            stats.add(new LibraryStatsSyncPayload.StatView(
                    definition.getInternalId(),
                    definition.getDisplayName(),
                    LibraryStatsHelper.getEffectiveStatValue(player, definition.getInternalId())
            ));
        }

        // LinkedHashMap keeps the registry's iteration order; if two entries share an id, the
        // later value replaces the earlier one while the key keeps its first position.
        Map<String, Double> customValues = new LinkedHashMap<>();
        for (LibrarySetCustomEffectRegistry.CustomEffectEntry entry : LibrarySetCustomEffectRegistry.getAllEffects()) {
            customValues.put(entry.getId(), LibraryDynamicStatEffects.getCustomValue(player, entry.getId()));
        }

        // The constructor arguments are positional, so the three attribute values must stay in the
        // order strength, dexterity, intelligence, followed by the build-lock flag.
        return new LibraryStatsSyncPayload(
                stats,
                LibraryStatsHelper.getAvailablePoints(player),
                customValues,
                LibraryStatsHelper.getStrength(player),
                LibraryStatsHelper.getDexterity(player),
                LibraryStatsHelper.getIntelligence(player),
                LibraryBuildProtection.locked(player)
        );
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryRequestStatsSyncPayload::handleData);
    }
}
