/*
 * Carries an edited stat definition from a client to the server and applies it. The codec writes
 * an internal id, a display name and a counted list of LibraryStatAdminPayload.EffectData entries,
 * each with a value and a maximum, and decodes them in the same order. After checking direction
 * and permission, handleData removes the old stat's dynamic effects from every online player. It
 * then builds a new LibraryStatDefinition, stores it with LibraryStatConfigManager and calls
 * LibraryStatAdminPayload.syncAll for the saving player.
 */
package net.mcreator.akashiclibrary.network;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.set.LibrarySetDefinition;
import net.mcreator.akashiclibrary.stat.LibraryStatConfigManager;
import net.mcreator.akashiclibrary.stat.LibraryStatDefinition;
import net.mcreator.akashiclibrary.util.LibraryDynamicStatEffects;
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
public record LibrarySaveStatPayload(
        String internalId,
        String displayName,
        List<LibraryStatAdminPayload.EffectData> effects
) implements CustomPacketPayload {
    /**
     * Channel id akashic_library:save_stat, used to match the encoder, decoder and handler at
     * registration.
     */
    public static final Type<LibrarySaveStatPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("akashic_library", "save_stat")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, LibrarySaveStatPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, message) -> {
                buffer.writeUtf(message.internalId, 128);
                buffer.writeUtf(message.displayName, 128);
                buffer.writeVarInt(message.effects.size());

                for (LibraryStatAdminPayload.EffectData effect : message.effects) {
                    // Each effect is written as source and operation enum ordinals, the id of up
                    // to 256 characters, then value and maximum as doubles. The decoder below
                    // reads the same five fields in the same order.
                    buffer.writeEnum(effect.sourceType());
                    buffer.writeUtf(effect.effectId(), 256);
                    buffer.writeEnum(effect.operation());
                    buffer.writeDouble(effect.value());
                    buffer.writeDouble(effect.maximum());
                }
            },
            buffer -> {
                String internalId = buffer.readUtf(128);
                String displayName = buffer.readUtf(128);
                int count = buffer.readVarInt();

                List<LibraryStatAdminPayload.EffectData> effects = new ArrayList<>();

                // Java evaluates constructor arguments left to right, which keeps these reads in
                // the same order as the writes above.
                for (int index = 0; index < count; index++) {
                    effects.add(new LibraryStatAdminPayload.EffectData(
                            buffer.readEnum(LibrarySetDefinition.EffectSourceType.class),
                            buffer.readUtf(256),
                            buffer.readEnum(LibrarySetDefinition.EffectOperation.class),
                            buffer.readDouble(),
                            buffer.readDouble()
                    ));
                }

                return new LibrarySaveStatPayload(internalId, displayName, effects);
            }
    );

    @Override
    public Type<LibrarySaveStatPayload> type() {
        return TYPE;
    }

    public static void handleData(final LibrarySaveStatPayload message, final IPayloadContext context) {
        if (context.flow() != PacketFlow.SERVERBOUND) return;

        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)
                    || !player.createCommandSourceStack().hasPermission(2)) {
                return;
            }

            // A blank name stops the save without any message.
            String displayName = message.displayName.trim();
            if (displayName.isEmpty()) return;

            // Old effects are stripped from all online players using the stored definition before
            // the new one replaces it under the same id. With no previous stat or no server, this
            // step is skipped.
            LibraryStatDefinition oldStat = LibraryStatConfigManager.get(message.internalId);
            if (oldStat != null && player.getServer() != null) {
                for (ServerPlayer target : player.getServer().getPlayerList().getPlayers()) {
                    LibraryDynamicStatEffects.removeEffects(target, oldStat);
                }
            }

            LibraryStatDefinition definition = new LibraryStatDefinition(
                    message.internalId,
                    displayName
            );

            for (LibraryStatAdminPayload.EffectData effect : message.effects) {
                // A non-finite value drops that effect entirely.
                if (!Double.isFinite(effect.value())) continue;
                // A non-finite maximum keeps the effect but is replaced by positive infinity; for
                // example, both NaN and negative infinity become POSITIVE_INFINITY.
                double maximum = Double.isFinite(effect.maximum())
                        ? effect.maximum()
                        : Double.POSITIVE_INFINITY;
                definition.addEffect(
                        effect.sourceType(),
                        effect.effectId(),
                        effect.operation(),
                        effect.value(),
                        maximum
                );
            }

            LibraryStatConfigManager.addOrUpdate(definition);
            // Called only after addOrUpdate, so the sync already carries the new definition.
            LibraryStatAdminPayload.syncAll(player);
        });
    }

    @SubscribeEvent
    public static void registerMessage(final FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(
                TYPE,
                STREAM_CODEC,
                LibrarySaveStatPayload::handleData
        );
    }
}
