/*
 * Carries every mana-flight message in both directions as one seven-field record and dispatches by
 * action number and packet flow. Input and requests go to the flight runtime on the server's main
 * thread, while the clientbound sync updates the client UI. The handler is registered with the
 * mod's network during common setup.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.LibraryManaFlightUI;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.mcreator.akashiclibrary.spell.LibraryManaFlightRuntime;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, modid = "akashic_library")
public record LibraryManaFlightPayload(int action, int mode, boolean enabled, boolean jump,
                                       int cooldown, float forward, float strafe) implements CustomPacketPayload {
    /**
     * The shorter constructors set the cooldown and both movement axes to zero.
     */
    public LibraryManaFlightPayload(int action, int mode, boolean enabled, boolean jump) { this(action, mode, enabled, jump, 0, 0.0F, 0.0F); }
    public LibraryManaFlightPayload(int action, int mode, boolean enabled, boolean jump, int cooldown) { this(action, mode, enabled, jump, cooldown, 0.0F, 0.0F); }
    public static final Type<LibraryManaFlightPayload> TYPE = new Type<>(new ResourceLocation("akashic_library", "mana_flight"));
    /**
     * Write and read order must match field for field (int, int, boolean, boolean, int, float,
     * float), which is 22 bytes in all.
     */
    public static final StreamCodec<FriendlyByteBuf, LibraryManaFlightPayload> STREAM_CODEC = StreamCodec.of(
            (buf, msg) -> { buf.writeInt(msg.action); buf.writeInt(msg.mode); buf.writeBoolean(msg.enabled); buf.writeBoolean(msg.jump); buf.writeInt(msg.cooldown); buf.writeFloat(msg.forward); buf.writeFloat(msg.strafe); },
            buf -> new LibraryManaFlightPayload(buf.readInt(), buf.readInt(), buf.readBoolean(), buf.readBoolean(), buf.readInt(), buf.readFloat(), buf.readFloat()));
    @Override public Type<LibraryManaFlightPayload> type() { return TYPE; }
    // Serverbound actions: 0 = movement input, 1 = set mode, 3 = toggle; clientbound action 2 = state sync
    public static void handle(LibraryManaFlightPayload m, IPayloadContext c) {
        // The work is queued instead of run directly; serverbound action 2 and unknown actions do
        // nothing.
        if (c.flow() == PacketFlow.SERVERBOUND) c.enqueueWork(() -> {
            if (c.player() instanceof ServerPlayer player) {
                if (m.action == 0) LibraryManaFlightRuntime.input(player, m.jump, m.forward, m.strafe);
                else if (m.action == 1 && m.mode >= 0 && m.mode <= 1) LibraryManaFlightRuntime.mode(player, m.mode);
                else if (m.action == 3) LibraryManaFlightRuntime.toggle(player);
            }
        }); else if (m.action == 2) c.enqueueWork(() -> LibraryManaFlightUI.state(m.mode, m.enabled, m.cooldown));
    }
    @SubscribeEvent public static void register(FMLCommonSetupEvent e) {
        AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryManaFlightPayload::handle);
    }
}
