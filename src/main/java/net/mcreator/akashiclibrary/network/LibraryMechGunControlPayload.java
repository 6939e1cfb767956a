/*
 * Sends a numeric gun action from a player in mech form to the server. The codec carries the
 * action as a single byte. handle ignores packets that are not serverbound. In queued work it then
 * checks that the sender is a server player whose form from SteamMechRuntime is a SteamMechEntity,
 * and passes the player and action to controlGun. register adds the type, codec and handler during
 * common setup.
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
public record LibraryMechGunControlPayload(int action) implements CustomPacketPayload {
    public static final Type<LibraryMechGunControlPayload> TYPE =
        new Type<>(new ResourceLocation("akashic_library", "mech_gun_control"));
    /**
     * Only the low eight bits are written and the byte is read back unsigned, so the received
     * action is always 0 to 255. For example, 256 arrives as 0 and -1 arrives as 255.
     */
    public static final StreamCodec<FriendlyByteBuf, LibraryMechGunControlPayload> CODEC =
        StreamCodec.of((buffer, message) -> buffer.writeByte(message.action),
            buffer -> new LibraryMechGunControlPayload(buffer.readUnsignedByte()));

    @Override
    public Type<LibraryMechGunControlPayload> type() {
        return TYPE;
    }

    private static void handle(LibraryMechGunControlPayload message, IPayloadContext context) {
        if (context.flow() != PacketFlow.SERVERBOUND) {
            return;
        }
        context.enqueueWork(() -> {
            // A sender not in a mech form, or whose form is some other type, makes the packet do
            // nothing.
            if (context.player() instanceof ServerPlayer player
                && SteamMechRuntime.form(player) instanceof SteamMechEntity mech) {
                mech.controlGun(player, message.action);
            }
        });
    }

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(TYPE, CODEC, LibraryMechGunControlPayload::handle);
    }
}
