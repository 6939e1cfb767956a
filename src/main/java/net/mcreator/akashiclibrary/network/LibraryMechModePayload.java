/*
 * Switches the sender's mech between modes from the client. A single boolean is passed to
 * SteamMechEntity.setWorkMode along with the pilot. The server applies it on the work queue once
 * the sender is confirmed as a ServerPlayer riding a mech. register ties TYPE, CODEC and handle
 * together at common setup.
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
public record LibraryMechModePayload(boolean work) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<LibraryMechModePayload> TYPE = new CustomPacketPayload.Type<>(new ResourceLocation("akashic_library", "mech_mode"));
    /**
     * The body is exactly one boolean. The same byte is written for work and read back into the
     * new record.
     */
    public static final StreamCodec<FriendlyByteBuf, LibraryMechModePayload> CODEC = StreamCodec.of((b, m) -> b.writeBoolean(m.work), b -> new LibraryMechModePayload(b.readBoolean()));

    @Override public CustomPacketPayload.Type<LibraryMechModePayload> type() { return TYPE; }

    private static void handle(LibraryMechModePayload message, IPayloadContext context) {
        // Only client-to-server traffic is handled.
        if (context.flow() != PacketFlow.SERVERBOUND) return;
        context.enqueueWork(() -> {
            Player player = context.player();
            // The flag is forwarded unchanged. Requests from a player whose form is not a
            // SteamMechEntity, including a null form, have no effect.
            if (player instanceof ServerPlayer pilot && SteamMechRuntime.form(pilot) instanceof SteamMechEntity mech) mech.setWorkMode(pilot, message.work);
        });
    }

    @SubscribeEvent public static void register(FMLCommonSetupEvent event) { AkashicLibraryMod.addNetworkMessage(TYPE, CODEC, LibraryMechModePayload::handle); }
}
