/*
 * Serves a permission-gated listing of every configured set to the requesting client. When a
 * serverbound request arrives, the handler checks that the sender is a server player with
 * permission level 2 or higher. It then walks LibrarySetConfigManager.getAllSets() and turns each
 * definition into a SetSummary, which combines the definition's metadata, the formatted effect
 * lines from LibraryRequestSetSyncPayload and raw EffectData. The whole list goes back in one
 * LibrarySetAdminListPayload, and the request itself carries no data.
 */
package net.mcreator.akashiclibrary.network;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.set.LibrarySetConfigManager;
import net.mcreator.akashiclibrary.set.LibrarySetDefinition;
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

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryRequestSetAdminListPayload() implements CustomPacketPayload {

    public static final Type<LibraryRequestSetAdminListPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "request_set_admin_list"));

    /**
     * The request has no fields, so the codec is built from one fixed instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LibraryRequestSetAdminListPayload> STREAM_CODEC =
            StreamCodec.unit(new LibraryRequestSetAdminListPayload());

    @Override
    public Type<LibraryRequestSetAdminListPayload> type() {
        return TYPE;
    }

    public static void handleData(final LibraryRequestSetAdminListPayload message, final IPayloadContext context) {
        // Only client-to-server packets are handled.
        if (context.flow() != PacketFlow.SERVERBOUND) {
            return;
        }

        context.enqueueWork(() -> {
            Player player = context.player();
            if (!(player instanceof ServerPlayer serverPlayer)) {
                return;
            }

            // Only permission level 2 or higher is required here; unlike the monster loot request,
            // there is no check for a null server.
            if (!serverPlayer.createCommandSourceStack().hasPermission(2)) {
                return;
            }

            // Summaries follow the iteration order of getAllSets; an empty configuration still
            // produces a reply, with an empty list.
            List<LibrarySetAdminListPayload.SetSummary> summaries = new ArrayList<>();
            for (LibrarySetDefinition definition : LibrarySetConfigManager.getAllSets()) {
                // Each effect is copied as raw source type, id, operation and value, so the client
                // gets the numbers themselves as well as the preformatted text.
                List<LibrarySetAdminListPayload.EffectData> effectDatas = new ArrayList<>();
                for (LibrarySetDefinition.SetEffect effect : definition.getEffects()) {
                    effectDatas.add(new LibrarySetAdminListPayload.EffectData(effect.getSourceType(), effect.getEffectId(),
                            effect.getOperation(), effect.getValue()));
                }

                // The descriptions come from the same formatter used for the player-facing set
                // sync, so both views show identical effect lines.
                summaries.add(new LibrarySetAdminListPayload.SetSummary(
                        definition.getInternalId(),
                        definition.getDisplayName(),
                        definition.getIconItemId(),
                        definition.getRequirementCount(),
                        definition.getEffectCount(),
                        definition.getRequirementItemIds(),
                        LibraryRequestSetSyncPayload.createEffectDescriptions(definition),
                        effectDatas
                ));
            }

            // A single reply holds every configured set, whether or not the requesting player has
            // unlocked it.
            PacketDistributor.sendToPlayer(serverPlayer, new LibrarySetAdminListPayload(summaries), new CustomPacketPayload[0]);
        });
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryRequestSetAdminListPayload::handleData);
    }
}
