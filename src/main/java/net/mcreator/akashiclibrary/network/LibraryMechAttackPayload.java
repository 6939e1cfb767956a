/*
 * Tells the server that a player in mech form wants to attack, with a flag for a charged attack.
 * The codec carries only that boolean. handle ignores packets that are not serverbound. In queued
 * work it then checks that the sender is a server player whose form from SteamMechRuntime is a
 * SteamMechEntity, and passes the player and flag to requestAttack. register adds the type, codec
 * and handler during common setup.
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
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public record LibraryMechAttackPayload(boolean charged) implements CustomPacketPayload {
    public static final Type<LibraryMechAttackPayload> TYPE =
        new Type<>(new ResourceLocation("akashic_library", "mech_attack"));
    public static final StreamCodec<FriendlyByteBuf, LibraryMechAttackPayload> CODEC =
        StreamCodec.of((buffer, message) -> buffer.writeBoolean(message.charged),
            buffer -> new LibraryMechAttackPayload(buffer.readBoolean()));

    @Override
    public Type<LibraryMechAttackPayload> type() {
        return TYPE;
    }

    private static void handle(LibraryMechAttackPayload message, IPayloadContext context) {
        if (context.flow() != PacketFlow.SERVERBOUND) {
            return;
        }
        context.enqueueWork(() -> {
            // A sender not in a mech form, or whose form is some other type, makes the packet do
            // nothing.
            if (context.player() instanceof ServerPlayer player
                && SteamMechRuntime.form(player) instanceof SteamMechEntity mech) {
                mech.requestAttack(player, message.charged);
            }
        });
    }

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(TYPE, CODEC, LibraryMechAttackPayload::handle);
    }
}
