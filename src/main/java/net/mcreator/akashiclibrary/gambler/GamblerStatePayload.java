/*
 * Carries one entity's gambler state from server to client: attack interval, last shot time, held
 * card, fan readiness and an optional slot-machine window with its packed roll. CODEC writes the
 * fields in a fixed order and the decoder reads them back in exactly that order, so the two
 * lambdas must change together. During common setup, register installs a handler that drops any
 * packet that is not client-bound or fails the range checks, and passes the rest to
 * GamblerClient.receive.
 */
package net.mcreator.akashiclibrary.gambler;

import java.util.UUID;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.gambler.GamblerClient;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public record GamblerStatePayload(int entity, UUID uuid, ResourceLocation dimension, long sequence,
        boolean available, boolean enabled, boolean ready, int interval, long shotTime,
        int heldCard, boolean fanReady, long slotStarted, long slotUntil, int slotRoll)
        implements CustomPacketPayload {
    public static final Type<GamblerStatePayload> TYPE = new Type<>(
            new ResourceLocation("akashic_library", "gambler_state"));
    /**
     * The writer order here is the wire format; adding, removing or reordering a field on one side
     * without the other shifts every later field.
     */
    public static final StreamCodec<FriendlyByteBuf, GamblerStatePayload> CODEC = StreamCodec.of(
            (buf, value) -> {
                buf.m_130130_(value.entity);
                buf.m_130077_(value.uuid);
                buf.m_130085_(value.dimension);
                buf.writeLong(value.sequence);
                buf.writeBoolean(value.available);
                buf.writeBoolean(value.enabled);
                buf.writeBoolean(value.ready);
                buf.m_130130_(value.interval);
                buf.writeLong(value.shotTime);
                // writeByte keeps only the low 8 bits and the decoder reads them unsigned, so card
                // ids 0..53 and rolls 0..63 survive the round trip unchanged.
                buf.writeByte(value.heldCard);
                buf.writeBoolean(value.fanReady);
                buf.writeLong(value.slotStarted);
                buf.writeLong(value.slotUntil);
                buf.writeByte(value.slotRoll);
            },
            buf -> new GamblerStatePayload(
                    buf.m_130242_(), buf.m_130259_(), buf.m_130281_(), buf.readLong(),
                    buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.m_130242_(),
                    buf.readLong(), buf.readUnsignedByte(), buf.readBoolean(),
                    buf.readLong(), buf.readLong(), buf.readUnsignedByte()));

    @Override
    public Type<GamblerStatePayload> type() {
        return TYPE;
    }

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent e) {
        AkashicLibraryMod.addNetworkMessage(TYPE, CODEC, (payload, context) -> {
            // A payload is rejected when interval or sequence is below 1, the card or roll is out
            // of range, or a nonzero slotUntil is not exactly DURATION after slotStarted. For
            // example, slotStarted 1000 with slotUntil 1200 passes, and 1199 is dropped. A
            // slotUntil of 0 skips the span check.
            if (context.flow() != PacketFlow.CLIENTBOUND || payload.interval < 1
                    || payload.sequence < 1 || !PlayingCard.valid(payload.heldCard)
                    || !SlotMachineRoll.valid(payload.slotRoll)
                    || payload.slotUntil != 0 && payload.slotUntil - payload.slotStarted
                            != SlotMachineRoll.DURATION)
                return;
            // Only a payload that passed every check reaches the client, and it goes through
            // enqueueWork rather than being handled inline.
            context.enqueueWork(() -> GamblerClient.receive(payload));
        });
    }
}
