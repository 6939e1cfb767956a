/*
 * Answers a client's request for set bonus information and formats set effects as text. The
 * handler passes the sending server player to syncToPlayer. That method runs the hidden-set check
 * first, collects a fixed wood tool set and every configured set the player has unlocked, and
 * sends the ids plus display data in one LibrarySetSyncPayload. createEffectDescriptions, with
 * getEffectDisplayName and formatNumber, turns each effect into a line of name, two spaces and
 * value; the admin list request calls it too. If the queued work throws, the player is
 * disconnected.
 */
package net.mcreator.akashiclibrary.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.set.LibrarySetAttributeRegistry;
import net.mcreator.akashiclibrary.set.LibrarySetConfigManager;
import net.mcreator.akashiclibrary.set.LibrarySetCustomEffectRegistry;
import net.mcreator.akashiclibrary.set.LibrarySetDefinition;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibrarySetBonusHelper;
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
public record LibraryRequestSetSyncPayload() implements CustomPacketPayload {

    public static final Type<LibraryRequestSetSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "library_request_set_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, LibraryRequestSetSyncPayload> STREAM_CODEC =
            StreamCodec.unit(new LibraryRequestSetSyncPayload());

    @Override
    public Type<LibraryRequestSetSyncPayload> type() {
        return TYPE;
    }

    public static void handleData(final LibraryRequestSetSyncPayload message, final IPayloadContext context) {
        // Packets that are not serverbound are ignored.
        if (context.flow() != PacketFlow.SERVERBOUND) {
            return;
        }

        context.enqueueWork(() -> {
            Player player = context.player();
            // Senders that are not server players get no reply.
            if (player instanceof ServerPlayer serverPlayer) {
                syncToPlayer(serverPlayer);
            }
        }).exceptionally(e -> {
            // Any exception in the queued sync ends the connection, using the exception's message
            // as the disconnect reason; returning null completes the chained future normally.
            context.connection().disconnect(LibraryText.literal(e.getMessage()));
            return null;
        });
    }

    /**
     * Takes a ServerPlayer directly, so it does not depend on a request packet or a network
     * context.
     */
    public static void syncToPlayer(ServerPlayer player) {
        // Runs before every isSetUnlocked check in this method.
        LibrarySetBonusHelper.checkHiddenSets(player);

        List<String> unlockedSets = new ArrayList<>();
        List<LibrarySetSyncPayload.SetViewData> setList = new ArrayList<>();
        // The wood set does not come from the configuration: its id, name, icon, effect line and
        // five member items are fixed here. Because it is checked first, it leads both lists
        // whenever it is unlocked.
        if (LibrarySetBonusHelper.isSetUnlocked(player, "wood_set")) {
            unlockedSets.add("wood_set");
            setList.add(new LibrarySetSyncPayload.SetViewData("wood_set", "Wood Tool Set", "minecraft:oak_log",
                    List.of("Max Health  +2"),
                    List.of("minecraft:wooden_sword", "minecraft:wooden_hoe", "minecraft:wooden_shovel", "minecraft:wooden_pickaxe", "minecraft:wooden_axe")));
        }

        // Configured sets are added after it, in getAllSets order, each only if unlocked for this
        // player.
        for (LibrarySetDefinition definition : LibrarySetConfigManager.getAllSets()) {
            if (LibrarySetBonusHelper.isSetUnlocked(player, definition.getInternalId())) {
                unlockedSets.add(definition.getInternalId());
                setList.add(new LibrarySetSyncPayload.SetViewData(
                        definition.getInternalId(),
                        definition.getDisplayName(),
                        definition.getIconItemId(),
                        createEffectDescriptions(definition),
                        definition.getRequirementItemIds()
                ));
            }
        }

        // Both lists go out together; with nothing unlocked, two empty lists are still sent.
        PacketDistributor.sendToPlayer(player, LibrarySetSyncPayload.create(unlockedSets, setList), new CustomPacketPayload[0]);
    }

    /**
     * Produces one line per effect, in the definition's effect order. ADD_VALUE shows the number
     * itself, so 3 gives "+3". The two multiplied operations scale by 100 and add a suffix, so
     * 0.125 with ADD_MULTIPLIED_BASE gives "+12.5% BASE".
     */
    public static List<String> createEffectDescriptions(LibrarySetDefinition definition) {
        List<String> descriptions = new ArrayList<>();
        for (LibrarySetDefinition.SetEffect effect : definition.getEffects()) {
            String effectName = getEffectDisplayName(effect);
            // The switch expression names exactly these three operations, and each yields its own
            // string.
            String value = switch (effect.getOperation()) {
                case ADD_VALUE -> "+" + formatNumber(effect.getValue());
                case ADD_MULTIPLIED_BASE -> "+" + formatNumber(effect.getValue() * 100.0D) + "% BASE";
                case ADD_MULTIPLIED_TOTAL -> "+" + formatNumber(effect.getValue() * 100.0D) + "% TOTAL";
            };
            descriptions.add(effectName + "  " + value);
        }
        return descriptions;
    }

    /**
     * CUSTOM effects are looked up in the custom effect registry and every other source type in
     * the attribute registry; an id missing from the chosen registry is shown as the raw effect
     * id.
     */
    private static String getEffectDisplayName(LibrarySetDefinition.SetEffect effect) {
        if (effect.getSourceType() == LibrarySetDefinition.EffectSourceType.CUSTOM) {
            LibrarySetCustomEffectRegistry.CustomEffectEntry entry = LibrarySetCustomEffectRegistry.findById(effect.getEffectId());
            return entry == null ? effect.getEffectId() : entry.getDisplayName();
        }

        LibrarySetAttributeRegistry.AttributeEntry entry = LibrarySetAttributeRegistry.findById(effect.getEffectId());
        return entry == null ? effect.getEffectId() : entry.getDisplayName();
    }

    private static String formatNumber(double value) {
        // Whole numbers print without a decimal part; for example, 2.0 gives "2".
        if (value == Math.rint(value)) {
            return Long.toString((long) value);
        }
        // Other values are rounded to two places, then trailing zeros and a trailing dot are
        // stripped. For example, 2.5 becomes "2.50" and then "2.5", while 1.999 rounds to "2.00",
        // loses its zeros to "2." and ends as "2".
        return String.format(Locale.ROOT, "%.2f", value).replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /**
     * Registered during common setup so that handleData receives this payload type.
     */
    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryRequestSetSyncPayload::handleData);
    }
}
