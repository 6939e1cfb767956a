/*
 * Carries a parry animation event from server to clients. It holds the entity's id, UUID and
 * dimension, a sequence number, and small codes for phase, hand, style, window and variant, plus a
 * server time. handle drops anything that is not clientbound or fails valid(). Accepted packets
 * are handed to ParrySkeletalAnimation.remote on the work queue.
 */
package net.mcreator.akashiclibrary.network;

import java.util.UUID;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.ParrySkeletalAnimation;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/** 格挡动画广播；由客户端的骨骼动画处理。 */
@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public record LibraryParryAnimationPayload(int entityId,
										   UUID uuid,
										   ResourceLocation dimension,
										   long sequence,
										   int phase,
										   int hand,
										   int style,
										   long serverTime,
										   int window,
										   int variant) implements CustomPacketPayload {
	/**
	 * Defaults variant to 0 for callers that don't pick one.
	 */
	public LibraryParryAnimationPayload(int entityId, UUID uuid, ResourceLocation dimension, long sequence,
										int phase, int hand, int style, long serverTime, int window) {
		this(entityId, uuid, dimension, sequence, phase, hand, style, serverTime, window, 0);
	}

	/**
	 * Shortest form: it sets serverTime to 0 and window to 5, and the nine-argument constructor
	 * then sets variant to 0. These defaults pass valid(), but sequence must still be above zero.
	 */
	public LibraryParryAnimationPayload(int entityId, UUID uuid, ResourceLocation dimension, long sequence,
										int phase, int hand, int style) {
		this(entityId, uuid, dimension, sequence, phase, hand, style, 0L, 5);
	}

	public static final CustomPacketPayload.Type<LibraryParryAnimationPayload> TYPE = new CustomPacketPayload.Type<>(new ResourceLocation("akashic_library", "parry_animation"));
	/**
	 * Phase, hand, style and variant are written with writeByte and read with readUnsignedByte.
	 * Only the low 8 bits survive, and they come back non-negative. For example, a phase of 300
	 * arrives as 44, and -1 arrives as 255. Both then fail valid().
	 */
	public static final StreamCodec<FriendlyByteBuf, LibraryParryAnimationPayload> STREAM_CODEC = StreamCodec.of((b, v) -> {
		b.m_130130_(v.entityId); b.m_130077_(v.uuid); b.m_130085_(v.dimension); b.m_130103_(v.sequence);
		b.writeByte(v.phase); b.writeByte(v.hand); b.writeByte(v.style);
		b.m_130103_(v.serverTime); b.m_130130_(v.window); b.writeByte(v.variant);
	}, b -> new LibraryParryAnimationPayload(b.m_130242_(), b.m_130259_(), b.m_130281_(), b.m_130258_(), b.readUnsignedByte(), b.readUnsignedByte(), b.readUnsignedByte(), b.m_130258_(), b.m_130242_(), b.readUnsignedByte()));

	@Override public CustomPacketPayload.Type<LibraryParryAnimationPayload> type() { return TYPE; }
	/**
	 * Accepted ranges: entityId at least 0, sequence above 0, phase 0–3, hand 0–1, style 0–7,
	 * serverTime at least 0, window 0–10, variant 0–2. For example, a sequence of 0 or a variant
	 * of 3 rejects the whole packet.
	 */
	public boolean valid() { return entityId >= 0 && sequence > 0L && phase >= 0 && phase <= 3 && hand >= 0 && hand <= 1 && style >= 0 && style <= 7 && serverTime >= 0L && window >= 0 && window <= 10 && variant >= 0 && variant < 3; }
	public static void handle(LibraryParryAnimationPayload value, IPayloadContext context) {
		// Invalid or wrong-direction packets are dropped silently, with no reply and no log.
		if (context.flow() != PacketFlow.CLIENTBOUND || !value.valid()) return;
		context.enqueueWork(() -> ParrySkeletalAnimation.remote(value));
	}
	@SubscribeEvent public static void register(FMLCommonSetupEvent event) { AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryParryAnimationPayload::handle); }
}
