/*
 * Sends a list of set summaries from the server to a client and opens the set manager screen with
 * it. Each SetSummary carries ids, a display name, two counts, requirement item ids, effect
 * description strings and structured EffectData, and write and read move these in the same field
 * order. handleData accepts only client-bound messages and passes them to the nested
 * ClientHandler. ClientHandler replaces the current screen with a LibrarySetManagerScreen built
 * from the received list, and registration happens during common setup.
 */
package net.mcreator.akashiclibrary.network;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.seteditor.LibrarySetManagerScreen;
import net.mcreator.akashiclibrary.set.LibrarySetDefinition;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibrarySetAdminListPayload(List<SetSummary> sets) implements CustomPacketPayload {
    public static final Type<LibrarySetAdminListPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("akashic_library", "set_admin_list")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, LibrarySetAdminListPayload> STREAM_CODEC =
        StreamCodec.of(
            (buffer, message) -> write(buffer, message),
            buffer -> read(buffer)
        );

    private static void write(
        RegistryFriendlyByteBuf buffer,
        LibrarySetAdminListPayload message
    ) {
        // The layout for each set is three strings, the two counts, then three counted lists. Any
        // change here needs the same change in read.
        buffer.writeVarInt(message.sets.size());

        for (SetSummary set : message.sets) {
            buffer.writeUtf(set.internalId, 128);
            buffer.writeUtf(set.displayName, 128);
            buffer.writeUtf(set.iconItemId, 256);
            // requirementCount and effectCount are sent as stored in the summary, separately from
            // the sizes of the lists that follow, so they need not equal those sizes.
            buffer.writeVarInt(set.requirementCount);
            buffer.writeVarInt(set.effectCount);
            buffer.writeVarInt(set.requirementItemIds.size());

            for (String requirementItemId : set.requirementItemIds) {
                buffer.writeUtf(requirementItemId, 256);
            }

            buffer.writeVarInt(set.effectDescriptions.size());

            for (String effectDescription : set.effectDescriptions) {
                // Each description is limited to 256 characters; a longer one makes encoding fail.
                buffer.writeUtf(effectDescription, 256);
            }

            buffer.writeVarInt(set.effects.size());

            for (EffectData effect : set.effects) {
                // Enums travel as ordinals, so the client's EffectSourceType and EffectOperation
                // must list their constants in the same order as the server's.
                buffer.writeEnum(effect.sourceType);
                buffer.writeUtf(effect.effectId, 256);
                buffer.writeEnum(effect.operation);
                buffer.writeDouble(effect.value);
            }
        }
    }

    private static LibrarySetAdminListPayload read(RegistryFriendlyByteBuf buffer) {
        int count = buffer.readVarInt();

        List<SetSummary> sets = new ArrayList<>();

        // Each set is read in full, including its nested lists, before the next one begins,
        // mirroring the loop in write.
        for (int index = 0; index < count; index++) {
            String internalId = buffer.readUtf(128);
            String displayName = buffer.readUtf(128);
            String iconItemId = buffer.readUtf(256);
            int requirementCount = buffer.readVarInt();
            int effectCount = buffer.readVarInt();

            int requirementIdCount = buffer.readVarInt();
            List<String> requirementItemIds = new ArrayList<>();

            for (int i = 0; i < requirementIdCount; i++) {
                requirementItemIds.add(buffer.readUtf(256));
            }

            int descriptionCount = buffer.readVarInt();
            List<String> effectDescriptions = new ArrayList<>();

            for (int i = 0; i < descriptionCount; i++) {
                effectDescriptions.add(buffer.readUtf(256));
            }

            int effectDataCount = buffer.readVarInt();
            List<EffectData> effects = new ArrayList<>();

            for (int i = 0; i < effectDataCount; i++) {
                // Java evaluates these arguments left to right, which matches the write order of
                // source type, id, operation and value.
                effects.add(new EffectData(
                    buffer.readEnum(LibrarySetDefinition.EffectSourceType.class),
                    buffer.readUtf(256),
                    buffer.readEnum(LibrarySetDefinition.EffectOperation.class),
                    buffer.readDouble()
                ));
            }

            sets.add(new SetSummary(
                    internalId,
                    displayName,
                    iconItemId,
                    requirementCount,
                    effectCount,
                    requirementItemIds,
                    effectDescriptions,
                    effects
            ));
        }

        return new LibrarySetAdminListPayload(sets);
    }

    @Override
    public Type<LibrarySetAdminListPayload> type() {
        return TYPE;
    }

    public static void handleData(
        final LibrarySetAdminListPayload message,
        final IPayloadContext context
    ) {
        // Messages arriving on the server side are ignored.
        if (context.flow() != PacketFlow.CLIENTBOUND) {
            return;
        }

        ClientHandler.handleData(message, context);
    }

    @SubscribeEvent
    public static void registerMessage(final FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(
            TYPE,
            STREAM_CODEC,
            LibrarySetAdminListPayload::handleData
        );
    }

    /**
     * The client-side view of one set as received. The screen is given these records, not
     * LibrarySetDefinition objects.
     */
    public record SetSummary(
        String internalId,
        String displayName,
        String iconItemId,
        int requirementCount,
        int effectCount,
        List<String> requirementItemIds,
        List<String> effectDescriptions,
        List<EffectData> effects
    ) {
    }

    /**
     * A separate record type from LibrarySaveSetPayload.EffectData, with the same four fields and
     * the same wire layout.
     */
    public record EffectData(
        LibrarySetDefinition.EffectSourceType sourceType,
        String effectId,
        LibrarySetDefinition.EffectOperation operation,
        double value
    ) {
    }

    /**
     * The Minecraft client class and the screen are used only inside this nested class, which is
     * reached after the client-bound check.
     */
    private static final class ClientHandler {
        public static void handleData(
            final LibrarySetAdminListPayload message,
            final IPayloadContext context
        ) {
            // Repeats the direction check, so a direct call to this method is also limited to
            // client-bound messages.
            if (context.flow() != PacketFlow.CLIENTBOUND) {
                return;
            }

            // Whatever screen is open at that moment becomes the new screen's first constructor
            // argument. The swap is handed to context.enqueueWork rather than done in the handler
            // itself.
            context.enqueueWork(() -> Minecraft.getInstance().setScreen(
                new LibrarySetManagerScreen(
                    Minecraft.getInstance().screen,
                    message.sets
                )
            ));
        }
    }
}
