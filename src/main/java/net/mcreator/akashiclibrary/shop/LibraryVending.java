/*
 * Keeps a shop whose shared offers are redrawn every PERIOD ticks, and also keeps each player's
 * own offers, storing both in the overworld's saved data. Each shared draw picks up to eight keys
 * from each of four pools: swords, inks, guns and attachments. Prices come from a JSON config. The
 * shared list and a player's eight personal keys are joined into one 40-slot catalogue. handle
 * checks that the player is near the block, refreshes the draw, then may reroll the personal
 * offers or sell one item picked at random from the candidates of a slot. It sends the resulting
 * state to the client as JSON, with a quote string that a later request must echo back unchanged.
 */
package net.mcreator.akashiclibrary.shop;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.specs.irons_spellbooks.util.ScrollToCodexPage;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAttachment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import net.mcreator.akashiclibrary.network.LibraryShopStatePayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

/**
 * One instance lives in the overworld's data storage, so every dimension shares the same draw and
 * the same per-player state.
 */
public final class LibraryVending extends SavedData {
    /**
     * Length of one offer cycle in game ticks; 18000 ticks is 15 minutes at the standard 20 ticks
     * per second.
     */
    public static final long PERIOD = 18000L;
    /**
     * The shared list always holds exactly OFFER_COUNT (32) entries, so group g fills indices g*8
     * to g*8+7.
     */
    public static final int GROUPS = 4, PER_GROUP = 8, OFFER_COUNT = GROUPS * PER_GROUP;
    /**
     * These ink keys form the whole scroll pool, and any of them is priced as a scroll.
     */
    public static final List<String> INKS = List.of("irons_spellbooks:common_ink", "irons_spellbooks:uncommon_ink", "irons_spellbooks:rare_ink", "irons_spellbooks:epic_ink", "irons_spellbooks:legendary_ink");
    /**
     * Per-player state, keyed by player UUID: cycle, used, job, offers and catalogs (one cached
     * offer list per job).
     */
    private final Map<UUID, JsonObject> personal = new HashMap<>();
    /**
     * Index of the cycle the shared list was drawn for; Long.MIN_VALUE makes the next refresh
     * redraw.
     */
    private long cycle = Long.MIN_VALUE;
    /**
     * The shared offer keys in slot order, where an empty string marks a slot with nothing drawn.
     */
    private final List<String> keys = new ArrayList<>();

    public static LibraryVending get(ServerLevel level) {
        // The level argument only locates the server; the data is always read from and written to
        // the overworld under the name "akashic_vending".
        return level.getServer().overworld().getDataStorage().computeIfAbsent(new SavedData.Factory<>(LibraryVending::new, LibraryVending::load, DataFixTypes.LEVEL), "akashic_vending");
    }
    private static LibraryVending load(CompoundTag tag, HolderLookup.Provider registries) {
        LibraryVending data = new LibraryVending();
        // A saved cycle is kept only when clockVersion is 2; otherwise it falls back to
        // Long.MIN_VALUE, so the next refresh redraws.
        data.cycle = tag.getInt("clockVersion") == 2 ? tag.getLong("cycle") : Long.MIN_VALUE;
        // An unreadable offers string leaves the list empty, and refresh then redraws because the
        // size is not 32.
        try { for (JsonElement element : JsonParser.parseString(tag.getString("offers")).getAsJsonArray()) data.keys.add(element.getAsString()); }
        catch (RuntimeException ignored) { data.keys.clear(); }
        if (tag.contains("personal")) {
            try {
                JsonObject old = JsonParser.parseString(tag.getString("personal")).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : old.entrySet()) data.personal.put(UUID.fromString(entry.getKey()), entry.getValue().getAsJsonObject());
            } catch (RuntimeException error) {
                // Bad personal data fails the whole load, unlike bad offers, which are just
                // dropped.
                throw new IllegalStateException("Invalid personal vending save", error);
            }
        }
        return data;
    }
    @Override public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        JsonObject sold = new JsonObject();
        // Personal state is kept as one JSON string, keyed by the UUID in text form, which load
        // parses back with UUID.fromString.
        personal.forEach((id, value) -> sold.add(id.toString(), value));
        tag.putString("personal", sold.toString());
        tag.putInt("clockVersion", 2);
        tag.putLong("cycle", cycle);
        JsonArray array = new JsonArray(); keys.forEach(array::add); tag.putString("offers", array.toString());
        return tag;
    }

    /**
     * Prices are read from disk on every call, so edits to the config take effect on the next
     * request.
     */
    private static JsonObject prices() {
        Path file = FMLPaths.CONFIGDIR.get().resolve("akashic_library/vending.json");
        JsonObject defaults = new JsonObject();
        defaults.addProperty("sword", 20_000); defaults.addProperty("scroll", 20_000); defaults.addProperty("gun", 20_000); defaults.addProperty("attachment", 8_000);
        try {
            // A missing config file is first written out with the defaults, so it can be edited
            // later.
            if (!Files.exists(file)) { Files.createDirectories(file.getParent()); Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(defaults)); }
            JsonObject loaded = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            // Only the four default keys are read, and any other key in the file is ignored.
            for (String k : new ArrayList<>(defaults.keySet()))
                if (loaded.has(k)) {
                    long value = loaded.get(k).getAsLong();
                    // Values outside 1 to 1,000,000,000 are ignored and the default stays in
                    // place, so a price of 0 or -5 gives the default.
                    if (value > 0L && value <= 1_000_000_000L) defaults.addProperty(k, value);
                }
            return defaults;
        } catch (Exception error) {
            LogUtils.getLogger().warn("Cannot read vending prices; using defaults", error);
            return defaults;
        }
    }
    public static ItemStack stack(String key) {
        // An attachment key such as "tacz_attachment|ns:scope" builds the generic attachment item
        // and stamps the parsed id on it.
        if (key.startsWith("tacz_attachment|")) {
            ItemStack result = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("tacz:attachment")));
            IAttachment item = IAttachment.getIAttachmentOrNull(result);
            ResourceLocation attachment = ResourceLocation.tryParse(key.substring("tacz_attachment|".length()));
            // Returns an empty stack when the item is not an attachment or the id cannot be
            // parsed, which valid then rejects.
            if (item == null || attachment == null) return ItemStack.EMPTY;
            item.setAttachmentId(result, attachment);
            return result;
        }
        ItemStack result = key.isBlank() ? ItemStack.EMPTY : LibraryItemIdentity.stack(key);
        // Scroll keys in the traveloptics namespace are turned into codex pages, but only when
        // that mod is loaded.
        return key.startsWith("irons_scroll|traveloptics:") && ModList.get().isLoaded("specs_irons_spellbooks")
                ? ScrollToCodexPage.replace(result)
                : result;
    }

    /**
     * A barrier stack is treated as unresolved, the same as an empty one.
     */
    private static boolean valid(ItemStack item) { return !item.isEmpty() && !item.is(Items.BARRIER); }

    /**
     * Collects every item that some recipe outputs; sword keys found in this set are kept out of
     * sale.
     */
    private static Set<Item> craftable(ServerLevel level) {
        Set<Item> result = new HashSet<>();
        for (RecipeHolder<?> holder : level.getRecipeManager().getRecipes()) {
            var output = holder.value().getResultItem(level.registryAccess());
            if (!output.isEmpty()) result.add(output.getItem());
        }
        return result;
    }
    public static List<String> choose(Collection<String> source, long seed, int count) {
        // The TreeSet removes duplicates and sorts the keys, so for the same contents and seed the
        // result is always the same whatever the input order.
        List<String> values = new ArrayList<>(new TreeSet<>(source));
        Collections.shuffle(values, new Random(seed));
        // Returns at most count keys; a pool of 3 with count 8 gives all 3, shuffled.
        return new ArrayList<>(values.subList(0, Math.min(count, values.size())));
    }

    /** Every key the vending machine can offer, over all four pools in pool order. */
    public static List<String> catalog(ServerLevel level) {
        // Because refresh pads the shared list, this is the full pool contents, not the 32 slots.
        List<String> all = new ArrayList<>();
        get(level).pools(level).forEach(all::addAll);
        return all;
    }

    private List<List<String>> pools(ServerLevel level) {
        List<String> swords = new ArrayList<>(), scrolls = new ArrayList<>(), guns = new ArrayList<>(), attachments = new ArrayList<>();
        Set<Item> crafted = craftable(level);
        // Only swords from the simplyswords namespace that no recipe produces enter the first
        // pool.
        for (Item item : BuiltInRegistries.ITEM) if (BuiltInRegistries.ITEM.getKey(item).getNamespace().equals("simplyswords") && item instanceof SwordItem && !crafted.contains(item))
            swords.add(BuiltInRegistries.ITEM.getKey(item).toString());
        for (String ink : INKS) if (valid(stack(ink))) scrolls.add(ink);
        for (var gun : TimelessAPI.getAllCommonGunIndex()) {
            String key = "tacz_gun|" + gun.getKey();
            if (valid(stack(key))) guns.add(key);
        }
        for (var attachment : TimelessAPI.getAllCommonAttachmentIndex()) {
            String key = "tacz_attachment|" + attachment.getKey();
            if (valid(stack(key))) attachments.add(key);
        }
        // The pool order (swords, scrolls, guns, attachments) sets both the group index used in
        // refresh and the job mapping in personalSelection.
        return List.of(swords, scrolls, guns, attachments);
    }

    private void refresh(ServerLevel level) {
        // The cycle index is the game time divided by PERIOD, rounded down; time 40000 gives
        // 40000/18000 = 2.
        long next = Math.floorDiv(level.getServer().overworld().getGameTime(), PERIOD);
        // The stored draw is kept only if it is full, still in the current or a later cycle, and
        // holds no "irons_scroll|" key; any such key forces a redraw.
        if (keys.size() == OFFER_COUNT && next <= cycle && keys.stream().noneMatch(key -> key.startsWith("irons_scroll|"))) return;
        List<String> selected = new ArrayList<>();
        var groups = pools(level);
        for (int group = 0; group < GROUPS; group++) {
            // Each group gets its own seed from the world seed, cycle and group, so every player
            // sees the same draw within a cycle.
            List<String> part = choose(groups.get(group), level.getServer().overworld().getSeed() ^ next * -7046029254386353131L ^ group * 7640891576956012809L, PER_GROUP);
            selected.addAll(part);
            // Short pools are padded with blank keys so each group keeps its eight fixed slots.
            for (int i = part.size(); i < PER_GROUP; i++) selected.add("");
        }
        // cycle is updated only after a redraw, and setDirty makes sure it is saved.
        keys.clear(); keys.addAll(selected); cycle = next; setDirty();
    }
    /**
     * Any key that matches no other prefix is priced as a sword.
     */
    private long price(String key, JsonObject prices) {
        // Every key reads the configured price of its group.
        String group = key.startsWith("irons_scroll|") || INKS.contains(key)
                ? "scroll"
                : key.startsWith("tacz_gun|") ? "gun" : key.startsWith("tacz_attachment|") ? "attachment" : "sword";
        // prices() always holds all four group keys, so this lookup always finds a value.
        return prices.get(group).getAsLong();
    }
    /**
     * The quote changes whenever the cycle, the shared keys or any configured price changes.
     */
    private String quote(JsonObject prices) { return cycle + ":" + keys.hashCode() + ":" + prices.toString().hashCode(); }

    private static boolean near(ServerPlayer player, BlockPos position) {
        // The player must be alive, the chunk loaded and the block complete, and the player must
        // be within 6 blocks (36 squared) of the block's center.
        return player.isAlive() && player.serverLevel().hasChunkAt(position)
                && LibraryVendingBlock.complete(player.serverLevel(), position)
                && player.distanceToSqr(position.getX() + 0.5, position.getY() + 0.5, position.getZ() + 0.5) <= 36.0;
    }

    private boolean available(ServerLevel level, String key) {
        // The item is checked again at sale time, so stock that has become invalid since the draw
        // is skipped.
        if (key.isBlank() || !valid(stack(key))) return false;
        // A sword that has become craftable since the draw can no longer be sold.
        if (key.startsWith("simplyswords:")) return !craftable(level).contains(stack(key).getItem());
        if (key.startsWith("tacz_gun|"))
            return TimelessAPI.getAllCommonGunIndex().stream().anyMatch(e -> ("tacz_gun|" + e.getKey()).equals(key));
        if (key.startsWith("tacz_attachment|"))
            return TimelessAPI.getAllCommonAttachmentIndex().stream().anyMatch(e -> ("tacz_attachment|" + e.getKey()).equals(key));
        // Keys that match no other prefix are sold only if they are inks.
        return INKS.contains(key);
    }

    private JsonObject personal(ServerPlayer player) {
        // The job is always "all" here, so personal offers draw from the sword, scroll and gun
        // pools.
        String job = "all";
        JsonObject state = personal.get(player.getUUID());
        // State is reset when it is missing or belongs to an earlier cycle, which also clears the
        // used flag for the reroll.
        if (state == null || state.get("cycle").getAsLong() != cycle) {
            state = new JsonObject(); state.addProperty("cycle", cycle); state.addProperty("used", false); state.addProperty("job", ""); state.add("offers", new JsonArray()); state.add("catalogs", new JsonObject());
            personal.put(player.getUUID(), state);
        }
        // Personal offers holding any "irons_scroll|" key drop their cached catalogs and are
        // redrawn.
        if (state.getAsJsonArray("offers").asList().stream().anyMatch(e -> e.getAsString().startsWith("irons_scroll|"))) {
            state.addProperty("job", ""); state.add("catalogs", new JsonObject());
        }
        if (!state.get("job").getAsString().equals(job)) {
            JsonObject catalogs = state.getAsJsonObject("catalogs");
            JsonArray chosen;
            // A catalog already drawn for this job in this cycle is reused, so switching jobs does
            // not give a free redraw.
            if (catalogs.has(job)) chosen = catalogs.getAsJsonArray(job);
            else {
                chosen = new JsonArray();
                personalSelection(player, job, state.get("used").getAsBoolean(), List.of()).forEach(chosen::add);
                catalogs.add(job, chosen);
            }
            state.add("offers", chosen);
            state.addProperty("job", job);
            setDirty();
        }
        return state;
    }
    private List<String> personalSelection(ServerPlayer player, String job, boolean rerolled, List<String> previous) {
        // warrior, mage and hunter map to pools 0 to 2, "all" merges those three pools, and any
        // other job gets no offers.
        int group = switch (job) { case "warrior" -> 0; case "mage" -> 1; case "hunter" -> 2; default -> -1; };
        if (group < 0 && !job.equals("all")) return List.of();
        List<String> source = new ArrayList<>();
        var pools = pools(player.serverLevel());
        if (job.equals("all")) { for (int value = 0; value < GROUPS - 1; value++) source.addAll(pools.get(value)); }
        else source.addAll(pools.get(group));
        List<String> fresh = new ArrayList<>(source); fresh.removeAll(previous);
        // Previous offers are left out only if at least eight other keys remain; otherwise the
        // full pool is drawn again.
        if (fresh.size() >= PER_GROUP) source = fresh;
        // The seed mixes UUID, world seed, cycle and job, so a player's draw is stable within a
        // cycle, and a reroll uses a different seed.
        long id = player.getUUID().getMostSignificantBits() ^ player.getUUID().getLeastSignificantBits() ^ player.getServer().overworld().getSeed() ^ cycle * -7046029254386353131L ^ job.hashCode() ^ (rerolled ? 7640891576956012809L : 0L);
        return choose(source, id, PER_GROUP);
    }
    private List<String> combined(JsonObject state) {
        List<String> result = new ArrayList<>(keys);
        for (JsonElement element : state.getAsJsonArray("offers")) result.add(element.getAsString());
        while (result.size() < OFFER_COUNT + PER_GROUP) result.add("");
        return result;
    }
    /**
     * The whole personal state is part of this quote, so a reroll or a newly drawn catalog makes
     * quotes taken before it invalid.
     */
    private String personalQuote(JsonObject prices, JsonObject state) { return "category-draw-v1:" + quote(prices) + ":" + state.toString(); }

    /**
     * Opening sends the state only, with no purchase or reroll, using index -1.
     */
    public static void open(ServerPlayer player, BlockPos position) { handle(player, position, false, -1, "", false); }
    public static void handle(ServerPlayer player, BlockPos position, boolean buy, int index, String quote, boolean refreshRequested) {
        handle(player, position, buy, index, quote, refreshRequested, false);
    }
    public static void handle(ServerPlayer player, BlockPos position, boolean buy, int index, String quote, boolean refreshRequested, boolean rerollPersonal) {
        // A request from out of range is dropped silently, and no reply is sent.
        if (!near(player, position)) return;
        try {
            LibraryVending data = get(player.serverLevel());
            data.refresh(player.serverLevel());
            JsonObject prices = prices(); String message = "", reward = ""; JsonObject state = data.personal(player);
            if (rerollPersonal) {
                // Each reroll check must pass in turn; the first one that fails sets the message,
                // and no gold is taken.
                if (!data.personalQuote(prices, state).equals(quote)) message = "목록이 변경되었습니다. 다시 확인하세요.";
                else if (state.get("job").getAsString().equals("none")) message = "전직 후 이용할 수 있습니다.";
                else if (state.get("used").getAsBoolean()) message = "이번 15분 구간의 리롤을 이미 사용했습니다.";
                else if (LibraryShopEconomy.balance(player, "gold") < 3_000L) message = "3,000골드가 필요합니다.";
                else {
                    List<String> previous = new ArrayList<>(); state.getAsJsonArray("offers").forEach(e -> previous.add(e.getAsString()));
                    List<String> replacement = data.personalSelection(player, state.get("job").getAsString(), true, previous);
                    // When the new draw has the same set of keys as the current one, the reroll is
                    // refused and no gold is spent.
                    if (replacement.isEmpty() || new HashSet<>(replacement).equals(new HashSet<>(previous))) message = "새로 뽑을 다른 상품이 없습니다. 골드는 소비되지 않았습니다.";
                    else {
                        JsonArray array = new JsonArray(); replacement.forEach(array::add);
                        LibraryShopEconomy.add(player, "gold", -3_000L);
                        // The new list replaces both the current offers and the job's cached
                        // catalog, and used blocks any further reroll this cycle.
                        state.add("offers", array); state.getAsJsonObject("catalogs").add(state.get("job").getAsString(), array); state.addProperty("used", true); data.setDirty();
                        message = "개인 상품 리롤 완료 (3,000골드). 구매 비용은 별도입니다.";
                    }
                }
            }
            // VendingDrawRules turns the chosen slot index into candidate keys, and only the ones
            // still available stay in the draw.
            List<String> catalogue = data.combined(state), draw = new ArrayList<>(VendingDrawRules.candidates(catalogue, index));
            draw.removeIf(key -> !data.available(player.serverLevel(), key));
            if (buy) {
            // A purchase goes ahead only if the client's quote matches the current one, so the
            // catalogue and prices are the ones the player saw.
            if (!data.personalQuote(prices, state).equals(quote)) message = "품목 또는 가격이 갱신되었습니다. 다시 선택하세요.";
            else if (draw.isEmpty()) message = "선택한 종류에 획득 가능한 품목이 없습니다.";
            else {
                // When there are several candidates, one is picked at random with the player's
                // RNG, and its group sets the price.
                String key = draw.get(player.getRandom().nextInt(draw.size()));
                long cost = data.price(key, prices); ItemStack check = stack(key).copyWithCount(1);
                String name = check.getHoverName().getString();
                // Room means an empty slot, or a slot holding the same item and components that is
                // not yet full.
                boolean room = false; for (ItemStack slot : player.getInventory().items) if (slot.isEmpty() || ItemStack.isSameItemSameComponents(slot, check) && slot.getCount() < slot.getMaxStackSize()) { room = true; break; }
                // For random draws, only a fully free slot counts as room.
                if (VendingDrawRules.random(index)) room = player.getInventory().getFreeSlot() >= 0;
                if (!room) message = "인벤토리에 빈 공간이 필요합니다.";
                else if (LibraryShopEconomy.balance(player, "gold") < cost) message = "골드가 부족합니다.";
                else {
                    // The gold is taken before the item is given.
                    LibraryShopEconomy.add(player, "gold", -cost);
                    if (VendingDrawRules.random(index)) reward = key;
                    player.getInventory().add(check);
                    // Any part that did not fit in the inventory is dropped at the player's feet.
                    if (!check.isEmpty()) player.drop(check, false);
                    // Both the inventory menu and any open container are synced so the client sees
                    // the new item at once.
                    player.getInventory().setChanged(); player.inventoryMenu.broadcastChanges(); player.containerMenu.broadcastChanges(); message = "획득: " + name + " · " + cost + "골드";
                }
            }
            }
            // The quote is computed after any reroll, so the client always gets the one that
            // matches the state it is shown.
            JsonObject response = new JsonObject(); response.addProperty("vending", true); response.addProperty("refreshOnly", refreshRequested); if (!reward.isEmpty()) response.addProperty("drawReward", reward); response.addProperty("pos", position.asLong()); response.addProperty("quote", data.personalQuote(prices, state)); response.addProperty("rerollUsed", state.get("used").getAsBoolean());
            response.addProperty("personalJob", state.get("job").getAsString());
            // next is the tick when the next cycle starts; cycle 2 gives 3*18000 = 54000.
            // multiplyExact throws on overflow, and that goes to the error path below.
            response.addProperty("next", Math.multiplyExact(data.cycle + 1, PERIOD)); response.addProperty("now", player.getServer().overworld().getGameTime()); response.addProperty("gold", LibraryShopEconomy.balance(player, "gold")); response.addProperty("message", message);
            // Each of the 40 slots is sent with its price, and blank slots are priced at 0.
            JsonArray array = new JsonArray(); for (int position2 = 0; position2 < catalogue.size(); position2++) { String key = catalogue.get(position2); JsonObject product = new JsonObject(); product.addProperty("key", key); product.addProperty("price", key.isBlank() ? 0L : data.price(key, prices)); array.add(product); } response.add("offers", array);
            PacketDistributor.sendToPlayer(player, new LibraryShopStatePayload(response.toString(), "{}", false));
        } catch (RuntimeException error) {
            // Any runtime failure is logged and shown to the player in the action bar, and no
            // state is sent.
            LogUtils.getLogger().error("Vending transaction failed", error);
            player.displayClientMessage(LibraryText.literal("자판기 목록을 확인하지 못했습니다. 서버 로그를 확인하세요."), true);
        }
    }
}
