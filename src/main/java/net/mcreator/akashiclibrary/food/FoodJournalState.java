/*
 * Sends the client a food journal snapshot: an open flag, a replace flag, an earned count and a
 * list of rows, each row an id string plus a small flag value. The codec writes the two booleans,
 * the earned count, the row count, and then each row's id (at most 256 characters) followed by its
 * flags as one byte. The decoder rejects bad counts, ids and flag bits before it builds the
 * record. The handler only acts on packets travelling to the client, and it queues the update for
 * FoodJournalClient.receive.
 */
package net.mcreator.akashiclibrary.food;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.food.FoodJournalClient;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public record FoodJournalState(boolean open, boolean replace, int earned, List<Row> rows) implements CustomPacketPayload {
    /**
     * One journal entry; the decoder accepts only flag values 0 through 7.
     */
    public record Row(String id, int flags) {
    }

    public static final Type<FoodJournalState> TYPE = new Type<>(new ResourceLocation("akashic_library", "food_journal_state"));
    public static final StreamCodec<FriendlyByteBuf, FoodJournalState> CODEC = StreamCodec.of((b, m) -> {
        b.writeBoolean(m.open);
        b.writeBoolean(m.replace);
        b.m_130130_(m.earned);
        b.m_130130_(m.rows.size());
        for (Row r : m.rows) {
            b.m_130072_(r.id, 256);
            b.writeByte(r.flags);
        }
    }, b -> {
        boolean open = b.readBoolean(), replace = b.readBoolean();
        int earned = b.m_130242_(), size = b.m_130242_();
        // The bounds are checked before the ArrayList is sized from the count, so its capacity
        // never exceeds 20000; a count of 20001 or a negative earned value throws instead.
        if (earned < 0 || size < 0 || size > 20000) throw new IllegalArgumentException("Food journal snapshot bounds");
        var rows = new ArrayList<Row>(size);
        for (int i = 0; i < size; i++) {
            String id = b.m_130136_(256);
            int flags = b.readUnsignedByte();
            // The mask ~0b111 rejects any bit above the lowest three, so flags 5 (0b101) pass and
            // 8 throws; an id fails when ResourceLocation.m_135820_ returns null for it.
            if (ResourceLocation.m_135820_(id) == null || (flags & ~0b111) != 0) throw new IllegalArgumentException("Food journal entry");
            rows.add(new Row(id, flags));
        }
        // List.copyOf hands the record an unmodifiable list.
        return new FoodJournalState(open, replace, earned, List.copyOf(rows));
    });

    @Override
    public Type<FoodJournalState> type() {
        return TYPE;
    }

    public static void handle(FoodJournalState message, IPayloadContext context) {
        // Packets that arrive travelling towards the server are dropped.
        if (context.flow() != PacketFlow.CLIENTBOUND) return;
        context.enqueueWork(() -> FoodJournalClient.receive(message));
    }

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        // Registration runs during common setup and ties TYPE, CODEC and handle together.
        AkashicLibraryMod.addNetworkMessage(TYPE, CODEC, FoodJournalState::handle);
    }
}
