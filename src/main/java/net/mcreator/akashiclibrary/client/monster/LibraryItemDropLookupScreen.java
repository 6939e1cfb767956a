/*
 * Client screen where a player searches every registered item, each gun from the TimelessAPI
 * client index and each enabled spell's scroll at every level, then sees which mobs drop the
 * selected item. Item keys and display names are built once in the constructor. The item-to-mobs
 * map starts from the "drops" rules in the configuration, and init sends the server a request for
 * the drop index. acceptOriginalIndex rebuilds the map from an index JSON and reapplies the same
 * rules on top. Clicking a mob opens LibraryMonsterDropEditorScreen and BACK opens
 * LibraryMonsterLevelEditorScreen, each given the configuration string and dimensions.
 */
package net.mcreator.akashiclibrary.client.monster;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.resource.index.ClientGunIndex;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.mcreator.akashiclibrary.network.LibraryRequestItemDropIndexPayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryItemDropLookupScreen extends Screen {

    /**
     * W and H are the panel size in pixels; ROWS is how many rows each list shows, 19 pixels
     * apart.
     */
    private static final int W = 650;
    private static final int H = 360;
    private static final int ROWS = 11;

    private final JsonObject config;
    private final List<String> dimensions;
    /**
     * Item keys, deduplicated and sorted by display name in buildItems, which replaces the list.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Maps each item key to its mob ids; TreeSet keeps the mobs in alphabetical order for display.
     */
    private final Map<String, Set<String>> itemToMobs = new HashMap<>();
    /**
     * Display name per item key; name() falls back to the key itself.
     */
    private final Map<String, String> names = new HashMap<>();
    private EditBox search;
    /**
     * Null means nothing is selected; typing in the search box resets it.
     */
    private String selectedItem;
    private int itemScroll;
    private int mobScroll;
    /**
     * Stays true until acceptOriginalIndex runs; it picks the status text and hides the "No
     * monsters" message.
     */
    private boolean loading = true;

    public LibraryItemDropLookupScreen(String configuration, List<String> dimensions) {
        super(LibraryText.literal("Item Drop Lookup"));
        // The configuration must parse as a JSON object, or the constructor throws.
        this.config = JsonParser.parseString(configuration).getAsJsonObject();
        this.dimensions = new ArrayList<>(dimensions);
        buildItems();
        applyConfiguredRules();
    }

    private void buildItems() {
        for (Item item : BuiltInRegistries.ITEM) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            // Skips any id whose path is "air", in any namespace.
            if (id == null || id.getPath().equals("air")) continue;
            String key = id.toString();
            items.add(key);
            names.put(key, new ItemStack(item).getHoverName().getString());
        }
        // Any error here, including missing classes, ends only this section, and ordinary items
        // stay listed.
        try {
            Item gun = BuiltInRegistries.ITEM.get(ResourceLocation.parse("tacz:modern_kinetic_gun"));
            for (Map.Entry<ResourceLocation, ClientGunIndex> entry : TimelessAPI.getAllClientGunIndex()) {
                ItemStack stack = new ItemStack(gun);
                IGun logic = IGun.getIGunOrNull(stack);
                if (logic == null) continue;
                logic.setGunId(stack, entry.getKey());
                String key = LibraryItemIdentity.key(stack);
                items.add(key);
                names.put(key, stack.getHoverName().getString());
            }
        } catch (Throwable ignored) {}
        try {
            Item scroll = BuiltInRegistries.ITEM.get(ResourceLocation.parse("irons_spellbooks:scroll"));
            for (AbstractSpell spell : SpellRegistry.getEnabledSpells()) {
                // Adds one scroll per level, from min to max inclusive; levels 1 to 3 give three
                // entries with "[Lv.n]" name suffixes.
                for (int level = spell.getMinLevel(); level <= spell.getMaxLevel(); level++) {
                    ItemStack stack = new ItemStack(scroll);
                    ISpellContainer.createScrollContainer(spell, level, stack);
                    String key = LibraryItemIdentity.key(stack);
                    items.add(key);
                    names.put(key, stack.getHoverName().getString() + "  [Lv." + level + "]");
                }
            }
        } catch (Throwable ignored) {}
        // LinkedHashSet removes duplicate keys, keeping the first; names keeps the last name put
        // for a repeated key.
        items = new ArrayList<>(new LinkedHashSet<>(items));
        // Sorts case-insensitively by display name, not by id.
        items.sort(Comparator.comparing(this::name, String.CASE_INSENSITIVE_ORDER));
    }

    /**
     * config.drops maps a mob id to an array of rule objects. A REMOVE rule takes the mob out of
     * that item's set. Any other mode, ADD by default, adds it. Rules run in order, so a later ADD
     * undoes an earlier REMOVE. A REMOVE only affects mobs already in the map and leaves an
     * emptied set in place. Non-array values and rules without "item" are skipped.
     */
    private void applyConfiguredRules() {
        if (!config.has("drops")) return;
        for (var entry : config.getAsJsonObject("drops").entrySet()) {
            if (!entry.getValue().isJsonArray()) continue;
            for (JsonElement rawRule : entry.getValue().getAsJsonArray()) {
                if (!rawRule.isJsonObject()) continue;
                JsonObject rule = rawRule.getAsJsonObject();
                if (!rule.has("item")) continue;
                String item = rule.get("item").getAsString();
                String mode = rule.has("mode") ? rule.get("mode").getAsString() : "ADD";
                if (mode.equals("REMOVE")) {
                    Set<String> mobs = itemToMobs.get(item);
                    if (mobs != null) mobs.remove(entry.getKey());
                } else {
                    add(item, entry.getKey());
                }
            }
        }
    }

    private void add(String item, String mob) {
        // Creates the item's TreeSet on first use.
        itemToMobs.computeIfAbsent(item, unused -> new TreeSet<>()).add(mob);
    }

    /**
     * Each call builds a new search box and sends another index request to the server.
     */
    @Override
    protected void init() {
        // Centres the W by H panel; every render and hit test repeats this arithmetic.
        int left = (width - W) / 2;
        int top = (height - H) / 2;
        search = new EditBox(font, left + 18, top + 54, 290, 18, Component.empty());
        search.setHint(LibraryText.literal("Search all items..."));
        // Typing resets scroll and selection because indices into the filtered list change.
        search.setResponder(value -> { itemScroll = 0; selectedItem = null; });
        addRenderableWidget(search);
        PacketDistributor.sendToServer(new LibraryRequestItemDropIndexPayload(), new CustomPacketPayload[0]);
    }

    /**
     * Expects a JSON object mapping item keys to arrays of mob ids. It clears the map, so the
     * index replaces the mobs added from the configuration, then reapplies the rules on top. An
     * index {"minecraft:bone":["minecraft:skeleton"]} plus a REMOVE rule for skeleton leaves bone
     * with an empty set. A non-string mob entry throws.
     */
    public void acceptOriginalIndex(String configuration) {
        JsonObject indexed = JsonParser.parseString(configuration).getAsJsonObject();
        itemToMobs.clear();
        for (var entry : indexed.entrySet()) {
            if (!entry.getValue().isJsonArray()) continue;
            for (JsonElement mob : entry.getValue().getAsJsonArray()) add(entry.getKey(), mob.getAsString());
        }
        applyConfiguredRules();
        loading = false;
        // Resets the mob list to its top, since the selected item's mobs may have changed.
        mobScroll = 0;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Dims the whole screen behind the panel.
        g.fill(0, 0, width, height, 0xa0000000);
        int left = (width - W) / 2;
        int top = (height - H) / 2;
        g.fill(left, top, left + W, top + H, 0xf0181818);
        g.renderOutline(left, top, W, H, 0xff707070);
        g.drawCenteredString(font, "ITEM -> DROP MONSTERS", left + W / 2, top + 13, 0xffffffff);
        panel(g, left + 12, top + 48, 302, 260);
        panel(g, left + 324, top + 48, 314, 260);
        renderItems(g, left, top);
        renderMobs(g, left, top);
        button(g, left + 12, top + 320, 90, "BACK", 0xffffffff, mouseX, mouseY);
        g.drawString(font, loading ? "Loading monster drop data..." : "Select a monster to open its drop table", left + 330, top + 292, 0xffaaaaaa, false);
        search.render(g, mouseX, mouseY, partialTick);
    }

    /**
     * Draws ROWS entries starting at itemScroll, with row n at top + 80 + n * 19 (row 3 at top +
     * 137). Names are cut to 250 pixels, and empty stacks get no icon.
     */
    private void renderItems(GuiGraphics g, int left, int top) {
        List<String> values = filteredItems();
        for (int row = 0; row < ROWS; row++) {
            int index = itemScroll + row;
            if (index >= values.size()) break;
            String key = values.get(index);
            int y = top + 80 + row * 19;
            boolean active = key.equals(selectedItem);
            g.fill(left + 18, y, left + 308, y + 17, active ? 0xff555528 : 0xff303030);
            g.renderOutline(left + 18, y, 290, 17, active ? 0xffffff55 : 0xff505050);
            ItemStack stack = LibraryItemIdentity.stack(key);
            if (!stack.isEmpty()) g.renderItem(stack, left + 20, y);
            g.drawString(font, font.plainSubstrByWidth(name(key), 250), left + 41, y + 5, 0xffffffff, false);
        }
        g.drawString(font, values.size() + " items", left + 20, top + 292, 0xffaaaaaa, false);
    }

    private void renderMobs(GuiGraphics g, int left, int top) {
        List<String> values = mobs();
        // The header shows the selected item's name and its mob count.
        g.drawString(font, selectedItem == null ? "SELECT AN ITEM" : name(selectedItem) + "  (" + values.size() + ")", left + 332, top + 58, 0xffffff55, false);
        for (int row = 0; row < ROWS; row++) {
            int index = mobScroll + row;
            if (index >= values.size()) break;
            String mob = values.get(index);
            int y = top + 80 + row * 19;
            g.fill(left + 330, y, left + 632, y + 17, 0xff303030);
            g.renderOutline(left + 330, y, 302, 17, 0xff505050);
            g.drawString(font, font.plainSubstrByWidth(mobName(mob), 284), left + 338, y + 5, 0xffffffff, false);
        }
        // The empty-list message waits until loading is done, so it does not show before the index
        // arrives.
        if (selectedItem != null && !loading && values.isEmpty()) {
            g.drawString(font, "No monsters currently drop this item", left + 338, top + 88, 0xffaaaaaa, false);
        }
    }

    /**
     * Handles left clicks only. The hit rectangles must match the ones render draws, and items are
     * tested before mobs, then BACK.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0) return super.mouseClicked(mouseX, mouseY, button);
        int left = (width - W) / 2;
        int top = (height - H) / 2;
        List<String> filtered = filteredItems();
        for (int row = 0; row < ROWS; row++) {
            int index = itemScroll + row;
            if (index < filtered.size() && in(mouseX, mouseY, left + 18, top + 80 + row * 19, 290, 17)) {
                selectedItem = filtered.get(index);
                mobScroll = 0;
                return true;
            }
        }
        List<String> mobs = mobs();
        for (int row = 0; row < ROWS; row++) {
            int index = mobScroll + row;
            if (index < mobs.size() && in(mouseX, mouseY, left + 330, top + 80 + row * 19, 302, 17)) {
                minecraft.setScreen(new LibraryMonsterDropEditorScreen(config.toString(), dimensions, mobs.get(index)));
                return true;
            }
        }
        if (in(mouseX, mouseY, left + 12, top + 320, 90, 22)) {
            minecraft.setScreen(new LibraryMonsterLevelEditorScreen(config.toString(), dimensions));
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * The pointer left of left + 320 scrolls items, otherwise mobs, one row per notch. Scroll is
     * clamped to 0 through size - ROWS, so 30 items allow at most 19.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        int left = (width - W) / 2;
        if (mouseX < left + 320) {
            itemScroll += deltaY < 0 ? 1 : -1;
            itemScroll = Math.max(0, Math.min(itemScroll, Math.max(0, filteredItems().size() - ROWS)));
        } else {
            mobScroll += deltaY < 0 ? 1 : -1;
            mobScroll = Math.max(0, Math.min(mobScroll, Math.max(0, mobs().size() - ROWS)));
        }
        return true;
    }

    /**
     * Recomputed on every render, click and scroll. A blank query keeps every item, otherwise the
     * lowercased query must appear in the key or the name. Before init, search is null and every
     * item passes.
     */
    private List<String> filteredItems() {
        String query = search == null ? "" : search.getValue().toLowerCase(Locale.ROOT);
        List<String> out = new ArrayList<>();
        for (String key : items) {
            if (!query.isBlank() && !key.toLowerCase(Locale.ROOT).contains(query) && !name(key).toLowerCase(Locale.ROOT).contains(query)) continue;
            out.add(key);
        }
        return out;
    }

    /**
     * Returns a copy in the TreeSet's alphabetical order, or an empty list when nothing is
     * selected.
     */
    private List<String> mobs() {
        return selectedItem == null ? List.of() : new ArrayList<>(itemToMobs.getOrDefault(selectedItem, Set.of()));
    }

    private String name(String key) { return names.getOrDefault(key, key); }

    /**
     * A registered entity id shows its description followed by the id; unparseable or unregistered
     * ids, or any error, show the raw id.
     */
    private String mobName(String id) {
        ResourceLocation key = ResourceLocation.tryParse(id);
        try { return key == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(key) ? id : ((EntityType<?>) BuiltInRegistries.ENTITY_TYPE.get(key)).getDescription().getString() + "  [" + id + "]"; }
        catch (Exception ignored) { return id; }
    }

    private void panel(GuiGraphics g, int x, int y, int w, int h) {
        g.fill(x, y, x + w, y + h, 0xff202020); g.renderOutline(x, y, w, h, 0xff505050);
    }

    private void button(GuiGraphics g, int x, int y, int w, String label, int color, int mouseX, int mouseY) {
        g.fill(x, y, x + w, y + 22, in(mouseX, mouseY, x, y, w, 22) ? 0xff505050 : 0xff303030);
        g.renderOutline(x, y, w, 22, 0xff777777);
        g.drawCenteredString(font, label, x + w / 2, y + 7, color);
    }

    /**
     * The rectangle is half-open: the left and top edges count, the right and bottom do not.
     */
    private static boolean in(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override public boolean isPauseScreen() { return false; }
}
