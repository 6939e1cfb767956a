/*
 * Records which foods each player has eaten, keyed by the registry id of a canonical item, so a
 * placed cake or other block food shares an entry with the serving it produces. canonical resolves
 * block items through reflective serving methods that are cached per block class, and food, meal
 * and identity all build on it. Finishing an item feeds consumed, which writes the flag byte and
 * pushes a one-row update. Login, respawn and dimension change push the full catalog.
 */
package net.mcreator.akashiclibrary.food;

import java.lang.reflect.Method;
import java.util.List;
import java.util.TreeMap;

import javax.annotation.Nullable;

import net.mcreator.akashiclibrary.network.LibraryRequestStatsSyncPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.CandleCakeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Server-side food identities and a first-taste ledger kept in persistent player data. */
@Mod.EventBusSubscriber(modid = "akashic_library")
public final class FoodJournal {
 public static final String KEY = "akashic_food_journal_v1";
 /**
  * Bit flags per food id; only SEEN and REWARDED are persisted, and MEAL is added when rows are
  * built.
  */
 public static final int SEEN = 1, REWARDED = 2, MEAL = 4;
 private FoodJournal() {}
 private record ServingMethods(Method slice, Method serving, Method parent) {}
 /**
  * Looks up a public method with exactly these parameter types and returns null when none exists.
  */
 private static Method method(Class<?> type, String name, Class<?>... args) {
  try { return type.getMethod(name, args); } catch (NoSuchMethodException missing) { return null; }
 }
 /**
  * ClassValue computes each block class's handles once; the parent-name handle is looked up only
  * on one named class.
  */
 private static final ClassValue<ServingMethods> SERVINGS = new ClassValue<>() {
  @Override protected ServingMethods computeValue(Class<?> type) {
   return new ServingMethods(method(type, "getPieSliceItem"), method(type, "getServingItem", BlockState.class),
    type.getName().equals("net.averageanime.createfood.block.cake.ModCandleCakeBlock") ? method(type, "getParentCakeName") : null);
  }
 };
 public static ItemStack canonical(ItemStack stack) { return canonical(stack, 0); }
 private static ItemStack canonical(ItemStack stack, int depth) {
  // Non-block items come back unchanged, and recursion stops once depth exceeds 2, so after three
  // parent hops the stack is returned unresolved.
  if (depth > 2 || !(stack.m_41720_() instanceof BlockItem item)) return stack;
  Block block = item.m_40614_();
  if (block instanceof CandleCakeBlock) return new ItemStack(Items.f_42502_);
  ServingMethods methods = SERVINGS.get(block.getClass());
  try {
   if (methods.parent() != null) {
    String name = (String) methods.parent().invoke(block);
    // A bare name gets the createfood namespace, so slice becomes createfood:slice; an unparsable
    // name yields null and is skipped.
    ResourceLocation id = ResourceLocation.m_135820_(name.contains(":") ? name : "createfood:" + name);
    if (id != null && BuiltInRegistries.f_256975_.m_7804_(id)) {
     ItemStack parent = new ItemStack(BuiltInRegistries.f_256975_.m_7745_(id).m_5456_());
     // An empty parent falls through to the slice and serving checks.
     if (!parent.m_41619_()) return canonical(parent, depth + 1);
    }
   }
   Object result = methods.slice() != null ? methods.slice().invoke(block)
    : methods.serving() != null ? methods.serving().invoke(block, block.m_49966_()) : null;
   // A reflective result counts only if it is a non-empty food; anything else, including a thrown
   // exception, keeps the original stack.
   return result instanceof ItemStack s && !s.m_41619_() && s.m_41720_().getFoodProperties(s, null) != null ? s : stack;
  } catch (ReflectiveOperationException | RuntimeException ignored) { return stack; }
 }
 public static boolean placedFood(Item item) {
  if (item instanceof BlockItem blockItem) {
   ItemStack serving = canonical(new ItemStack(item));
   // Cake blocks always count, and other block items count only when canonical maps them to a
   // different item.
   return blockItem.m_40614_() instanceof CakeBlock || serving.m_41720_() != item;
  }
  return false;
 }
 public static boolean food(ItemStack stack, @Nullable Player player) {
  return !stack.m_41619_() && (stack.m_41720_().getFoodProperties(stack, player) != null || placedFood(stack.m_41720_()));
 }
 public static boolean meal(ItemStack stack) { return !stack.m_204117_(MealSaturation.SIMPLE) && MealSaturation.prepared(canonical(stack)); }
 public static String identity(ItemStack stack) { return BuiltInRegistries.f_257033_.m_7981_(canonical(stack).m_41720_()).toString(); }
 public static int state(Player player, String id) {
  // Masking with 3 drops any stored MEAL bit, and SEEN implies REWARDED, so a stored 1 reads as 3
  // while 0 and 2 read unchanged.
  int stored = player.getPersistentData().m_128469_(KEY).m_128445_(id) & 3;
  return (stored & SEEN) != 0 ? stored | REWARDED : stored;
 }
 public static int rewardPoints(@Nullable Player player) {
  if (player == null) return 0;
  CompoundTag ledger = player.getPersistentData().m_128469_(KEY);
  int points = 0;
  // The points equal the number of ledger entries that have SEEN set.
  for (String id : ledger.m_128431_()) if ((ledger.m_128445_(id) & SEEN) != 0) points++;
  return points;
 }
 public static boolean record(ServerPlayer player, ItemStack consumed) {
  if (player.m_7500_() || player.m_5833_() || !food(consumed, player)) return false;
  String id = identity(consumed);
  if ((state(player, id) & SEEN) != 0) return false;
  CompoundTag data = player.getPersistentData();
  // Creates the ledger when it is absent or when the key holds a non-compound tag.
  if (!data.m_128425_(KEY, 10)) data.m_128365_(KEY, new CompoundTag());
  // Writes SEEN|REWARDED, which is 3, for the new id.
  data.m_128469_(KEY).m_128344_(id, (byte)(SEEN | REWARDED));
  return true;
 }
 public static void consumed(ServerPlayer player, ItemStack stack) {
  if (!record(player, stack)) return;
  player.m_5661_(Component.m_237110_("food_journal.first_food", stack.m_41786_()), true);
  // Packets go out only while the player has a connection, and the state packet holds just this
  // food's row.
  if (player.f_8906_ != null) {
   PacketDistributor.sendToPlayer(player, new FoodJournalState(false, false, rewardPoints(player), List.of(row(player, stack))));
   PacketDistributor.sendToPlayer(player, LibraryRequestStatsSyncPayload.createSync(player));
  }
 }
 public static FoodJournalState.Row row(Player player, ItemStack stack) {
  String id = identity(stack);
  return new FoodJournalState.Row(id, state(player, id) | (meal(stack) ? MEAL : 0));
 }
 public static List<FoodJournalState.Row> catalog(ServerPlayer player) {
  TreeMap<String, FoodJournalState.Row> rows = new TreeMap<>();
  for (Item item : BuiltInRegistries.f_257033_) {
   ItemStack stack = new ItemStack(item);
   if (food(stack, player)) {
    // Rows are keyed by canonical id, so block foods collapse into their serving, and the TreeMap
    // orders them by id.
    FoodJournalState.Row row = row(player, canonical(stack));
    rows.put(row.id(), row);
   }
  }
  return List.copyOf(rows.values());
 }
 public static void send(ServerPlayer player, boolean open) {
  if (player.f_8906_ != null) PacketDistributor.sendToPlayer(player, new FoodJournalState(open, true, rewardPoints(player), catalog(player)));
 }
 @SubscribeEvent(priority = EventPriority.LOWEST) public static void finished(LivingEntityUseItemEvent.Finish event) {
  // Lowest priority lets every other finish listener run first.
  if (event.getEntity() instanceof ServerPlayer player) consumed(player, event.getItem());
 }
 @SubscribeEvent public static void login(PlayerEvent.PlayerLoggedInEvent event) {
  if (event.getEntity() instanceof ServerPlayer player) send(player, false);
 }
 @SubscribeEvent(priority = EventPriority.LOWEST) public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
  if (event.getEntity() instanceof ServerPlayer player) send(player, false);
 }
 @SubscribeEvent public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
  if (event.getEntity() instanceof ServerPlayer player) send(player, false);
 }
}
