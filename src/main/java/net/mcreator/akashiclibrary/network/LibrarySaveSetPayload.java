/*
 * Carries an edited set definition from a client to the server and applies it there. STREAM_CODEC
 * sends encoding through write and decoding through read, and the two must handle the fields in
 * the same order: three strings, a counted list of requirement item ids, then a counted list of
 * effects. On the server, handleData checks the direction and the sender's permission and rebuilds
 * a LibrarySetDefinition from the message. It then strips the previous version's attribute effects
 * from every online player, stores the new set through LibrarySetConfigManager and resyncs the
 * saving player. registerMessage adds the payload to the mod's network registration during common
 * setup.
 */
package net.mcreator.akashiclibrary.network;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.set.LibrarySetConfigManager;
import net.mcreator.akashiclibrary.set.LibrarySetDefinition;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryStatEffects;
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
public record LibrarySaveSetPayload(
        String internalId,
        String displayName,
        String iconItemId,
        List<String> requirementItemIds,
        List<EffectData> effects
) implements CustomPacketPayload {
    /**
     * Upper bound for both list counts read from the buffer. A negative count, or a count of 257
     * or more, makes read throw before any entry of that list is read.
     */
    private static final int MAX_EFFECTS = 256;

    /**
     * Channel id akashic_library:save_set. Both sides find this payload's codec and handler by
     * this id, so it has to match on client and server.
     */
    public static final Type<LibrarySaveSetPayload> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath(
                        "akashic_library",
                        "save_set"
                )
        );

    public static final StreamCodec<RegistryFriendlyByteBuf, LibrarySaveSetPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, message) -> write(buffer, message),
            buffer -> read(buffer)
    );

    /**
     * Writes the fields in the exact order read expects. writeUtf refuses strings longer than the
     * given limit, so an internal id over 128 characters or an item id over 256 makes encoding
     * fail rather than being cut short.
     */
    private static void write(
            RegistryFriendlyByteBuf buffer,
            LibrarySaveSetPayload message
    ) {
        buffer.writeUtf(
                message.internalId,
                128
        );

        buffer.writeUtf(
                message.displayName,
                128
        );

        buffer.writeUtf(
                message.iconItemId,
                256
        );

        buffer.writeVarInt(
                message.requirementItemIds.size()
        );

        for (String requirementItemId : message.requirementItemIds) {
            buffer.writeUtf(
                    requirementItemId,
                    256
            );
        }

        buffer.writeVarInt(
                message.effects.size()
        );

        for (EffectData effect : message.effects) {
            // writeEnum sends the constant's ordinal, so reordering EffectSourceType or
            // EffectOperation changes what the other side decodes.
            buffer.writeEnum(effect.sourceType);

            buffer.writeUtf(
                    effect.effectId,
                    256
            );

            buffer.writeEnum(effect.operation);

            buffer.writeDouble(effect.value);
        }
    }

    private static LibrarySaveSetPayload read(RegistryFriendlyByteBuf buffer) {
        String internalId = buffer.readUtf(128);
        String displayName = buffer.readUtf(128);
        String iconItemId = buffer.readUtf(256);

        int requirementCount = buffer.readVarInt();
        // The requirement count is checked against the same 256 limit as effects, before the loop
        // runs. A count of 0 leaves the list empty.
        if (requirementCount < 0 || requirementCount > MAX_EFFECTS) {
            throw new IllegalArgumentException("Invalid requirement count");
        }

        List<String> requirementItemIds = new ArrayList<>();

        // Every entry is read from the buffer, but only the first 27 are kept.
        for (int index = 0; index < requirementCount; index++) {
            String requirementItemId = buffer.readUtf(256);

            // Example: a count of 30 consumes all 30 strings, so the effect section that follows
            // starts at the right byte, and the list ends up with 27 ids.
            if (index < 27) {
                requirementItemIds.add(requirementItemId);
            }
        }

        int effectCount = buffer.readVarInt();
        if (effectCount < 0 || effectCount > MAX_EFFECTS) {
            throw new IllegalArgumentException("Invalid effect count");
        }

        List<EffectData> effects = new ArrayList<>();

        for (int index = 0; index < effectCount; index++) {
            LibrarySetDefinition.EffectSourceType sourceType = buffer.readEnum(LibrarySetDefinition.EffectSourceType.class);
            String effectId = buffer.readUtf(256);
            LibrarySetDefinition.EffectOperation operation = buffer.readEnum(LibrarySetDefinition.EffectOperation.class);
            double value = buffer.readDouble();

            effects.add(new EffectData(
                    sourceType,
                    effectId,
                    operation,
                    value
            ));
        }

        return new LibrarySaveSetPayload(
                internalId,
                displayName,
                iconItemId,
                requirementItemIds,
                effects
        );
    }

    @Override
    public Type<LibrarySaveSetPayload> type() {
        return TYPE;
    }

    /**
     * Ignores anything not arriving on the server side, then defers the real work through
     * context.enqueueWork.
     */
    public static void handleData(
            final LibrarySaveSetPayload message,
            final IPayloadContext context
    ) {
        if (context.flow() != PacketFlow.SERVERBOUND) {
            return;
        }

        context.enqueueWork(() -> {
            // Only a ServerPlayer sender can save; anything else is dropped without a reply.
            if (!(context.player() instanceof ServerPlayer serverPlayer)) {
                return;
            }

            // Permission level 2 is required. A player below that level gets a system message and
            // nothing is saved.
            if (!serverPlayer.createCommandSourceStack().hasPermission(2)) {
                serverPlayer.sendSystemMessage(
                        LibraryText.literal("세트 저장 권한이 없습니다.")
                );

                return;
            }

            // A null name is treated as empty, and a name made only of spaces trims to empty. Both
            // end the handler without saving and without any message.
            String displayName = message.displayName == null
                                 ? ""
                                 : message.displayName.trim();

            if (displayName.isEmpty()) {
                return;
            }

            LibrarySetDefinition set = new LibrarySetDefinition(
                    message.internalId,
                    displayName,
                    message.iconItemId
            );

            for (String requirementItemId : message.requirementItemIds) {
                set.addRequirement(requirementItemId);
            }

            for (EffectData effect : message.effects) {
                // NaN and infinite values are dropped one effect at a time; the remaining effects
                // are still added.
                if (!Double.isFinite(effect.value)) {
                    continue;
                }

                set.addEffect(
                        effect.sourceType,
                        effect.effectId,
                        effect.operation,
                        effect.value
                );
            }

            // The lookup uses the new set's internal id. The old definition's attribute effects
            // are removed from every online player while it is still at hand, before
            // addOrUpdateSet stores the new set under the same id. This step is skipped when the
            // id is new or no server is available.
            LibrarySetDefinition oldSet = LibrarySetConfigManager.getSet(set.getInternalId());
            if (oldSet != null && serverPlayer.getServer() != null) {
                for (ServerPlayer target : serverPlayer.getServer().getPlayerList().getPlayers()) {
                    LibraryStatEffects.removeConfiguredSetAttributeEffects(
                            target,
                            oldSet
                    );
                }
            }

            LibrarySetConfigManager.addOrUpdateSet(set);
            // Only the saving player is resynced here, after the new set has been stored.
            LibraryRequestSetSyncPayload.syncToPlayer(serverPlayer);

            serverPlayer.sendSystemMessage(
                    LibraryText.literal("세트 저장 완료: " + displayName)
            );
        });
    }

    @SubscribeEvent
    public static void registerMessage(final FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(
                TYPE,
                STREAM_CODEC,
                LibrarySaveSetPayload::handleData
        );
    }

    /**
     * One effect row as sent over the wire. Its value is not checked until handleData skips
     * non-finite ones.
     */
    public record EffectData(
            LibrarySetDefinition.EffectSourceType sourceType,
            String effectId,
            LibrarySetDefinition.EffectOperation operation,
            double value
    ) {
    }
}
