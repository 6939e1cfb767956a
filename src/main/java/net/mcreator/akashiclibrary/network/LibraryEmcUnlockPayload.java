/*
 * Carries from server to client whether EMC visibility is unlocked for a given owner UUID. The
 * codec writes the UUID, then the boolean, and reads them back in the same order. handle drops any
 * packet that is not clientbound and queues Client.apply. Client.apply hands the connection the
 * packet arrived on, the owner and the flag to ClientEmcVisibility.receive. register adds the
 * type, codec and handler during common setup.
 */
package net.mcreator.akashiclibrary.network;

import java.util.UUID;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.emc.ClientEmcVisibility;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public record LibraryEmcUnlockPayload(UUID owner, boolean unlocked) implements CustomPacketPayload {

    public static final Type<LibraryEmcUnlockPayload> TYPE =
            new Type<>(new ResourceLocation("akashic_library", "emc_unlock"));

    public static final StreamCodec<FriendlyByteBuf, LibraryEmcUnlockPayload> STREAM_CODEC = StreamCodec.of(
            (buf, message) -> {
                buf.m_130077_(message.owner);
                buf.writeBoolean(message.unlocked);
            },
            buf -> new LibraryEmcUnlockPayload(buf.m_130259_(), buf.readBoolean()));

    @Override
    public Type<LibraryEmcUnlockPayload> type() {
        return TYPE;
    }

    public static void handle(LibraryEmcUnlockPayload message, IPayloadContext context) {
        if (context.flow() != PacketFlow.CLIENTBOUND) {
            return;
        }
        // The connection is captured here and passed along with the message, so the receiver is
        // told which connection the state came from.
        context.enqueueWork(() -> Client.apply(message, context.connection()));
    }

    /**
     * Holds the reference to the client-side visibility class inside a nested class that only the
     * clientbound path reaches.
     */
    private static final class Client {

        static void apply(LibraryEmcUnlockPayload message, Connection source) {
            ClientEmcVisibility.receive(source, message.owner, message.unlocked);
        }
    }

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryEmcUnlockPayload::handle);
    }
}
