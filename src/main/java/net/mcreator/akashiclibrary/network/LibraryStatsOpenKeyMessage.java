/*
 * Carries a key-press event from client to server and acts on it there: STREAM_CODEC writes and
 * reads the two ints, handleData queues pressAction for serverbound packets, and pressAction opens
 * the stats GUI procedure for event type 0 when the player's position passes a section check.
 * registerMessage hooks type, codec and handler into the mod during common setup.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.mcreator.akashiclibrary.procedures.LibraryOpenStatsGUIProcedure;
import net.minecraft.core.SectionPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public record LibraryStatsOpenKeyMessage(int eventType, int pressedms) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<LibraryStatsOpenKeyMessage> TYPE = new CustomPacketPayload.Type<>(new ResourceLocation("akashic_library", "key_library_stats_open_key"));
    /**
     * Fields are written eventType then pressedms, and the reader builds the record from two
     * readInt calls in that same order, so changing one side breaks the other.
     */
    public static final StreamCodec<FriendlyByteBuf, LibraryStatsOpenKeyMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
        buffer.writeInt(message.eventType);
        buffer.writeInt(message.pressedms);
    }, buffer -> new LibraryStatsOpenKeyMessage(buffer.readInt(), buffer.readInt()));

    @Override
    public CustomPacketPayload.Type<LibraryStatsOpenKeyMessage> type() {
        return TYPE;
    }

    public static void handleData(LibraryStatsOpenKeyMessage message, IPayloadContext context) {
        if (context.flow() == PacketFlow.SERVERBOUND) {
            // The action runs through enqueueWork, not on the calling thread; if it fails, the
            // exception's message is wrapped in a Component and passed to the connection.
            context.enqueueWork(() -> pressAction(context.player(), message.eventType, message.pressedms)).exceptionally(e -> {
                context.connection().m_129507_(Component.m_237113_(e.getMessage()));
                return null;
            });
        }

    }

    public static void pressAction(Player entity, int type, int pressedms) {
        Level world = entity.m_9236_();
        double x = entity.m_20185_();
        double y = entity.m_20186_();
        double z = entity.m_20189_();
        // x and z are turned into section coordinates; when this check returns false the press is
        // dropped.
        if (!world.m_7726_().m_5563_(SectionPos.m_235865_(x), SectionPos.m_235865_(z))) {
            return;
        }

        // Only type 0 acts; pressedms is carried but not read here.
        if (type == 0) {
            LibraryOpenStatsGUIProcedure.execute(world, x, y, z, entity);
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryStatsOpenKeyMessage::handleData);
    }
}
