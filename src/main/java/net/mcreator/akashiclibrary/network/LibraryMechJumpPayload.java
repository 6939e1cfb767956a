/*
 * Sends an empty client-to-server signal asking the sender's mech to jump. The mech receives it as
 * requestJump(pilot), so the mech, not this packet, decides whether the jump happens. The encoding
 * is empty, with TYPE naming the message. register connects TYPE, CODEC and handle during common
 * setup.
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
public record LibraryMechJumpPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<LibraryMechJumpPayload> TYPE = new CustomPacketPayload.Type<>(new ResourceLocation("akashic_library", "mech_jump"));
    /**
     * No bytes are written or read, so each decode yields a fresh record with nothing to check.
     */
    public static final StreamCodec<FriendlyByteBuf, LibraryMechJumpPayload> CODEC = StreamCodec.of((b, m) -> {}, b -> new LibraryMechJumpPayload());

    @Override public CustomPacketPayload.Type<LibraryMechJumpPayload> type() { return TYPE; }

    private static void handle(LibraryMechJumpPayload message, IPayloadContext context) {
        // Packets seen on the client side are ignored.
        if (context.flow() != PacketFlow.SERVERBOUND) return;
        context.enqueueWork(() -> {
            Player player = context.player();
            // Both conditions must hold: a ServerPlayer sender whose SteamMechRuntime form is a
            // SteamMechEntity. Otherwise the request is dropped without any reply.
            if (player instanceof ServerPlayer pilot && SteamMechRuntime.form(pilot) instanceof SteamMechEntity mech) mech.requestJump(pilot);
        });
    }

    @SubscribeEvent public static void register(FMLCommonSetupEvent event) { AkashicLibraryMod.addNetworkMessage(TYPE, CODEC, LibraryMechJumpPayload::handle); }
}
