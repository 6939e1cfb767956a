/*
 * Carries one client-to-server action byte for the gambler: action 0 opens it through
 * GamblerRuntime.open, and action 1 fires through GamblerRuntime.shoot. The handler drops packets
 * that travel towards the client or carry any other action before it queues work, and the queued
 * work does nothing unless the context's player is a ServerPlayer.
 */
package net.mcreator.akashiclibrary.gambler;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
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
public record GamblerInputPayload(int action) implements CustomPacketPayload {
    public static final Type<GamblerInputPayload> TYPE = new Type<>(new ResourceLocation("akashic_library", "gambler_input"));
    /**
     * The action is decoded as an unsigned byte, so 0 to 255 can arrive; the handler drops
     * everything from 2 to 255.
     */
    public static final StreamCodec<FriendlyByteBuf, GamblerInputPayload> CODEC = StreamCodec.of(
            (b, p) -> b.writeByte(p.action), b -> new GamblerInputPayload(b.readUnsignedByte()));

    @Override
    public Type<GamblerInputPayload> type() {
        return TYPE;
    }

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent e) {
        AkashicLibraryMod.addNetworkMessage(TYPE, CODEC, (p, c) -> {
            // Bad packets are rejected on receipt, so nothing is queued for them.
            if (c.flow() != PacketFlow.SERVERBOUND || p.action < 0 || p.action > 1) {
                return;
            }
            c.enqueueWork(() -> {
                // The player is looked up inside the queued work, when it actually runs.
                Player player = c.player();
                if (player instanceof ServerPlayer sp) {
                    if (p.action == 0) GamblerRuntime.open(sp);
                    else GamblerRuntime.shoot(sp);
                }
            });
        });
    }
}
