/*
 * Handles a client request to rename a stored library set. The record carries the set's internal
 * id and the new display name. The handler acts only on client-to-server packets from players with
 * permission level 2. It trims the name, looks the set up through LibrarySetConfigManager, stores
 * the new name back with addOrUpdateSet, resends the set list to that player and reports the
 * outcome in chat. The codec and handler are registered with the mod's network table during common
 * setup.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.set.LibrarySetConfigManager;
import net.mcreator.akashiclibrary.text.LibraryText;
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
public record LibraryRenameSetPayload(String internalId, String displayName) implements CustomPacketPayload {
    public static final Type<LibraryRenameSetPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "rename_set"));
    /**
     * Both sides cap the lengths: ids at 128 characters and names at 64. The read order must match
     * the write order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LibraryRenameSetPayload> STREAM_CODEC = StreamCodec.of((buf, payload) -> {
        buf.writeUtf(payload.internalId, 128);
        buf.writeUtf(payload.displayName, 64);
    }, buf -> new LibraryRenameSetPayload(buf.readUtf(128), buf.readUtf(64)));

    @Override public Type<LibraryRenameSetPayload> type() { return TYPE; }

    public static void handleData(final LibraryRenameSetPayload message, final IPayloadContext context) {
        // Packets travelling the other way are dropped before any work is queued.
        if (context.flow() != PacketFlow.SERVERBOUND) return;
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer serverPlayer) || !serverPlayer.createCommandSourceStack().hasPermission(2)) return;
            // A null or whitespace-only name ends up empty, so it is rejected below along with
            // unknown ids.
            String name = message.displayName == null ? "" : message.displayName.trim();
            var set = LibrarySetConfigManager.getSet(message.internalId);
            // An unknown id and a blank name both get the same failure message, and nothing is
            // changed.
            if (set == null || name.isEmpty()) {
                serverPlayer.sendSystemMessage(LibraryText.literal("세트 이름을 변경하지 못했습니다."));
                return;
            }
            // The set is updated and stored back before the sync, so the refreshed list goes out
            // only after the change is in place.
            set.setDisplayName(name);
            LibrarySetConfigManager.addOrUpdateSet(set);
            LibraryRequestSetSyncPayload.syncToPlayer(serverPlayer);
            serverPlayer.sendSystemMessage(LibraryText.literal("세트 이름 변경 완료: " + name));
        });
    }

    @SubscribeEvent public static void registerMessage(FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryRenameSetPayload::handleData);
    }
}
