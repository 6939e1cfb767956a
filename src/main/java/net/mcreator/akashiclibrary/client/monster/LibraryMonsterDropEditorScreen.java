/*
 * Client screen that edits one monster's drop rules inside a JSON config and sends the whole
 * config to the server on save. The constructor parses the JSON and builds the pickable item list
 * from the item registry, plus per-variant gun and spell-scroll entries when those mods are
 * present. init reads the monster's loot table from local resources and asks the server for its
 * version, which later replaces the list through acceptOriginalDrops. Clicks select rules or items
 * and add or delete entries in the per-monster array that rules() returns; that array lives inside
 * config, so every edit changes config directly. BACK hands the edited config string to the level
 * editor screen, and SAVE & APPLY sends it to the server.
 */
package net.mcreator.akashiclibrary.client.monster;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.resource.index.ClientGunIndex;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.mcreator.akashiclibrary.network.LibraryMonsterLootInfoPayload;
import net.mcreator.akashiclibrary.network.LibraryRequestMonsterLootPayload;
import net.mcreator.akashiclibrary.network.LibrarySaveMonsterLevelsPayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

/**
 * Draws a fixed 560x340 panel centred in the window; every widget and hit box is an offset from
 * the left/top computed from WIDTH and HEIGHT.
 */
public final class LibraryMonsterDropEditorScreen extends Screen {
    private static final int WIDTH = 560;
    private static final int HEIGHT = 340;

    /**
     * Root config object; rules for this screen live at drops[monsterId] as an array and are
     * edited in place, so BACK and SAVE both see the same edits.
     */
    private final JsonObject config;
    private final List<String> dimensions;
    private final String monsterId;
    /**
     * Keys of every selectable entry, sorted by display name; itemNames maps each key to the text
     * shown for it.
     */
    private final List<String> items = new ArrayList<>();
    private final Map<String, String> itemNames = new HashMap<>();
    private EditBox searchBox;
    private EditBox chanceBox;
    private EditBox minBox;
    private EditBox maxBox;
    /**
     * Each scroll value is the index of the first visible row of its list and is clamped in
     * mouseScrolled.
     */
    private int itemScroll;
    private int ruleScroll;
    private int originalScroll;
    /**
     * Filled first by the local loot-table read in init, then replaced by the server's answer.
     */
    private List<LibraryClientLootTableReader.Drop> originalDrops = List.of();
    /**
     * Cleared only in acceptOriginalDrops, so an empty list reads "Loading original drops..."
     * until the server answers.
     */
    private boolean originalDropsLoading = true;
    /**
     * Index into rules(), or -1 when no rule is selected.
     */
    private int selectedRule = -1;
    private String selectedItemId;
    /**
     * When true, new rules get mode REMOVE and the toggle button reads BLOCK instead of ADD.
     */
    private boolean removeMode;
    private String message = "";

    public LibraryMonsterDropEditorScreen(String json, List<String> dimensions, String monsterId) {
        super(LibraryText.literal("Monster Drop Table"));
        // A JSON value that is not an object throws here, before any field is filled.
        this.config = JsonParser.parseString(json).getAsJsonObject();
        this.dimensions = new ArrayList<>(dimensions);
        this.monsterId = monsterId;
        // Guarantees the drops object exists so rules() can fetch it without a null check.
        if (!config.has("drops")) config.add("drops", new JsonObject());
        for (Item item : BuiltInRegistries.ITEM) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            // Skips unregistered items and any item whose path is "air", in any namespace.
            if (id == null || id.getPath().equals("air")) continue;
            items.add(id.toString());
            itemNames.put(id.toString(), new ItemStack(item).getHoverName().getString());
        }
        // Optional mod integrations: missing mods are silently skipped
        try {
            // Each gun id becomes its own entry: one base item with the gun id set, keyed by
            // LibraryItemIdentity so the variants don't collide; the contains check keeps each key
            // listed once.
            Item gunItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse("tacz:modern_kinetic_gun"));
            for (Map.Entry<ResourceLocation, ClientGunIndex> entry : TimelessAPI.getAllClientGunIndex()) {
                ItemStack stack = new ItemStack(gunItem);
                IGun gun = IGun.getIGunOrNull(stack);
                if (gun == null) continue;
                gun.setGunId(stack, entry.getKey());
                String key = LibraryItemIdentity.key(stack);
                if (!items.contains(key)) items.add(key);
                itemNames.put(key, stack.getHoverName().getString());
            }
        } catch (Throwable ignored) {}
        try {
            Item scrollItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse("irons_spellbooks:scroll"));
            for (AbstractSpell spell : SpellRegistry.getEnabledSpells()) {
                // One scroll entry per level, bounds included; a spell with levels 1 to 3 yields
                // three entries named "... [Lv.1]" to "... [Lv.3]".
                for (int level = spell.getMinLevel(); level <= spell.getMaxLevel(); level++) {
                    ItemStack stack = new ItemStack(scrollItem);
                    ISpellContainer.createScrollContainer(spell, level, stack);
                    String key = LibraryItemIdentity.key(stack);
                    if (!items.contains(key)) items.add(key);
                    itemNames.put(key, stack.getHoverName().getString() + "  [Lv." + level + "]");
                }
            }
        } catch (Throwable ignored) {}
        // Sorts through name(), which reads itemNames, so this must run after every name has been
        // stored.
        items.sort((a, b) -> name(a).compareToIgnoreCase(name(b)));
    }

    @Override
    protected void init() {
        // Centres the panel; a window 800 wide gives left = (800 - 560) / 2 = 120.
        int left = (width - WIDTH) / 2;
        int top = (height - HEIGHT) / 2;
        searchBox = new EditBox(font, left + 302, top + 68, 238, 16, LibraryText.literal("Search Items"));
        searchBox.setHint(LibraryText.literal("Search items..."));
        // Resets item scrolling on every search edit so the offset never points past a shorter
        // filtered list.
        searchBox.setResponder(value -> itemScroll = 0);
        addRenderableWidget(searchBox);
        chanceBox = box(left + 365, top + 242, 52, "Chance");
        minBox = box(left + 446, top + 242, 38, "Min");
        maxBox = box(left + 502, top + 242, 38, "Max");
        // Default rule values: 100% chance, count 1 to 1.
        chanceBox.setValue("100");
        minBox.setValue("1");
        maxBox.setValue("1");

        // Local read gives something to show before the server replies; a malformed location skips
        // it.
        ResourceLocation lootId = ResourceLocation.tryParse(originalLootTable());
        if (lootId != null && minecraft != null)
            originalDrops = LibraryClientLootTableReader.read(minecraft.getResourceManager(), lootId);
        // The reply arrives through acceptOriginalDrops, which checks it against monsterId.
        PacketDistributor.sendToServer(new LibraryRequestMonsterLootPayload(monsterId));
    }

    /**
     * Creates a 16-pixel-high edit box and registers it as a screen widget.
     */
    private EditBox box(int x, int y, int width, String label) {
        EditBox box = new EditBox(font, x, y, width, 16, LibraryText.literal(label));
        addRenderableWidget(box);
        return box;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xA0000000);
        int left = (width - WIDTH) / 2;
        int top = (height - HEIGHT) / 2;
        // Re-placing the boxes each frame keeps them aligned with the panel after the window size
        // changes.
        positionBoxes(left, top);
        graphics.fill(left, top, left + WIDTH, top + HEIGHT, 0xF0181818);
        graphics.renderOutline(left, top, WIDTH, HEIGHT, 0xFF707070);
        graphics.drawCenteredString(font, "MONSTER DROP TABLE", left + WIDTH / 2, top + 10, 0xFFFFFFFF);
        graphics.drawString(font, font.plainSubstrByWidth(monsterId, 250), left + 16, top + 30, 0xFFFFFF80, false);
        graphics.drawString(font, "Original: " + originalLootTable(), left + 16, top + 45, 0xFFC0C0C0, false);

        graphics.fill(left + 12, top + 62, left + 290, top + 276, 0xFF202020);
        graphics.renderOutline(left + 12, top + 62, 278, 214, 0xFF505050);
        graphics.fill(left + 298, top + 62, left + 548, top + 276, 0xFF202020);
        graphics.renderOutline(left + 298, top + 62, 250, 214, 0xFF505050);
        graphics.drawString(font, "ORIGINAL DROPS  " + originalDrops.size(), left + 20, top + 70, 0xFFFFFF80, false);
        renderOriginalDrops(graphics, left, top);
        graphics.drawString(font, "CONFIGURED RULES  " + rules().size(), left + 20, top + 194, 0xFFFFFF80, false);
        renderRules(graphics, left, top);
        renderItems(graphics, left, top);

        graphics.drawString(font, "Chance %", left + 302, top + 246, 0xFFC0C0C0, false);
        graphics.drawString(font, "Min", left + 423, top + 246, 0xFFC0C0C0, false);
        graphics.drawString(font, "Max", left + 486, top + 246, 0xFFC0C0C0, false);
        drawButton(graphics, left + 18, top + 286, 76, "BACK", 0xFFFFFFFF, mouseX, mouseY);
        drawButton(graphics, left + 302, top + 286, 72, removeMode ? "BLOCK" : "ADD", 0xFFFFFF80, mouseX, mouseY);
        drawButton(graphics, left + 380, top + 286, 72, "ADD RULE", 0xFF80FF80, mouseX, mouseY);
        drawButton(graphics, left + 458, top + 286, 82, "DELETE RULE", 0xFFFF8080, mouseX, mouseY);
        drawButton(graphics, left + 420, top + 312, 120, "SAVE & APPLY", 0xFF80FF80, mouseX, mouseY);
        graphics.drawString(font, message, left + 110, top + 317, 0xFFFFFF80, false);
        // render does not call super.render, so the registered boxes are drawn here explicitly,
        // after the panel fill so they appear above it; the tooltip comes last so it lies over
        // everything.
        searchBox.render(graphics, mouseX, mouseY, partialTick);
        chanceBox.render(graphics, mouseX, mouseY, partialTick);
        minBox.render(graphics, mouseX, mouseY, partialTick);
        maxBox.render(graphics, mouseX, mouseY, partialTick);
        renderOriginalTooltip(graphics, left, top, mouseX, mouseY);
    }

    private void renderOriginalDrops(GuiGraphics g, int left, int top) {
        // Shows five 21-pixel rows from top+86; with nine drops and originalScroll 2, indices 2 to
        // 6 are drawn.
        int end = Math.min(originalDrops.size(), originalScroll + 5);
        for (int i = originalScroll; i < end; i++) {
            int y = top + 86 + (i - originalScroll) * 21;
            LibraryClientLootTableReader.Drop drop = originalDrops.get(i);
            g.fill(left + 18, y, left + 284, y + 19, 0xFF282828);
            g.renderOutline(left + 18, y, 266, 19, 0xFF505050);
            ItemStack stack = stack(drop.itemId());
            // stack() turns a BARRIER result into EMPTY, so such rows show text without an icon.
            if (!stack.isEmpty()) g.renderItem(stack, left + 20, y + 1);
            String chance = formatChance(drop.chance()) + "%";
            String count = drop.minimum() + "-" + drop.maximum();
            g.drawString(font, font.plainSubstrByWidth(display(drop.itemId()), 155), left + 41, y + 6, 0xFFFFFFFF, false);
            g.drawString(font, chance, left + 200, y + 6, 0xFF80FF80, false);
            g.drawString(font, count, left + 245, y + 6, 0xFFC0C0C0, false);
        }
        if (originalDrops.isEmpty()) {
            g.drawString(font, originalDropsLoading ? "Loading original drops..."
                            : "No readable item entries",
                    left + 24, top + 92, 0xFFC0C0C0, false);
        }
    }

    private void renderRules(GuiGraphics g, int left, int top) {
        JsonArray rules = rules();
        // Three 19-pixel rule rows from top+210; mouseClicked repeats this geometry, so both must
        // change together.
        int end = Math.min(rules.size(), ruleScroll + 3);
        for (int i = ruleScroll; i < end; i++) {
            int y = top + 210 + (i - ruleScroll) * 19;
            JsonObject rule = rules.get(i).getAsJsonObject();
            String itemId = rule.get("item").getAsString();
            boolean selected = i == selectedRule;
            g.fill(left + 18, y, left + 284, y + 17, selected ? 0xFF484830 : 0xFF282828);
            g.renderOutline(left + 18, y, 266, 17, selected ? 0xFFFFFF55 : 0xFF505050);
            ItemStack stack = stack(itemId);
            if (!stack.isEmpty()) g.renderItem(stack, left + 20, y);
            // A rule with no mode counts as ADD; only ADD rules show a count range.
            String mode = rule.has("mode") ? rule.get("mode").getAsString() : "ADD";
            String text = mode + " " + name(itemId) + "  " + number(rule, "chance", 100) + "%";
            // number returns a double, and the cast truncates, so a stored 2.7 shows as 2.
            if (mode.equals("ADD")) text += "  " + (int) number(rule, "min", 1) + "-" + (int) number(rule, "max", 1);
            g.drawString(font, font.plainSubstrByWidth(text, 238), left + 39, y + 5,
                    mode.equals("REMOVE") ? 0xFFFF8080 : 0xFFFFFFFF, false);
        }
    }

    private void renderItems(GuiGraphics g, int left, int top) {
        List<String> shown = filteredItems();
        // Seven 21-pixel item rows from top+90, matching the hit test in mouseClicked.
        int end = Math.min(shown.size(), itemScroll + 7);
        for (int i = itemScroll; i < end; i++) {
            int y = top + 90 + (i - itemScroll) * 21;
            String id = shown.get(i);
            boolean selected = id.equals(selectedItemId);
            g.fill(left + 304, y, left + 542, y + 19, selected ? 0xFF484830 : 0xFF282828);
            g.renderOutline(left + 304, y, 238, 19, selected ? 0xFFFFFF55 : 0xFF505050);
            ItemStack stack = stack(id);
            if (!stack.isEmpty()) g.renderItem(stack, left + 306, y + 1);
            g.drawString(font, font.plainSubstrByWidth(name(id), 198), left + 328, y + 6, 0xFFFFFFFF, false);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button is handled here; other buttons go straight to the base screen.
        if (button != 0) return super.mouseClicked(mouseX, mouseY, button);
        int left = (width - WIDTH) / 2;
        int top = (height - HEIGHT) / 2;
        // Hit tests run in order: rule rows, item rows, then buttons; the first match handles the
        // click.
        JsonArray rules = rules();
        int ruleEnd = Math.min(rules.size(), ruleScroll + 3);
        for (int i = ruleScroll; i < ruleEnd; i++) {
            int y = top + 210 + (i - ruleScroll) * 19;
            if (inside(mouseX, mouseY, left + 18, y, 266, 17)) {
                selectedRule = i;
                // Copies the rule's values into the boxes and mode toggle; the stored rule is not
                // changed, and ADD RULE appends a new one instead.
                loadRule(rules.get(i).getAsJsonObject());
                return true;
            }
        }
        List<String> shown = filteredItems();
        int itemEnd = Math.min(shown.size(), itemScroll + 7);
        for (int i = itemScroll; i < itemEnd; i++) {
            int y = top + 90 + (i - itemScroll) * 21;
            if (inside(mouseX, mouseY, left + 304, y, 238, 19)) {
                selectedItemId = shown.get(i);
                return true;
            }
        }
        if (inside(mouseX, mouseY, left + 18, top + 286, 76, 18)) {
            // Passes the current config, unsaved edits included, to the level editor; nothing is
            // sent to the server.
            minecraft.setScreen(new LibraryMonsterLevelEditorScreen(config.toString(), dimensions));
            return true;
        }
        if (inside(mouseX, mouseY, left + 302, top + 286, 72, 18)) {
            removeMode = !removeMode;
            return true;
        }
        if (inside(mouseX, mouseY, left + 380, top + 286, 72, 18)) {
            addRule();
            return true;
        }
        if (inside(mouseX, mouseY, left + 458, top + 286, 82, 18)) {
            // The bounds check covers a stale index; selection is cleared because removal shifts
            // later indices down.
            if (selectedRule >= 0 && selectedRule < rules.size()) {
                rules.remove(selectedRule);
                selectedRule = -1;
                message = "RULE DELETED";
            }
            return true;
        }
        if (inside(mouseX, mouseY, left + 420, top + 312, 120, 18)) {
            // Sends the whole config, not only this monster's rules.
            PacketDistributor.sendToServer(new LibrarySaveMonsterLevelsPayload(config.toString()));
            message = "SAVED & APPLIED";
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    private void addRule() {
        if (selectedItemId == null) {
            message = "SELECT AN ITEM";
            return;
        }
        try {
            // Blank or non-numeric text throws NumberFormatException, and range failures rethrow
            // the same type so one catch reports both cases.
            double chance = Double.parseDouble(chanceBox.getValue());
            int min = Integer.parseInt(minBox.getValue());
            int max = Integer.parseInt(maxBox.getValue());
            // Rejects non-finite chance or chance outside 0 to 100, min below 1, and max below
            // min; chance 12.5 with count 2 to 4 passes, while chance 150 or min 3 with max 2
            // fails.
            if (!Double.isFinite(chance) || chance < 0.0D || chance > 100.0D || min < 1 || max < min)
                throw new NumberFormatException();
            JsonObject rule = new JsonObject();
            rule.addProperty("mode", removeMode ? "REMOVE" : "ADD");
            rule.addProperty("item", selectedItemId);
            rule.addProperty("chance", chance);
            rule.addProperty("min", min);
            rule.addProperty("max", max);
            // Appended at the end; an identical rule for the same item can be added again.
            rules().add(rule);
            message = removeMode ? "BLOCK RULE ADDED" : "DROP RULE ADDED";
        } catch (NumberFormatException exception) {
            message = "INVALID CHANCE OR COUNT";
        }
    }

    private void loadRule(JsonObject rule) {
        selectedItemId = rule.get("item").getAsString();
        // Only an exact "REMOVE" turns on remove mode; any other or missing mode means ADD.
        removeMode = rule.has("mode") && rule.get("mode").getAsString().equals("REMOVE");
        // numberText strips trailing zeros, so 100.0 shows as "100" and 12.50 as "12.5".
        chanceBox.setValue(numberText(number(rule, "chance", 100)));
        minBox.setValue(Integer.toString((int) number(rule, "min", 1)));
        maxBox.setValue(Integer.toString((int) number(rule, "max", 1)));
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int left = (width - WIDTH) / 2;
        // Panel regions: x below left+295 is the left column, split at top+190 into original drops
        // above and rules below; the rest is the item list.
        if (mouseX < left + 295) {
            int top = (height - HEIGHT) / 2;
            if (mouseY < top + 190) {
                // Moves one row per event whatever the scroll size, down for negative scrollY; the
                // upper bound is size - 5, so eight drops allow offsets 0 to 3.
                originalScroll += scrollY < 0 ? 1 : -1;
                originalScroll = Math.max(0, Math.min(originalScroll, Math.max(0, originalDrops.size() - 5)));
            } else {
                ruleScroll += scrollY < 0 ? 1 : -1;
                ruleScroll = Math.max(0, Math.min(ruleScroll, Math.max(0, rules().size() - 3)));
            }
        } else {
            itemScroll += scrollY < 0 ? 1 : -1;
            itemScroll = Math.max(0, Math.min(itemScroll, Math.max(0, filteredItems().size() - 7)));
        }
        return true;
    }

    private JsonArray rules() {
        JsonObject drops = config.getAsJsonObject("drops");
        // Creates an empty array the first time this monster is looked up; render calls this, so
        // opening the screen adds the key to config, and saving writes it out.
        if (!drops.has(monsterId)) drops.add(monsterId, new JsonArray());
        return drops.getAsJsonArray(monsterId);
    }

    public void acceptOriginalDrops(String responseMonsterId,
                                     List<LibraryMonsterLootInfoPayload.DropData> drops) {
        // Ignores replies meant for another monster id.
        if (!monsterId.equals(responseMonsterId)) return;
        // Converts each payload entry to the reader's Drop type and resets scrolling because the
        // list length changed.
        originalDrops = drops.stream().map(drop -> new LibraryClientLootTableReader.Drop(
                drop.itemId(), drop.chance(), drop.minimum(), drop.maximum(), drop.conditional())).toList();
        originalDropsLoading = false;
        originalScroll = 0;
    }

    private List<String> filteredItems() {
        // searchBox is null before init; the query is trimmed and lower-cased with ROOT so
        // matching does not depend on locale.
        String query = searchBox == null ? "" : searchBox.getValue().trim().toLowerCase(Locale.ROOT);
        // With no query the backing list itself is returned; callers only read it.
        if (query.isEmpty()) return items;
        List<String> result = new ArrayList<>();
        for (String id : items) {
            // Matches on either the key or the display name, so "sword" finds
            // "minecraft:iron_sword".
            if (id.toLowerCase(Locale.ROOT).contains(query)
                    || name(id).toLowerCase(Locale.ROOT).contains(query)) result.add(id);
        }
        return result;
    }

    private String originalLootTable() {
        try {
            ResourceLocation id = ResourceLocation.tryParse(monsterId);
            // An unparsable or unregistered id, or any exception while looking up the entity type,
            // yields "unknown".
            if (id == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(id)) return "unknown";
            return BuiltInRegistries.ENTITY_TYPE.get(id).getDefaultLootTable().location().toString();
        } catch (Exception ignored) {
            return "unknown";
        }
    }

    private ItemStack stack(String id) {
        ItemStack stack = LibraryItemIdentity.stack(id);
        // Maps BARRIER to EMPTY, which the renderers treat as "draw no icon".
        return stack.is(Items.BARRIER) ? ItemStack.EMPTY : stack;
    }

    private String name(String id) {
        // Falls back to a name built from the id itself when no name was stored.
        return itemNames.getOrDefault(id, display(id));
    }

    private void positionBoxes(int left, int top) {
        searchBox.setX(left + 302);
        searchBox.setY(top + 68);
        chanceBox.setX(left + 365);
        chanceBox.setY(top + 242);
        minBox.setX(left + 446);
        minBox.setY(top + 242);
        maxBox.setX(left + 502);
        maxBox.setY(top + 242);
    }

    private void renderOriginalTooltip(GuiGraphics graphics, int left, int top, int mouseX, int mouseY) {
        int end = Math.min(originalDrops.size(), originalScroll + 5);
        for (int i = originalScroll; i < end; i++) {
            int y = top + 86 + (i - originalScroll) * 21;
            if (!inside(mouseX, mouseY, left + 18, y, 266, 19)) continue;
            LibraryClientLootTableReader.Drop drop = originalDrops.get(i);
            List<Component> tooltip = new ArrayList<>();
            ItemStack stack = stack(drop.itemId());
            tooltip.add(stack.isEmpty() ? LibraryText.literal(display(drop.itemId()))
                    : stack.getHoverName());
            tooltip.add(LibraryText.literal("Chance: " + formatChance(drop.chance()) + "%"));
            tooltip.add(LibraryText.literal("Count: " + drop.minimum() + " ~ " + drop.maximum()));
            if (drop.conditional()) {
                tooltip.add(LibraryText.literal("Conditional / approximate")
                        .withStyle(ChatFormatting.GRAY));
            }
            graphics.renderComponentTooltip(font, tooltip, mouseX, mouseY);
            return;
        }
    }

    /**
     * Always two decimals with a dot separator, so 8.5 becomes "8.50".
     */
    private static String formatChance(double chance) {
        return String.format(Locale.ROOT, "%.2f", chance);
    }

    private void drawButton(GuiGraphics g, int x, int y, int w, String text, int color, int mx, int my) {
        // Buttons are 18 pixels high, the same rectangles mouseClicked tests.
        boolean hover = inside(mx, my, x, y, w, 18);
        g.fill(x, y, x + w, y + 18, hover ? 0xFF484848 : 0xFF282828);
        g.renderOutline(x, y, w, 18, hover ? 0xFFFFFF80 : 0xFF707070);
        g.drawCenteredString(font, text, x + w / 2, y + 5, color);
    }

    /**
     * Returns fallback when the key is absent or its value can't be read as a number.
     */
    private static double number(JsonObject object, String key, double fallback) {
        try {
            return object.has(key) ? object.get(key).getAsDouble() : fallback;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private static String numberText(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * Drops the namespace, splits on underscores and capitalises each word: "minecraft:iron_sword"
     * becomes "Iron Sword", and "a__b" becomes "A  B" because the empty word still adds a space.
     */
    private static String display(String id) {
        int colon = id.indexOf(':');
        String path = colon >= 0 ? id.substring(colon + 1) : id;
        StringBuilder result = new StringBuilder();
        for (String word : path.split("_")) {
            if (!result.isEmpty()) result.append(' ');
            if (!word.isEmpty())
                result.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return result.toString();
    }

    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        // Half-open rectangle: the right and bottom edges are outside, so adjacent rows never both
        // match.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while this screen is open.
        return false;
    }
}
