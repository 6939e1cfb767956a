/*
 * Carries a pilot's movement input, two flags (jump, down) and two axes (forward, strafe), from
 * client to server, where it is passed to SteamMechRuntime.input. CODEC turns the record into
 * bytes and back. handle filters and dispatches it. register adds TYPE, CODEC and handle to the
 * mod's network table during common setup, so the message has no receiver before that event has
 * fired.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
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
public record LibraryMechInputPayload(boolean jump, boolean down, float forward, float strafe) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<LibraryMechInputPayload> TYPE = new CustomPacketPayload.Type<>(new ResourceLocation("akashic_library", "mech_input"));
    /**
     * The encoder writes jump, down, forward and strafe in that order, and the decoder reads them
     * back in the same order. Reordering only one side would shift every later field.
     */
    public static final StreamCodec<FriendlyByteBuf, LibraryMechInputPayload> CODEC = StreamCodec.of((b, m) -> { b.writeBoolean(m.jump); b.writeBoolean(m.down); b.writeFloat(m.forward); b.writeFloat(m.strafe); }, b -> new LibraryMechInputPayload(b.readBoolean(), b.readBoolean(), b.readFloat(), b.readFloat()));

    @Override public CustomPacketPayload.Type<LibraryMechInputPayload> type() { return TYPE; }

    private static void handle(LibraryMechInputPayload message, IPayloadContext context) {
        // Only packets travelling client to server are acted on. A copy that arrives on the client
        // is dropped.
        if (context.flow() != PacketFlow.SERVERBOUND) return;
        // The runtime call goes through enqueueWork rather than running directly inside the packet
        // callback.
        context.enqueueWork(() -> {
            Player player = context.player();
            // A player that is not a ServerPlayer fails the pattern match and the input is
            // discarded. A null player fails it too.
            if (player instanceof ServerPlayer serverPlayer) SteamMechRuntime.input(serverPlayer, message.jump, message.down, message.forward, message.strafe);
        });
    }

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) { AkashicLibraryMod.addNetworkMessage(TYPE, CODEC, LibraryMechInputPayload::handle); }
}
