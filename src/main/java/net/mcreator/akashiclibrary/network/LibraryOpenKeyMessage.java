/*
 * Carries a key-press event from client to server and, on the server, opens the library GUI for
 * the sending player. The record holds an event type and a press duration, which STREAM_CODEC
 * encodes as two ints. registerMessage runs at common setup and registers TYPE, the codec and
 * handleData with the mod. handleData then queues pressAction for server-bound packets.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.mcreator.akashiclibrary.procedures.LibraryOpenGUIProcedure;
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
public record LibraryOpenKeyMessage(int eventType, int pressedms) implements CustomPacketPayload {
	public static final Type<LibraryOpenKeyMessage> TYPE = new Type<>(new ResourceLocation("akashic_library", "key_library_open_key"));
	/**
	 * Encoder and decoder must keep the same order, eventType then pressedms; arguments evaluate
	 * left to right, so the first readInt becomes eventType.
	 */
	public static final StreamCodec<FriendlyByteBuf, LibraryOpenKeyMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
		buffer.writeInt(message.eventType);
		buffer.writeInt(message.pressedms);
	}, buffer -> new LibraryOpenKeyMessage(buffer.readInt(), buffer.readInt()));

	@Override
	public Type<LibraryOpenKeyMessage> type() {
		return TYPE;
	}

	/**
	 * Packets flowing the other way are silently dropped.
	 */
	public static void handleData(final LibraryOpenKeyMessage message, final IPayloadContext context) {
		if (context.flow() == PacketFlow.SERVERBOUND) {
			context.enqueueWork(() -> {
				pressAction(context.player(), message.eventType, message.pressedms);
			}).exceptionally(e -> {
				// An exception in the queued work is sent to the connection as a literal text
				// component holding its message.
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
		// If this check on the player's section coordinates fails, the press is ignored.
		if (!world.m_7726_().m_5563_(SectionPos.m_235865_(x), SectionPos.m_235865_(z)))
			return;
		// Only event type 0 opens the GUI; any other value does nothing.
		if (type == 0) {
			LibraryOpenGUIProcedure.execute(world, x, y, z, entity);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryOpenKeyMessage::handleData);
	}
}
