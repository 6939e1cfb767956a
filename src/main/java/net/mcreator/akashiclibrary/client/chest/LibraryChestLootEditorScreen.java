/*
 * Client-side screen for editing chest loot rules, with two modes that share the same JSON state.
 * The editor mode picks a loot table, lists its known drops (hiding those cancelled by a 100%
 * REMOVE rule), and appends, deletes or toggles ADD/REMOVE rules for items chosen from a
 * searchable list. The reverse mode picks an item and lists the tables that can yield it, built
 * from original drops, configured rules and server scan results. Clicks only change the in-memory
 * config object; SAVE & APPLY sends the whole config as a string to the server. Scan requests go
 * out as packets, and their replies come back through acceptScan and acceptItemScan, which clear
 * the scanning flags.
 */
package net.mcreator.akashiclibrary.client.chest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.resource.index.ClientGunIndex;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.mcreator.akashiclibrary.network.LibraryRequestChestLootScanPayload;
import net.mcreator.akashiclibrary.network.LibraryRequestItemChestScanPayload;
import net.mcreator.akashiclibrary.network.LibrarySaveChestLootPayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

/**
 * Every layout coordinate in render, mouseClicked and mouseScrolled is an offset from the same
 * centered origin ((width - W) / 2, (height - H) / 2). Drawn rectangles and hit rectangles must be
 * changed together.
 */
public final class LibraryChestLootEditorScreen extends Screen {
    /**
     * Fixed window size in GUI pixels. On a screen narrower than W, the origin goes negative and
     * the window is clipped.
     */
    private static final int W = 780;
    private static final int H = 460;

    /**
     * Visible rows in the table list and in the reverse-mode item list. clamp uses it as the
     * scroll limit.
     */
    private static final int ROWS = 13;
    /**
     * One row fewer than ROWS for the editor's item column, because the chance/min/max fields sit
     * below it.
     */
    private static final int EDITOR_ITEM_ROWS = 12;

    /**
     * Mutable config: "tables" maps a table id to an array of rule objects (mode, item, chance,
     * min, max), and top-level booleans hold the block policies. The whole object is serialized on
     * save.
     */
    private final JsonObject config;
    /**
     * Maps each table id to its array of known drop objects, each with an item identity and a
     * chance. Its keys fix the table list, and acceptScan merges new drops into it.
     */
    private final JsonObject original;
    private final List<String> tables = new ArrayList<>();
    /**
     * Item identities offered for selection; names maps each identity to its display name.
     */
    private final List<String> items = new ArrayList<>();
    private final Map<String, String> names = new HashMap<>();
    /**
     * Table ids reported by the latest all-table scan for selectedItem. It is emptied when another
     * item is picked or a new scan starts, so it never mixes results for two items.
     */
    private final Set<String> itemScanMatches = new LinkedHashSet<>();

    private EditBox search;
    private EditBox itemSearch;
    private EditBox chance;
    private EditBox min;
    private EditBox max;
    private EditBox scanCount;

    private String selectedTable;
    private String selectedItem;
    /**
     * Identity of the clicked original drop. While set, the mode button becomes REMOVE DROP.
     */
    private String selectedOriginal;
    private String message = "";

    /**
     * Each scroll value is the index of the first visible row in its list.
     */
    private int tableScroll;
    private int itemScroll;
    private int originalScroll;
    private int ruleScroll;

    /**
     * Index into the selected table's rule array, or -1 when no rule is selected.
     */
    private int selectedRule = -1;
    private boolean reverse;
    /**
     * Decides whether addRule writes a REMOVE or an ADD rule.
     */
    private boolean remove;
    /**
     * Set when a scan request is sent and cleared by acceptScan or acceptItemScan. These flags
     * only change button labels and colours.
     */
    private boolean scanning;
    private boolean itemScanning;

    /**
     * Parses both JSON strings; Gson throws if either one is not a JSON object. A missing "tables"
     * object is created so that rules and readRules can always fetch it. The table list is the
     * original map's keys, sorted case-insensitively.
     */
    public LibraryChestLootEditorScreen(String configJson, String tableJson) {
        super(LibraryText.literal("Chest Loot Editor"));
        this.config = JsonParser.parseString(configJson).getAsJsonObject();

        if (!this.config.has("tables")) {
            this.config.add("tables", new JsonObject());
        }

        this.original = JsonParser.parseString(tableJson).getAsJsonObject();

        this.tables.addAll(this.original.keySet());
        this.tables.sort(String::compareToIgnoreCase);

        this.buildItems();
    }

    /**
     * Builds the selectable item list from three sources: every registered item, one variant per
     * TACZ gun index, and one Iron's Spellbooks scroll per spell level. It then trims,
     * de-duplicates and sorts the list by display name.
     */
    private void buildItems() {
        for (final Item value : BuiltInRegistries.ITEM) {
            final ResourceLocation id = BuiltInRegistries.ITEM.getKey(value);

            // This skips null keys and any id whose path is "air", in any namespace.
            if (id == null || id.getPath().equals("air")) {
                continue;
            }

            final String identity = id.toString();
            this.items.add(identity);
            this.names.put(identity, new ItemStack(value).getHoverName().getString());
        }

        try {
            // All gun variants share one base item. Each stack gets its gun id set before
            // LibraryItemIdentity.key is computed, so the key is taken from the configured stack.
            final Item gun = BuiltInRegistries.ITEM.get(
                ResourceLocation.parse("tacz:modern_kinetic_gun")
            );

            for (final Map.Entry<ResourceLocation, ClientGunIndex> entry : TimelessAPI.getAllClientGunIndex()) {
                final ItemStack stack = new ItemStack(gun);
                final IGun modernGun = IGun.getIGunOrNull(stack);

                // Stacks that IGun does not recognise are skipped instead of being added as plain
                // items.
                if (modernGun == null) {
                    continue;
                }

                modernGun.setGunId(stack, entry.getKey());
                final String identity = LibraryItemIdentity.key(stack);
                this.items.add(identity);
                this.names.put(identity, stack.getHoverName().getString());
            }
        } catch (final Throwable ignored) {
        }

        try {
            final Item scroll = BuiltInRegistries.ITEM.get(
                ResourceLocation.parse("irons_spellbooks:scroll")
            );

            for (final AbstractSpell spell : SpellRegistry.getEnabledSpells()) {
                // One entry per level from min to max inclusive. A spell with levels 1 to 3 yields
                // three scrolls, named with suffixes such as "[Lv.2]".
                for (int level = spell.getMinLevel(); level <= spell.getMaxLevel(); ++level) {
                    final ItemStack stack = new ItemStack(scroll);
                    ISpellContainer.createScrollContainer(spell, level, stack);
                    final String identity = LibraryItemIdentity.key(stack);
                    this.items.add(identity);
                    this.names.put(
                        identity,
                        stack.getHoverName().getString() + "  [Lv." + level + "]"
                    );
                }
            }
        } catch (final Throwable ignored) {
        }

        // Trimming runs before de-duplication, so identities that differ only in surrounding
        // spaces merge. The LinkedHashSet keeps the first occurrence of each.
        this.items.replaceAll(String::trim);
        final List<String> unique = new ArrayList<>(new LinkedHashSet<>(this.items));
        this.items.clear();
        this.items.addAll(unique);
        // Sorts by display name with case ignored. Equal names keep their previous order because
        // List.sort is stable.
        this.items.sort(Comparator.comparing(this::name, String.CASE_INSENSITIVE_ORDER));
    }

    @Override
    protected void init() {
        // Creates the six fields at their editor-mode positions with default values of 100%
        // chance, min and max 1, and 128 samples. Each run of init rebuilds them with these
        // defaults.
        final int x = (this.width - W) / 2;
        final int y = (this.height - H) / 2;

        this.search = this.box(x + 18, y + 48, 230, "Search loot tables...");
        this.itemSearch = this.box(x + 530, y + 48, 230, "Search all items...");
        this.chance = this.box(x + 548, y + 347, 55, "Chance");
        this.min = this.box(x + 638, y + 347, 42, "Min");
        this.max = this.box(x + 718, y + 347, 42, "Max");
        this.scanCount = this.box(x + 340, y + 369, 58, "Samples");

        this.chance.setValue("100");
        this.min.setValue("1");
        this.max.setValue("1");
        this.scanCount.setValue("128");

        // Changing a search query jumps its list back to the top, so the scroll offset cannot
        // point past the shorter filtered list.
        this.search.setResponder(value -> this.tableScroll = 0);
        this.itemSearch.setResponder(value -> this.itemScroll = 0);
    }

    /**
     * Every field is 18 pixels high and registered as a widget so it receives keyboard and click
     * input. Its drawing is handled by the loop at the end of render.
     */
    private EditBox box(final int x, final int y, final int width, final String hint) {
        final EditBox field = new EditBox(this.font, x, y, width, 18, Component.empty());
        field.setHint(LibraryText.literal(hint));
        this.addRenderableWidget(field);
        return field;
    }

    /**
     * Draws the whole window each frame without calling super.render. The fields are repositioned
     * first because the reverse mode moves two of them. Mode-specific drawing then sets field
     * visibility, and the visible fields are drawn last so they sit on top.
     */
    @Override
    public void render(final GuiGraphics g, final int mx, final int my, final float pt) {
        final int x = (this.width - W) / 2;
        final int y = (this.height - H) / 2;

        // In reverse mode the item search moves into the left column, taking the place of the
        // table search.
        this.itemSearch.setX(this.reverse ? x + 18 : x + 530);
        this.itemSearch.setY(y + 48);

        this.chance.setX(x + 548);
        this.chance.setY(y + 347);

        this.min.setX(x + 638);
        this.min.setY(y + 347);

        this.max.setX(x + 718);
        this.max.setY(y + 347);

        // In reverse mode the samples field moves into the right panel, next to SCAN ALL TABLES.
        this.scanCount.setX(this.reverse ? x + 550 : x + 340);
        this.scanCount.setY(this.reverse ? y + 130 : y + 369);
        this.scanCount.visible = true;

        // Dims the game behind the screen, then fills and outlines the window.
        g.fill(0, 0, this.width, this.height, 0xA0000000);
        g.fill(x, y, x + W, y + H, 0xF0181818);
        g.renderOutline(x, y, W, H, 0xFF707070);

        g.drawCenteredString(
            this.font,
            this.reverse ? "ITEM -> TREASURE CHESTS" : "TREASURE CHEST LOOT EDITOR",
            x + W / 2,
            y + 12,
            0xFFFFFFFF
        );
        g.drawString(this.font, this.message, x + 18, y + 28, 0xFFFFFF80, false);

        // The three columns hold the tables or items on the left, details in the middle, and items
        // or scan controls on the right.
        this.panel(g, x + 12, y + 40, 244, 370);
        this.panel(g, x + 264, y + 40, 250, 370);
        this.panel(g, x + 522, y + 40, 246, 370);

        // The policy buttons are drawn, and clickable, in both modes.
        this.drawPolicies(g, x, y, mx, my);

        this.drawButton(g, x + 18, y + 430, 90, "BACK", 0xFFFFFFFF, mx, my);
        this.drawButton(
            g,
            x + 116,
            y + 430,
            142,
            this.reverse ? "EDIT TABLES" : "ITEM -> CHESTS",
            0xFFFFFF80,
            mx,
            my
        );

        // These buttons are drawn only in editor mode. In reverse mode mouseClicked returns before
        // their hit tests, so they are inert there too.
        if (!this.reverse) {
            g.drawString(this.font, "SCAN", x + 272, y + 375, 0xFFC0C0C0, false);
            this.drawButton(
                g,
                x + 404,
                y + 369,
                102,
                this.scanning ? "SCANNING..." : "SCAN TABLE",
                this.scanning ? 0xFFAAAAAA : 0xFFFFFF80,
                mx,
                my
            );
            this.drawButton(
                g,
                x + 324,
                y + 430,
                90,
                "DELETE RULE",
                0xFFFF8080,
                mx,
                my
            );
            // The label shows what a click will do: remove the selected original drop, otherwise
            // toggle between ADD and REMOVE mode.
            this.drawButton(
                g,
                x + 422,
                y + 430,
                90,
                this.selectedOriginal != null
                    ? "REMOVE DROP"
                    : this.remove ? "REMOVE MODE" : "ADD MODE",
                this.selectedOriginal != null || this.remove ? 0xFFFF8080 : 0xFF80FF80,
                mx,
                my
            );
            this.drawButton(
                g,
                x + 520,
                y + 430,
                120,
                "ADD RULE",
                0xFFFFFF80,
                mx,
                my
            );
            this.drawButton(
                g,
                x + 648,
                y + 430,
                112,
                "SAVE & APPLY",
                0xFF80FF80,
                mx,
                my
            );
        }

        if (this.reverse) {
            this.renderReverse(g, x, y);
        } else {
            this.renderEditor(g, x, y);
        }

        // Visibility was set a moment earlier by renderEditor or renderReverse in this same call,
        // so hidden fields are skipped in this frame.
        for (final EditBox field : List.of(
            this.search,
            this.itemSearch,
            this.chance,
            this.min,
            this.max,
            this.scanCount
        )) {
            if (field.visible) {
                field.render(g, mx, my, pt);
            }
        }
    }

    /**
     * These positions must match the three policy hit rectangles at the top of mouseClicked.
     */
    private void drawPolicies(final GuiGraphics g, final int x, final int y, final int mx, final int my) {
        this.drawPolicy(g, x + 530, y + 372, 230, "BLOCK IRON SCROLLS", this.policy("blockIronScrolls"), mx, my);
        this.drawPolicy(g, x + 530, y + 393, 230, "BLOCK TACZ GUNS", this.policy("blockTaczGuns"), mx, my);
        this.drawPolicy(g, x + 272, y + 393, 234, "BLOCK TACZ AMMO", this.policy("blockTaczAmmo"), mx, my);
    }

    private void drawPolicy(
        final GuiGraphics g,
        final int x,
        final int y,
        final int width,
        final String label,
        final boolean enabled,
        final int mx,
        final int my
    ) {
        // ON is drawn red and OFF green, so red means that item category is blocked.
        this.drawButton(
            g,
            x,
            y,
            width,
            label + ": " + (enabled ? "ON" : "OFF"),
            enabled ? 0xFFFF8080 : 0xFF80FF80,
            mx,
            my
        );
    }

    /**
     * Editor view: table list on the left; in the middle the selected table's visible original
     * drops and its configured rules, six rows each; item list on the right. All field
     * visibilities are restored here after reverse mode hid them.
     */
    private void renderEditor(final GuiGraphics g, final int x, final int y) {
        this.search.visible = true;
        this.itemSearch.visible = true;
        this.chance.visible = true;
        this.min.visible = true;
        this.max.visible = true;

        this.renderTables(g, x, y, this.filteredTables(), false);

        g.drawString(
            this.font,
            this.selectedTable == null
                ? "SELECT A LOOT TABLE"
                : this.shorten(this.selectedTable, 220),
            x + 274,
            y + 50,
            0xFFFFFF80,
            false
        );

        if (this.selectedTable != null) {
            // Drops already cancelled by a 100% REMOVE rule are excluded from the list. This same
            // list is rebuilt in mouseClicked, so row indices agree.
            final List<JsonObject> drops = this.visibleOriginal();

            g.drawString(
                this.font,
                "ORIGINAL DROPS  " + drops.size() + "   "
                    + this.pageText(this.originalScroll, drops.size(), 6),
                x + 274,
                y + 72,
                0xFFFFFF80,
                false
            );

            for (int row = 0; row < 6; ++row) {
                final int index = this.originalScroll + row;

                if (index >= drops.size()) {
                    break;
                }

                final JsonObject drop = drops.get(index);
                final String identity = text(drop, "item", "");
                this.row(
                    g,
                    x + 272,
                    y + 88 + row * 20,
                    234,
                    identity,
                    identity.equals(this.selectedOriginal)
                );

                // A drop without a chance shows as 100%. format gives, for example, 12.5 as
                // "12.5%" and 100.0 as "100%".
                final String value = format(number(drop, "chance", 100.0D)) + "%";
                g.drawString(
                    this.font,
                    value,
                    x + 506 - this.font.width(value),
                    y + 94 + row * 20,
                    0xFF80FF80,
                    false
                );
            }

            // rules creates an empty array for the table if none exists, so drawing a table adds
            // its key to the config.
            final JsonArray rules = this.rules(this.selectedTable);

            g.drawString(
                this.font,
                "CONFIGURED RULES  " + rules.size() + "   "
                    + this.pageText(this.ruleScroll, rules.size(), 6),
                x + 274,
                y + 220,
                0xFFFFFF80,
                false
            );

            for (int row = 0; row < 6; ++row) {
                final int index = this.ruleScroll + row;

                if (index >= rules.size()) {
                    break;
                }

                final JsonObject rule = rules.get(index).getAsJsonObject();
                final String identity = rule.get("item").getAsString();
                this.row(
                    g,
                    x + 272,
                    y + 236 + row * 20,
                    234,
                    identity,
                    index == this.selectedRule
                );

                // The mode is right-aligned in the row, with REMOVE in red and anything else in
                // green.
                final String mode = text(rule, "mode", "ADD");
                g.drawString(
                    this.font,
                    mode,
                    x + 506 - this.font.width(mode),
                    y + 242 + row * 20,
                    mode.equals("REMOVE") ? 0xFFFF8080 : 0xFF80FF80,
                    false
                );
            }
        }

        this.renderItems(g, x, y);
        g.drawString(this.font, "Chance %", x + 526, y + 351, 0xFFC0C0C0, false);
        g.drawString(this.font, "Min", x + 610, y + 351, 0xFFC0C0C0, false);
        g.drawString(this.font, "Max", x + 687, y + 351, 0xFFC0C0C0, false);
    }

    /**
     * Reverse view: filtered items on the left, and in the middle up to 14 tables from
     * reverseTables. The right panel holds the samples field and the scan button. Only the item
     * search field stays visible.
     */
    private void renderReverse(final GuiGraphics g, final int x, final int y) {
        this.search.visible = false;
        this.itemSearch.visible = true;
        this.chance.visible = false;
        this.min.visible = false;
        this.max.visible = false;

        final List<String> searchedItems = this.filteredItems();

        for (int row = 0; row < ROWS; ++row) {
            final int index = this.itemScroll + row;

            if (index >= searchedItems.size()) {
                break;
            }

            this.row(
                g,
                x + 18,
                y + 72 + row * 21,
                230,
                searchedItems.get(index),
                searchedItems.get(index).equals(this.selectedItem)
            );
        }

        g.drawString(
            this.font,
            searchedItems.size() + " items",
            x + 20,
            y + 350,
            0xFFAAAAAA,
            false
        );

        g.drawString(
            this.font,
            this.selectedItem == null
                ? "SELECT AN ITEM"
                : this.shorten(this.name(this.selectedItem), 220),
            x + 274,
            y + 50,
            0xFFFFFF80,
            false
        );

        final List<String> matches = this.reverseTables();

        // The match list has no scroll offset, so only the first 14 tables can be shown or
        // clicked. The count below still reports the full total.
        for (int row = 0; row < Math.min(14, matches.size()); ++row) {
            final String table = matches.get(row);
            g.fill(
                x + 272,
                y + 72 + row * 20,
                x + 506,
                y + 90 + row * 20,
                0xFF303030
            );
            g.renderOutline(
                x + 272,
                y + 72 + row * 20,
                234,
                18,
                0xFF505050
            );
            g.drawString(
                this.font,
                this.shorten(displayTable(table), 220),
                x + 278,
                y + 77 + row * 20,
                0xFFFFFFFF,
                false
            );
        }

        g.drawString(
            this.font,
            matches.size() + " loot tables",
            x + 274,
            y + 350,
            0xFFAAAAAA,
            false
        );

        g.drawString(this.font, "Samples", x + 536, y + 112, 0xFFC0C0C0, false);
        // A fixed 0,0 mouse position is passed instead of the cursor, so hover shading does not
        // follow the cursor on this button.
        this.drawButton(
            g,
            x + 616,
            y + 130,
            134,
            this.itemScanning ? "SCANNING..." : "SCAN ALL TABLES",
            this.itemScanning ? 0xFFAAAAAA : 0xFFFFFF80,
            0,
            0
        );

        g.drawString(
            this.font,
            "All discovered items are cached.",
            x + 536,
            y + 166,
            0xFFC0C0C0,
            false
        );
        g.drawString(
            this.font,
            "This also indexes the item's mod.",
            x + 536,
            y + 182,
            0xFF80FF80,
            false
        );
        g.drawString(
            this.font,
            "Click a result to edit it",
            x + 536,
            y + 214,
            0xFFC0C0C0,
            false
        );
    }

    /**
     * Draws up to ROWS table names from tableScroll, 21 pixels apart. The selected table is
     * highlighted in yellow, and each name is shown in displayTable form, cut to fit.
     */
    private void renderTables(
        final GuiGraphics g,
        final int x,
        final int y,
        final List<String> values,
        final boolean selectable
    ) {
        for (int row = 0; row < ROWS; ++row) {
            final int index = this.tableScroll + row;

            if (index >= values.size()) {
                break;
            }

            final String identity = values.get(index);
            g.fill(
                x + 18,
                y + 72 + row * 21,
                x + 248,
                y + 91 + row * 21,
                identity.equals(this.selectedTable) ? 0xFF555528 : 0xFF303030
            );

            g.renderOutline(
                x + 18,
                y + 72 + row * 21,
                230,
                19,
                identity.equals(this.selectedTable) ? 0xFFFFFF55 : 0xFF505050
            );

            g.drawString(
                this.font,
                this.shorten(displayTable(identity), 218),
                x + 24,
                y + 78 + row * 21,
                0xFFFFFFFF,
                false
            );
        }

        g.drawString(
            this.font,
            values.size() + " loot tables",
            x + 20,
            y + 350,
            0xFFAAAAAA,
            false
        );
    }

    /**
     * Draws up to EDITOR_ITEM_ROWS items from itemScroll, using the same 21-pixel spacing as the
     * hit test in mouseClicked.
     */
    private void renderItems(final GuiGraphics g, final int x, final int y) {
        final List<String> searchedItems = this.filteredItems();

        for (int row = 0; row < EDITOR_ITEM_ROWS; ++row) {
            final int index = this.itemScroll + row;

            if (index >= searchedItems.size()) {
                break;
            }

            this.row(
                g,
                x + 530,
                y + 72 + row * 21,
                230,
                searchedItems.get(index),
                searchedItems.get(index).equals(this.selectedItem)
            );
        }

        g.drawString(
            this.font,
            searchedItems.size() + " items",
            x + 532,
            y + 328,
            0xFFAAAAAA,
            false
        );
    }

    /**
     * Draws one 19-pixel list row with an item icon and a name. The name is cut to width minus 25
     * because the icon takes the left 23 pixels.
     */
    private void row(
        final GuiGraphics g,
        final int x,
        final int y,
        final int width,
        final String identity,
        final boolean selected
    ) {
        g.fill(
            x,
            y,
            x + width,
            y + 19,
            selected ? 0xFF555528 : 0xFF303030
        );
        g.renderOutline(
            x,
            y,
            width,
            19,
            selected ? 0xFFFFFF55 : 0xFF505050
        );

        // The identity string is turned back into a stack for the icon. Empty stacks and barrier
        // stacks get no icon, and only the name is drawn.
        final ItemStack stack = LibraryItemIdentity.stack(identity);

        if (!stack.isEmpty() && !stack.is(Items.BARRIER)) {
            g.renderItem(stack, x + 2, y + 1);
        }

        g.drawString(
            this.font,
            this.shorten(this.name(identity), width - 25),
            x + 23,
            y + 6,
            0xFFFFFFFF,
            false
        );
    }

    /**
     * Handles left clicks only, testing rectangles in a fixed order where the first hit acts and
     * returns true. Policies, BACK and the mode toggle come first and work in both modes; the rest
     * depends on the mode. Clicks that hit nothing go to super, so the edit fields can take focus.
     */
    @Override
    public boolean mouseClicked(
        final double mx,
        final double my,
        final int button
    ) {
        if (button != 0) {
            return super.mouseClicked(mx, my, button);
        }

        final int x = (this.width - W) / 2;
        final int y = (this.height - H) / 2;

        if (this.inside(mx, my, x + 530, y + 372, 230, 18)) {
            this.togglePolicy("blockIronScrolls");
            return true;
        }

        if (this.inside(mx, my, x + 530, y + 393, 230, 18)) {
            this.togglePolicy("blockTaczGuns");
            return true;
        }

        if (this.inside(mx, my, x + 272, y + 393, 234, 18)) {
            this.togglePolicy("blockTaczAmmo");
            return true;
        }

        if (this.inside(mx, my, x + 18, y + 430, 90, 18)) {
            this.onClose();
            return true;
        }

        // Switching mode clears every selection and the middle-column scrolls. tableScroll and
        // itemScroll are kept.
        if (this.inside(mx, my, x + 116, y + 430, 142, 18)) {
            this.reverse = !this.reverse;
            this.selectedTable = null;
            this.selectedItem = null;
            this.selectedOriginal = null;
            this.selectedRule = -1;
            this.ruleScroll = 0;
            this.originalScroll = 0;
            return true;
        }

        if (this.reverse) {
            final List<String> searchedItems = this.filteredItems();

            for (int row = 0; row < ROWS; ++row) {
                final int index = this.itemScroll + row;

                if (index < searchedItems.size() && this.inside(
                    mx,
                    my,
                    x + 18,
                    y + 72 + row * 21,
                    230,
                    19
                )) {
                    // The old scan matches belonged to the previously selected item, so they are
                    // dropped.
                    this.selectedItem = searchedItems.get(index);
                    this.itemScanMatches.clear();
                    return true;
                }
            }

            if (this.inside(mx, my, x + 616, y + 130, 134, 18)) {
                this.scanAllForItem();
                return true;
            }

            final List<String> tableMatches = this.reverseTables();

            for (int row = 0; row < Math.min(14, tableMatches.size()); ++row) {
                if (this.inside(
                    mx,
                    my,
                    x + 272,
                    y + 72 + row * 20,
                    234,
                    18
                )) {
                    // Jumps into editor mode on the clicked table. selectedItem is kept, so it
                    // stays highlighted in the item list.
                    this.selectedTable = tableMatches.get(row);
                    this.reverse = false;
                    this.ruleScroll = 0;
                    this.originalScroll = 0;
                    return true;
                }
            }

            return super.mouseClicked(mx, my, button);
        }

        final List<String> searchedTables = this.filteredTables();

        for (int row = 0; row < ROWS; ++row) {
            final int index = this.tableScroll + row;

            if (index < searchedTables.size() && this.inside(
                mx,
                my,
                x + 18,
                y + 72 + row * 21,
                230,
                19
            )) {
                // A new table invalidates the drop and rule indices, which referred to the
                // previous table, so those selections and scrolls reset.
                this.selectedTable = searchedTables.get(index);
                this.selectedOriginal = null;
                this.selectedRule = -1;
                this.ruleScroll = 0;
                this.originalScroll = 0;
                return true;
            }
        }

        if (this.selectedTable != null) {
            final List<JsonObject> drops = this.visibleOriginal();

            for (int row = 0; row < 6; ++row) {
                final int index = this.originalScroll + row;

                if (index < drops.size() && this.inside(
                    mx,
                    my,
                    x + 272,
                    y + 88 + row * 20,
                    234,
                    19
                )) {
                    // Selecting an original drop also makes it the selected item, so ADD RULE
                    // targets it without another click.
                    this.selectedOriginal = text(drops.get(index), "item", "");
                    this.selectedItem = this.selectedOriginal;
                    this.selectedRule = -1;
                    return true;
                }
            }

            final JsonArray rules = this.rules(this.selectedTable);

            for (int row = 0; row < 6; ++row) {
                final int index = this.ruleScroll + row;

                if (index < rules.size() && this.inside(
                    mx,
                    my,
                    x + 272,
                    y + 236 + row * 20,
                    234,
                    19
                )) {
                    // Copies the rule into the fields: a chance of 12.345 shows as "12.35", and a
                    // min of 2.9 becomes "2" through the int cast. Changing the fields does not
                    // alter the stored rule; ADD RULE appends a new one.
                    this.selectedRule = index;
                    this.selectedOriginal = null;
                    final JsonObject rule = rules.get(index).getAsJsonObject();
                    this.selectedItem = text(rule, "item", "");
                    this.remove = text(rule, "mode", "ADD").equals("REMOVE");
                    this.chance.setValue(format(number(rule, "chance", 100.0D)));
                    this.min.setValue(Integer.toString((int) number(rule, "min", 1.0D)));
                    this.max.setValue(Integer.toString((int) number(rule, "max", 1.0D)));
                    return true;
                }
            }
        }

        final List<String> searchedItems = this.filteredItems();

        for (int row = 0; row < EDITOR_ITEM_ROWS; ++row) {
            final int index = this.itemScroll + row;

            if (index < searchedItems.size() && this.inside(
                mx,
                my,
                x + 530,
                y + 72 + row * 21,
                230,
                19
            )) {
                this.selectedItem = searchedItems.get(index);
                this.selectedOriginal = null;
                return true;
            }
        }

        if (this.inside(mx, my, x + 404, y + 369, 102, 18)) {
            this.scanSelectedTable();
            return true;
        }

        // Deletes only when the index is in range. The rule scroll is then clamped: with 7 rules
        // at scroll 1, deleting one leaves 6 and scroll 0.
        if (this.inside(mx, my, x + 324, y + 430, 90, 18)) {
            if (
                this.selectedTable != null
                    && this.selectedRule >= 0
                    && this.selectedRule < this.rules(this.selectedTable).size()
            ) {
                this.rules(this.selectedTable).remove(this.selectedRule);
                this.selectedRule = -1;
                this.ruleScroll = Math.min(
                    this.ruleScroll,
                    Math.max(0, this.rules(this.selectedTable).size() - 6)
                );
                this.message = "RULE DELETED";
            }

            return true;
        }

        // With an original drop selected, this appends a 100% REMOVE rule, which visibleOriginal
        // then hides, and clamps originalScroll to the shorter list. Otherwise it only flips the
        // ADD/REMOVE mode.
        if (this.inside(mx, my, x + 422, y + 430, 90, 18)) {
            if (this.selectedTable != null && this.selectedOriginal != null) {
                this.addRemoveRule(this.selectedOriginal);
                this.selectedOriginal = null;
                this.originalScroll = Math.min(
                    this.originalScroll,
                    Math.max(0, this.visibleOriginal().size() - 6)
                );
                this.message = "ORIGINAL DROP REMOVED";
            } else {
                this.remove = !this.remove;
            }

            return true;
        }

        if (this.inside(mx, my, x + 520, y + 430, 120, 18)) {
            this.addRule();
            return true;
        }

        // Sends the full config, policies included. The message is set right away, without any
        // reply from the server.
        if (this.inside(mx, my, x + 648, y + 430, 112, 18)) {
            PacketDistributor.sendToServer(
                new LibrarySaveChestLootPayload(this.config.toString())
            );
            this.message = "SAVED & APPLIED";
            return true;
        }

        return super.mouseClicked(mx, my, button);
    }

    /**
     * A missing key, or a value that cannot be read as a boolean, counts as true, so every policy
     * starts out blocking.
     */
    private boolean policy(final String key) {
        try {
            return !this.config.has(key) || this.config.get(key).getAsBoolean();
        } catch (final Exception ignored) {
            return true;
        }
    }

    /**
     * Stores the inverse as an explicit boolean; for example, a missing key reads true, so the
     * first click stores false. The change stays in memory until SAVE & APPLY.
     */
    private void togglePolicy(final String key) {
        this.config.addProperty(key, !this.policy(key));
        this.message = "POLICY CHANGED - SAVE & APPLY";
    }

    /**
     * Appends a rule for the selected table and item using the current mode and field values.
     * Duplicates are not checked, so the same item can have several rules, and reverseTables lets
     * the last one decide.
     */
    private void addRule() {
        if (this.selectedTable == null || this.selectedItem == null) {
            this.message = "SELECT TABLE AND ITEM";
            return;
        }

        try {
            final double value = Double.parseDouble(this.chance.getValue());
            final int minimum = Integer.parseInt(this.min.getValue());
            final int maximum = Integer.parseInt(this.max.getValue());

            // Chance must be 0 to 100 inclusive, min at least 1, and max at least min; for
            // example, min 2 with max 1 is rejected. A bare Exception sends every failure, parse
            // errors included, to the same message.
            if (value < 0.0D || value > 100.0D || minimum < 1 || maximum < minimum) {
                throw new Exception();
            }

            final JsonObject rule = new JsonObject();
            rule.addProperty("mode", this.remove ? "REMOVE" : "ADD");
            rule.addProperty("item", this.selectedItem);
            rule.addProperty("chance", value);
            rule.addProperty("min", minimum);
            rule.addProperty("max", maximum);

            this.rules(this.selectedTable).add(rule);
            this.message = "RULE ADDED";
        } catch (final Exception ignored) {
            this.message = "INVALID VALUES";
        }
    }

    /**
     * Uses chance 100 because visibleOriginal hides a drop only when a REMOVE rule has a chance of
     * at least 100. The caller must have checked that selectedTable is set.
     */
    private void addRemoveRule(final String identity) {
        final JsonObject rule = new JsonObject();
        rule.addProperty("mode", "REMOVE");
        rule.addProperty("item", identity);
        rule.addProperty("chance", 100);
        rule.addProperty("min", 1);
        rule.addProperty("max", 1);
        this.rules(this.selectedTable).add(rule);
    }

    /**
     * Asks the server to sample the selected table count times, where count is 1 to 10000. The
     * drops it reports arrive later through acceptScan, which clears the scanning flag.
     */
    private void scanSelectedTable() {
        if (this.selectedTable == null) {
            this.message = "SELECT A LOOT TABLE";
            return;
        }

        try {
            final int count = Integer.parseInt(this.scanCount.getValue().trim());

            if (count < 1 || count > 10_000) {
                throw new Exception();
            }

            this.scanning = true;
            this.message = "SCANNING " + count + " SAMPLES...";
            PacketDistributor.sendToServer(
                new LibraryRequestChestLootScanPayload(this.selectedTable, count)
            );
        } catch (final Exception ignored) {
            this.message = "SAMPLES MUST BE 1-10000";
        }
    }

    /**
     * Asks the server which tables can yield the selected item, with a lower limit of 1 to 1000
     * samples. Progress arrives through acceptItemScan.
     */
    private void scanAllForItem() {
        if (this.selectedItem == null) {
            this.message = "SELECT AN ITEM";
            return;
        }

        try {
            final int count = Integer.parseInt(this.scanCount.getValue().trim());

            if (count < 1 || count > 1_000) {
                throw new Exception();
            }

            this.itemScanning = true;
            this.itemScanMatches.clear();
            this.message = "STARTING ALL-TABLE SCAN...";
            PacketDistributor.sendToServer(
                new LibraryRequestItemChestScanPayload(this.selectedItem, count)
            );
        } catch (final Exception ignored) {
            this.message = "ALL SCAN SAMPLES MUST BE 1-1000";
        }
    }

    /**
     * Ignores tables that are not in the original map, so the table list and its keys stay in
     * step.
     */
    public void acceptScan(
        final String table,
        final int samples,
        final String json
    ) {
        if (!this.original.has(table)) {
            return;
        }

        final JsonArray current = this.original.getAsJsonArray(table);
        final JsonArray scanned = JsonParser.parseString(json).getAsJsonArray();
        final Map<String, JsonObject> merged = new LinkedHashMap<>();

        // Scanned entries replace known entries for the same item
        for (final JsonElement element : current) {
            merged.put(text(element.getAsJsonObject(), "item", ""), element.getAsJsonObject());
        }

        // LinkedHashMap keeps an existing key's position when it is replaced, and new items go to
        // the end. Current [a, b] with scanned [b', c] gives [a, b', c]. Drops without an item key
        // all merge under the empty key.
        for (final JsonElement element : scanned) {
            merged.put(text(element.getAsJsonObject(), "item", ""), element.getAsJsonObject());
        }

        final JsonArray result = new JsonArray();
        merged.values().forEach(result::add);
        this.original.add(table, result);

        // Clears the scanning flag and moves the drop list back to its first page, since the list
        // may have grown.
        this.scanning = false;
        this.originalScroll = 0;
        this.message = "SCAN COMPLETE: "
            + samples
            + " / "
            + scanned.size()
            + " ITEMS";
    }

    /**
     * Replies for an item other than the current selection are ignored, because the user may have
     * moved on since the request.
     */
    public void acceptItemScan(
        final String identity,
        final int current,
        final int total,
        final String json
    ) {
        if (!identity.equals(this.selectedItem)) {
            return;
        }

        // Each reply replaces the whole match set with the list it carries.
        this.itemScanMatches.clear();

        for (final JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            this.itemScanMatches.add(element.getAsString());
        }

        // Scanning continues while current is below total. 40 of 120 shows progress; 120 of 120
        // shows the completion message with the number of matches.
        this.itemScanning = current < total;
        this.message = this.itemScanning
            ? "SCANNING TABLES: " + current + " / " + total
            : "ALL-TABLE SCAN COMPLETE: " + this.itemScanMatches.size() + " FOUND";
    }

    /**
     * Moves one row per wheel step, with dy below zero meaning down, so the list advances. The
     * column is chosen from mouse x: the left list; the middle drops or rules, but only in editor
     * mode with a table selected and split at y + 215; or the right item list. A pointer exactly
     * on x + 520 does nothing, and the event is always consumed.
     */
    @Override
    public boolean mouseScrolled(
        final double mx,
        final double my,
        final double dx,
        final double dy
    ) {
        final int x = (this.width - W) / 2;
        final int y = (this.height - H) / 2;
        final int direction = dy < 0.0D ? 1 : -1;

        if (mx < x + 260) {
            if (this.reverse) {
                // In reverse mode the left column shows the item list, so itemScroll is moved
                // here.
                this.itemScroll = this.clamp(this.itemScroll + direction, this.filteredItems().size());
            } else {
                this.tableScroll = this.clamp(this.tableScroll + direction, this.filteredTables().size());
            }
        } else if (mx < x + 520 && !this.reverse && this.selectedTable != null) {
            // The drop and rule lists show six rows each, so their scroll limit is size minus 6.
            // With 14 rules, the limit is 8.
            if (my < y + 215) {
                this.originalScroll = Math.max(
                    0,
                    Math.min(
                        this.originalScroll + direction,
                        Math.max(0, this.visibleOriginal().size() - 6)
                    )
                );
            } else {
                this.ruleScroll = Math.max(
                    0,
                    Math.min(
                        this.ruleScroll + direction,
                        Math.max(0, this.rules(this.selectedTable).size() - 6)
                    )
                );
            }
        } else if (mx > x + 520) {
            // In reverse mode the right panel shows no list, but scrolling there still moves the
            // left item list, using the ROWS limit.
            final int visibleRows = this.reverse ? ROWS : EDITOR_ITEM_ROWS;
            this.itemScroll = Math.max(
                0,
                Math.min(
                    this.itemScroll + direction,
                    Math.max(0, this.filteredItems().size() - visibleRows)
                )
            );
        }

        return true;
    }

    /**
     * Limits a list scroll to between 0 and size minus ROWS. With 20 tables the limit is 7; a list
     * shorter than ROWS always gives 0.
     */
    private int clamp(final int value, final int size) {
        return Math.max(0, Math.min(value, Math.max(0, size - ROWS)));
    }

    /**
     * Returns the live rule array stored inside config, creating and storing an empty one if
     * needed. Edits through it persist, and any table that is only drawn also gains an empty entry
     * that goes out on save.
     */
    private JsonArray rules(final String table) {
        final JsonObject all = this.config.getAsJsonObject("tables");

        if (!all.has(table)) {
            all.add(table, new JsonArray());
        }

        return all.getAsJsonArray(table);
    }

    /**
     * Read-only lookup: a missing or non-array entry yields a detached empty array, and config is
     * not changed. It is used inside the filtering loops.
     */
    private JsonArray readRules(final String table) {
        final JsonObject all = this.config.getAsJsonObject("tables");
        return all.has(table) && all.get(table).isJsonArray()
            ? all.getAsJsonArray(table)
            : new JsonArray();
    }

    /**
     * Matches the lowercased query against both the raw id and its display form. "simple dungeon"
     * therefore finds "minecraft:chests/simple_dungeon" even though the raw id uses an underscore.
     * An empty or all-space query matches everything.
     */
    private List<String> filteredTables() {
        final String query = this.search == null
            ? ""
            : this.search.getValue().toLowerCase(Locale.ROOT);

        return this.tables.stream()
            .filter(value -> query.isBlank()
                || value.toLowerCase(Locale.ROOT).contains(query)
                || displayTable(value).toLowerCase(Locale.ROOT).contains(query))
            .toList();
    }

    /**
     * Matches on identity or display name. It is rebuilt on every call, and render and
     * mouseClicked read the same query, so their row indices agree.
     */
    private List<String> filteredItems() {
        final String query = this.itemSearch == null
            ? ""
            : this.itemSearch.getValue().toLowerCase(Locale.ROOT);

        return this.items.stream()
            .filter(value -> query.isBlank()
                || value.toLowerCase(Locale.ROOT).contains(query)
                || this.name(value).toLowerCase(Locale.ROOT).contains(query))
            .toList();
    }

    // Original drops of the selected table, minus those removed by a 100% REMOVE rule
    private List<JsonObject> visibleOriginal() {
        final List<JsonObject> result = new ArrayList<>();

        if (this.selectedTable == null || !this.original.has(this.selectedTable)) {
            return result;
        }

        for (final JsonElement element : this.original.getAsJsonArray(this.selectedTable)) {
            final JsonObject drop = element.getAsJsonObject();
            final String identity = text(drop, "item", "");
            boolean removed = false;

            for (final JsonElement rawRule : this.readRules(this.selectedTable)) {
                final JsonObject rule = rawRule.getAsJsonObject();

                // A REMOVE rule below 100%, for example 50, leaves the drop listed. The first rule
                // that qualifies ends the check for that drop.
                if (
                    text(rule, "item", "").equals(identity)
                        && text(rule, "mode", "ADD").equals("REMOVE")
                        && number(rule, "chance", 100.0D) >= 100.0D
                ) {
                    removed = true;
                    break;
                }
            }

            if (!removed) {
                result.add(drop);
            }
        }

        return result;
    }

    // Tables that can yield the selected item; the last matching rule decides over original drops and scan results
    private List<String> reverseTables() {
        if (this.selectedItem == null) {
            return List.of();
        }

        // Starts from the scan matches, then decides each known table: an original drop of the
        // item sets found, and each rule for the item overwrites it. A table in the scan results
        // with no such drop and no rule is therefore removed. Here the chance is ignored, so a 50%
        // REMOVE rule still counts as removal.
        final Set<String> result = new LinkedHashSet<>(this.itemScanMatches);

        for (final String table : this.tables) {
            boolean found = false;

            for (final JsonElement element : this.original.getAsJsonArray(table)) {
                if (text(element.getAsJsonObject(), "item", "").equals(this.selectedItem)) {
                    found = true;
                    break;
                }
            }

            for (final JsonElement rawRule : this.readRules(table)) {
                final JsonObject rule = rawRule.getAsJsonObject();

                if (text(rule, "item", "").equals(this.selectedItem)) {
                    found = !text(rule, "mode", "ADD").equals("REMOVE");
                }
            }

            if (found) {
                result.add(table);
            } else {
                result.remove(table);
            }
        }

        // Scan matches come first in the order they arrived, followed by newly found tables in
        // sorted table order.
        return new ArrayList<>(result);
    }

    /**
     * Identities without a collected name are shown as they are.
     */
    private String name(final String identity) {
        return this.names.getOrDefault(identity, identity);
    }

    /**
     * Drops the namespace up to the first colon, removes every "chests/", and turns underscores
     * into spaces. "minecraft:chests/simple_dungeon" becomes "simple dungeon".
     */
    private static String displayTable(final String identity) {
        final int separator = identity.indexOf(':');
        return (separator < 0 ? identity : identity.substring(separator + 1))
            .replace("chests/", "")
            .replace('_', ' ');
    }

    /**
     * Cuts the string to fit the pixel width, without an ellipsis.
     */
    private String shorten(final String value, final int width) {
        return this.font.plainSubstrByWidth(value, width);
    }

    /**
     * Rounds half-up to two decimals, then strips trailing zeros. 12.345 gives "12.35", 33.3 gives
     * "33.3", and 100.0 gives "100", since toPlainString avoids the 1E+2 form.
     */
    private static String format(final double value) {
        return BigDecimal.valueOf(value)
            .setScale(2, RoundingMode.HALF_UP)
            .stripTrailingZeros()
            .toPlainString();
    }

    /**
     * Empty when all rows fit. Start 6, size 14 and 6 rows give "7-12 / 14".
     */
    private static String pageText(
        final int start,
        final int size,
        final int rows
    ) {
        if (size <= rows) {
            return "";
        }

        return (start + 1)
            + "-"
            + Math.min(size, start + rows)
            + " / "
            + size;
    }

    private void panel(
        final GuiGraphics g,
        final int x,
        final int y,
        final int width,
        final int height
    ) {
        g.fill(x, y, x + width, y + height, 0xFF202020);
        g.renderOutline(x, y, width, height, 0xFF505050);
    }

    /**
     * Buttons are 18 pixels high, lighter while the given mouse position is inside, with the label
     * centered horizontally.
     */
    private void drawButton(
        final GuiGraphics g,
        final int x,
        final int y,
        final int width,
        final String value,
        final int color,
        final int mx,
        final int my
    ) {
        g.fill(
            x,
            y,
            x + width,
            y + 18,
            this.inside(mx, my, x, y, width, 18) ? 0xFF484848 : 0xFF282828
        );
        g.renderOutline(x, y, width, 18, 0xFF707070);
        g.drawCenteredString(this.font, value, x + width / 2, y + 5, color);
    }

    /**
     * The rectangle is half-open: a 230-wide button at 530 covers x from 530 up to, but not
     * including, 760. Adjacent rows therefore never both match.
     */
    private static boolean inside(
        final double mx,
        final double my,
        final int x,
        final int y,
        final int width,
        final int height
    ) {
        return mx >= x
            && mx < x + width
            && my >= y
            && my < y + height;
    }

    /**
     * Returns the fallback when the key is missing or Gson cannot read the value as a string, such
     * as an object, so a malformed entry does not break rendering.
     */
    private static String text(
        final JsonObject object,
        final String key,
        final String fallback
    ) {
        try {
            return object.has(key) ? object.get(key).getAsString() : fallback;
        } catch (final Exception ignored) {
            return fallback;
        }
    }

    /**
     * Returns the fallback when the key is missing or the value is not numeric; for example,
     * "chance": "abc" reads as the fallback.
     */
    private static double number(
        final JsonObject object,
        final String key,
        final double fallback
    ) {
        try {
            return object.has(key) ? object.get(key).getAsDouble() : fallback;
        } catch (final Exception ignored) {
            return fallback;
        }
    }

    /**
     * Returning false keeps the game running while the screen is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
