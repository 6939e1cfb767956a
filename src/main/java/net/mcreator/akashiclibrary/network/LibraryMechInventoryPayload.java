/*
 * Sends an empty request from client to server asking to open the gun menu of the mech the sender
 * currently pilots. The record has no fields, so TYPE alone identifies the message. handle runs on
 * the work queue, resolves the sender's form through SteamMechRuntime.form and calls openGunMenu
 * on it. register wires this into the mod's network table at common setup.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.mech.SteamMechEntity;
import net.mcreator.akashiclibrary.mech.SteamMechRuntime;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public record LibraryMechInventoryPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<LibraryMechInventoryPayload> TYPE = new CustomPacketPayload.Type<>(new ResourceLocation("akashic_library", "mech_inventory"));
    /**
     * Both lambdas ignore the buffer, so the message carries no body bytes and decoding simply
     * builds a new empty record.
     */
    public static final StreamCodec<FriendlyByteBuf, LibraryMechInventoryPayload> CODEC = StreamCodec.of((b, m) -> {}, b -> new LibraryMechInventoryPayload());

    @Override public CustomPacketPayload.Type<LibraryMechInventoryPayload> type() { return TYPE; }

    private static void handle(LibraryMechInventoryPayload message, IPayloadContext context) {
        // Serverbound only, since opening a menu needs the server's view of the player.
        if (context.flow() != PacketFlow.SERVERBOUND) return;
        context.enqueueWork(() -> {
            Player player = context.player();
            // The menu opens only when the sender is a ServerPlayer and its current form is a
            // SteamMechEntity. Any other form, or a null one, fails the match and nothing happens.
            if (player instanceof ServerPlayer pilot && SteamMechRuntime.form(pilot) instanceof SteamMechEntity mech) mech.openGunMenu(pilot);
        });
    }

    @SubscribeEvent public static void register(FMLCommonSetupEvent event) { AkashicLibraryMod.addNetworkMessage(TYPE, CODEC, LibraryMechInventoryPayload::handle); }
}
