/*
 * An empty client-to-server payload that asks for a fresh full food journal state, together with
 * the server-side gate that both it and the book use. The player must carry the journal item and
 * must not have been answered within the last 10 ticks. Network requests send the state without
 * opening the screen, while open, which the item calls, sends it with the open flag set.
 */
package net.mcreator.akashiclibrary.food;

import java.util.Map;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.mcreator.akashiclibrary.spell.LibraryItemRegistry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public record FoodJournalRequest() implements CustomPacketPayload {
 /**
  * Holds the last answered game time for each player; weak keys let entries for discarded player
  * objects be collected.
  */
 private static final Map<ServerPlayer, Long> LAST = new WeakHashMap<>();
 public static final Type<FoodJournalRequest> TYPE = new Type<>(new ResourceLocation("akashic_library", "food_journal_request"));
 public static final StreamCodec<FriendlyByteBuf, FoodJournalRequest> CODEC = StreamCodec.of((b, m) -> {}, b -> new FoodJournalRequest());
 @Override public Type<FoodJournalRequest> type() { return TYPE; }
 public static boolean hasBook(ServerPlayer player) {
  for (int i = 0; i < player.m_150109_().m_6643_(); i++)
   if (player.m_150109_().m_8020_(i).m_150930_(LibraryItemRegistry.FOOD_JOURNAL.get())) return true;
  return false;
 }
 public static void open(ServerPlayer player) { request(player, true); }
 private static void request(ServerPlayer player, boolean open) {
  if (!hasBook(player)) return;
  long now = player.m_284548_().m_46467_();
  // A current time earlier than the stored one is not throttled, so with last at 100, now 105 is
  // dropped while 110 or 50 passes.
  Long last = LAST.get(player);
  // Drop requests arriving within 10 ticks of the previous one.
  if (last != null && now >= last && now - last < 10) return;
  LAST.put(player, now);
  FoodJournal.send(player, open);
 }
 public static void handle(FoodJournalRequest message, IPayloadContext context) {
  // Only serverbound packets are handled, and the work is queued instead of being run on the
  // receiving thread.
  if (context.flow() == PacketFlow.SERVERBOUND) context.enqueueWork(() -> {
   Player sender = context.player();
   if (sender instanceof ServerPlayer player) request(player, false);
  });
 }
 @SubscribeEvent public static void register(FMLCommonSetupEvent event) {
  AkashicLibraryMod.addNetworkMessage(TYPE, CODEC, FoodJournalRequest::handle);
 }
}
