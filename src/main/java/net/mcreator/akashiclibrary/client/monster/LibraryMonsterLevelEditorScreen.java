/*
 * Client screen for editing a JSON mob-level configuration in three tabs: global coordinate growth
 * rules, per-dimension overrides and fixed per-monster stats. The JSON parsed in the constructor
 * is the one shared state. The load methods copy values from it into a fixed pool of fourteen edit
 * boxes, commit writes the boxes back into it, and the save button sends it to the server as a
 * string. Switching tabs clears the selection and calls updateMode, which hides the boxes and
 * reloads them; clicking a list row calls loadSelected. The linked screens receive
 * config.toString(), so values typed into boxes but not yet committed are not carried over.
 */
package net.mcreator.akashiclibrary.client.monster;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.mcreator.akashiclibrary.client.LibraryUiTranslations;
import net.mcreator.akashiclibrary.network.LibraryRequestChestLootAdminPayload;
import net.mcreator.akashiclibrary.network.LibrarySaveMonsterLevelsPayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Enemy;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

/**
 * The 560x340 panel is centred on the screen, and its origin is recomputed in init, render and
 * mouseClicked. Drawing positions and click rectangles repeat the same offsets, so a layout change
 * must be made in both places.
 */
public final class LibraryMonsterLevelEditorScreen extends Screen {
    private static final int WIDTH = 560;
    private static final int HEIGHT = 340;
    /**
     * Parsed once from the constructor argument. The code reads its "global", "dimensions",
     * "monsters" and "entityLevelEnabled" objects without checking that they exist.
     */
    private final JsonObject config;
    /**
     * Copied so this screen's list is independent of the caller's; it is passed on to the drop
     * lookup and drop editor screens.
     */
    private final List<String> dimensions;
    /**
     * Full registry ids of every entity type whose created instance is a Mob, sorted by the
     * constructor.
     */
    private final List<String> monsters = new ArrayList<>();
    /**
     * Box i edits key i of globalKeys, dimensionKeys or monsterKeys, depending on the tab.
     * Fourteen boxes are enough for the longest array, dimensionKeys.
     */
    private final List<EditBox> valueBoxes = new ArrayList<>();
    private EditBox searchBox;
    /**
     * 0 is the global tab, 1 the dimension list and 2 the monster list.
     */
    private int tab;
    /**
     * Index in the filtered list of the first of the ten visible rows.
     */
    private int scroll;
    private String selectedId;
    private LivingEntity previewEntity;
    private boolean applyWorldRulesToFixed;
    private boolean levelSystemEnabled;
    /**
     * Starts true, and loadGlobal also treats a missing key as true.
     */
    private boolean coordinateGrowthEnabled = true;
    /**
     * Status text drawn centred just under the panel, for example "INVALID NUMBER" from commit.
     */
    private String message = "";

    /**
     * The monster list depends on the client level existing at construction time; with no level,
     * every type is skipped and the list stays empty.
     */
    public LibraryMonsterLevelEditorScreen(String json, List<String> dimensions) {
        super(LibraryText.literal("Monster Level Designer"));
        this.config = JsonParser.parseString(json).getAsJsonObject();
        this.dimensions = new ArrayList<>(dimensions);
        ClientLevel level = Minecraft.getInstance().level;
        for (var type : BuiltInRegistries.ENTITY_TYPE) {
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
            if (id == null || level == null) continue;
            // Each type is instantiated against the client level to test whether its entity is a
            // Mob. The instance is then discarded, and a type that throws while being created is
            // left out.
            try { if (type.create(level) instanceof Mob) monsters.add(id.toString()); } catch (Exception ignored) {}
        }
        // Plain string order on the full id, so entries group by namespace first and then by path.
        monsters.sort(String::compareTo);
    }

    @Override
    protected void init() {
        // Integer centring: on a 960x540 screen, x = (960 - 560) / 2 = 200 and y = (540 - 340) / 2
        // = 100.
        int x = (this.width - WIDTH) / 2;
        int y = (this.height - HEIGHT) / 2;
        // init runs again when the window is resized, so the old boxes are dropped before fresh
        // ones are added. The recreated search box starts empty.
        this.valueBoxes.clear();
        this.searchBox = new EditBox(this.font, x + 18, y + 64, 226, 16, LibraryText.literal("Search"));
        this.searchBox.setHint(LibraryText.literal(LibraryUiTranslations.translate("Search...")));
        // Resetting scroll on every edit keeps a shorter filtered list from starting past its end.
        this.searchBox.setResponder(value -> this.scroll = 0);
        this.addRenderableWidget(this.searchBox);
        for (int index = 0; index < 14; index++) {
            // This Y spacing is only initial; render repositions every box each frame using the
            // spacing for the current tab.
            EditBox box = new EditBox(this.font, x + 390, y + 82 + index * 25, 130, 16, LibraryText.literal("Value"));
            this.valueBoxes.add(box); this.addRenderableWidget(box);
        }
        // Reloads values from config, so after a resize any typed values that were not committed
        // are replaced by the stored ones.
        updateMode();
    }

    /**
     * Shows 10 boxes on the global tab (the length of globalKeys), 14 on the dimension tab and 4
     * on the monster tab. On the list tabs the boxes stay hidden until an entry is selected, and
     * every box is cleared before reloading.
     */
    private void updateMode() {
        this.searchBox.visible = this.tab != 0;
        int visible = this.tab == 0 ? 10 : this.tab == 1 ? 14 : 4;
        for (int index = 0; index < this.valueBoxes.size(); index++) {
            this.valueBoxes.get(index).visible = index < visible && (this.tab == 0 || this.selectedId != null);
            this.valueBoxes.get(index).setValue("");
        }
        if (this.tab == 0) loadGlobal();
        else if (this.selectedId != null) loadSelected();
    }

    /**
     * Each global key must be present as a number, because its value is read directly with
     * getAsDouble.
     */
    private void loadGlobal() {
        JsonObject defaults = this.config.getAsJsonObject("global");
        this.coordinateGrowthEnabled = !defaults.has("coordinateGrowthEnabled")
                || defaults.get("coordinateGrowthEnabled").getAsBoolean();
        String[] keys = globalKeys();
        for (int index = 0; index < keys.length; index++) this.valueBoxes.get(index).setValue(numberText(defaults.get(keys[index]).getAsDouble()));
    }

    /**
     * Fills the boxes for selectedId from the dimension or monster section of config, and then
     * sets which boxes are visible.
     */
    private void loadSelected() {
        if (this.tab == 1) {
            JsonObject defaults = this.config.getAsJsonObject("dimensions");
            String[] keys = dimensionKeys();
            // A bare number is a single multiplier for all starting stats except armor.
            if (defaults.has(this.selectedId) && defaults.get(this.selectedId).isJsonPrimitive()) {
                // A bare 1.5, for example, shows 150 for health, damage and speed, 0 for armor,
                // and leaves the ten growth boxes blank.
                double value = defaults.get(this.selectedId).getAsDouble();
                this.valueBoxes.get(0).setValue(numberText(value * 100.0)); this.valueBoxes.get(1).setValue(numberText(value * 100.0));
                this.valueBoxes.get(2).setValue("0"); this.valueBoxes.get(3).setValue(numberText(value * 100.0));
                for (int index = 4; index < keys.length; index++) this.valueBoxes.get(index).setValue("");
            } else {
                // Without a stored object, the starting stats show 100 (armor 0) and the growth
                // boxes stay blank. Commit skips blank boxes, so those keys stay absent from the
                // saved object.
                JsonObject stats = defaults.has(this.selectedId) ? defaults.getAsJsonObject(this.selectedId) : null;
                for (int index = 0; index < keys.length; index++) {
                    if (stats != null && stats.has(keys[index])) this.valueBoxes.get(index).setValue(numberText(stats.get(keys[index]).getAsDouble()));
                    else this.valueBoxes.get(index).setValue(index < 4 ? index == 2 ? "0" : "100" : "");
                }
            }
        } else {
            // A blank monster box means no fixed value for that stat.
            JsonObject overrides = this.config.getAsJsonObject("monsters");
            JsonObject override = overrides.has(this.selectedId) ? overrides.getAsJsonObject(this.selectedId) : null;
            String[] keys = monsterKeys();
            for (int index = 0; index < keys.length; index++) this.valueBoxes.get(index).setValue(
                    override != null && override.has(keys[index]) ? numberText(override.get(keys[index]).getAsDouble()) : "");
            // Defaults to off unless the override explicitly stores true.
            this.applyWorldRulesToFixed = override != null && override.has("applyWorldRules")
                    && override.get("applyWorldRules").getAsBoolean();
            // Read from entityLevelEnabled, falling back to the entity type's defaults.
            this.levelSystemEnabled = configuredLevelState(this.selectedId);
        }
        // Recomputed here because a row click calls loadSelected directly without going through
        // updateMode.
        for (int index = 0; index < this.valueBoxes.size(); index++) this.valueBoxes.get(index).visible = index < (this.tab == 1 ? 14 : 4);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // super.render is not called, so this dim overlay and the boxes drawn at the end are the
        // only background and widgets rendered.
        graphics.fill(0, 0, this.width, this.height, 0xa0000000);
        int x = (this.width - WIDTH) / 2, y = (this.height - HEIGHT) / 2;
        this.searchBox.setX(x + 18); this.searchBox.setY(y + 64);
        for (int index = 0; index < this.valueBoxes.size(); index++) {
            this.valueBoxes.get(index).setX(x + 390);
            // The row spacing is 15 on the dimension tab, 21 on the global tab and 30 on the
            // monster tab, matching the label rows in renderEditor. For example, monster box 3
            // sits at y + 172, and its label is drawn 4 pixels lower.
            this.valueBoxes.get(index).setY(y + 82 + index * (this.tab == 1 ? 15 : this.tab == 0 ? 21 : 30));
        }
        graphics.fill(x, y, x + WIDTH, y + HEIGHT, 0xf0181818); graphics.renderOutline(x, y, WIDTH, HEIGHT, 0xff707070);
        graphics.drawCenteredString(this.font, "MONSTER LEVEL DESIGNER", x + WIDTH / 2, y + 12, 0xffffffff);
        drawTab(graphics, x + 18, y + 34, 104, "GLOBAL", 0, mouseX, mouseY);
        drawTab(graphics, x + 126, y + 34, 130, "DIMENSIONS", 1, mouseX, mouseY);
        drawTab(graphics, x + 260, y + 34, 130, "MONSTERS", 2, mouseX, mouseY);
        // Only the list tabs use the left panel; on the global tab renderGlobal writes its text
        // directly in that area.
        if (this.tab != 0) {
            graphics.fill(x + 12, y + 58, x + 252, y + 296, 0xff202020); graphics.renderOutline(x + 12, y + 58, 240, 238, 0xff505050);
        }
        graphics.fill(x + 260, y + 58, x + 548, y + 296, 0xff202020); graphics.renderOutline(x + 260, y + 58, 288, 238, 0xff505050);
        if (this.tab == 0) renderGlobal(graphics, x, y); else renderList(graphics, x, y, mouseX, mouseY);
        renderEditor(graphics, x, y);
        if (this.tab == 2 && this.previewEntity != null) {
            renderMonsterPreview(graphics, x, y, mouseX, mouseY);
        }
        drawButton(graphics, x + 18, y + 308, 90, "BACK", 0xffffffff, mouseX, mouseY);
        drawButton(graphics, x + 118, y + 308, 118, "ITEM -> MOBS", 0xffffff80, mouseX, mouseY);
        drawButton(graphics, x + 244, y + 308, 88, "CHEST LOOT", 0xffffff80, mouseX, mouseY);
        drawButton(graphics, x + 450, y + 308, 92, "SAVE & APPLY", 0xff80ff80, mouseX, mouseY);
        // Drawn under the same condition that mouseClicked checks before removing the entry.
        if (this.tab != 0 && this.selectedId != null) {
            drawButton(graphics, x + 340, y + 308, 100, this.tab == 1 ? "RESET" : "REMOVE FIXED",
                    0xffff8080, mouseX, mouseY);
        }
        if (this.tab == 2 && this.selectedId != null) {
            drawButton(graphics, x + 385, y + 268, 145, "DROP TABLE", 0xffffff80, mouseX, mouseY);
        }
        graphics.drawCenteredString(this.font, this.message, x + WIDTH / 2, y + 298, 0xffffff80);
        // Drawn last so they sit on top of the panel fills; hidden boxes are skipped.
        if (this.searchBox.visible) this.searchBox.render(graphics, mouseX, mouseY, partialTick);
        for (EditBox box : this.valueBoxes) if (box.visible) box.render(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Draws the coordinate-rule help text and the growth checkbox at (x+24, y+202). The click area
     * in mouseClicked, starting at y+198 and 220 wide, covers both the box and its label.
     */
    private void renderGlobal(GuiGraphics graphics, int x, int y) {
        graphics.drawString(this.font, "COORDINATE LEVEL RULES", x + 278, y + 68, 0xffffff80, false);
        graphics.drawString(this.font, "Inside +/- safe range: no coordinate growth",
                x + 24, y + 126, 0xffc0c0c0, false);
        graphics.drawString(this.font, "Level = each configured block step outside it",
                x + 24, y + 142, 0xffc0c0c0, false);
        graphics.drawString(this.font, "Dimensions may override these global values.",
                x + 24, y + 174, 0xffc0c0c0, false);
        int toggleX = x + 24;
        int toggleY = y + 202;
        graphics.fill(toggleX, toggleY, toggleX + 12, toggleY + 12, 0xff181818);
        graphics.renderOutline(toggleX, toggleY, 12, 12,
                this.coordinateGrowthEnabled ? 0xff80ff80 : 0xff707070);
        if (this.coordinateGrowthEnabled) {
            graphics.drawString(this.font, "X", toggleX + 3, toggleY + 2, 0xff80ff80, false);
        }
        graphics.drawString(this.font, "DISTANCE-BASED GROWTH", toggleX + 17, toggleY + 2,
                0xffffffff, false);
        graphics.drawString(this.font, "OFF still keeps dimension starting multipliers",
                toggleX, toggleY + 18, 0xffc0c0c0, false);
    }

    /**
     * Each labels array must match its key array in length and order, because label i is drawn
     * beside box i.
     */
    private void renderEditor(GuiGraphics graphics, int x, int y) {
        String[] labels = this.tab == 0 ? new String[]{"Safe X/Z range", "Blocks per level", "Health % / level",
                "Damage % / level", "Armor / level", "Speed % / level", "체력 상한 % (0=없음)",
                "피해 상한 (0=없음)", "Maximum Armor", "Maximum Move Speed"}
                : this.tab == 1 ? new String[]{"Starting Health %", "Starting Damage %", "Starting Armor +",
                "Starting Speed %", "Safe X/Z range", "Blocks per level", "Health % / level",
                "Damage % / level", "Armor / level", "Speed % / level", "체력 상한 % (0=없음)",
                "피해 상한 (0=없음)", "Maximum Armor", "Maximum Move Speed"}
                : new String[]{"Fixed Max Health", "피해 비율 % (100=원본)", "Fixed Armor", "Fixed Movement Speed"};
        // The selected id is cut to 260 pixels of width so it stays inside the right panel.
        if (this.tab != 0) graphics.drawString(this.font, this.selectedId == null ? "SELECT AN ENTRY"
                : this.font.plainSubstrByWidth(this.selectedId, 260), x + 274, y + 68, 0xffffff80, false);
        // The two monster checkboxes sit at y+198 and y+214; mouseClicked tests the strips at
        // y+196 and y+212, each 16 high.
        if (this.tab == 2) {
            int toggleX = x + 385;
            int toggleY = y + 198;
            graphics.fill(toggleX, toggleY, toggleX + 12, toggleY + 12, 0xff181818);
            graphics.renderOutline(toggleX, toggleY, 12, 12,
                    this.levelSystemEnabled ? 0xff80ff80 : 0xff707070);
            if (this.levelSystemEnabled) {
                graphics.drawString(this.font, "X", toggleX + 3, toggleY + 2, 0xff80ff80, false);
            }
            graphics.drawString(this.font, "LEVEL SYSTEM", toggleX + 17, toggleY + 2,
                    0xffffffff, false);
            int toggleY2 = y + 214;
            graphics.fill(toggleX, toggleY2, toggleX + 12, toggleY2 + 12, 0xff181818);
            graphics.renderOutline(toggleX, toggleY2, 12, 12,
                    this.applyWorldRulesToFixed ? 0xff80ff80 : 0xff707070);
            if (this.applyWorldRulesToFixed) {
                graphics.drawString(this.font, "X", toggleX + 3, toggleY2 + 2, 0xff80ff80, false);
            }
            graphics.drawString(this.font, "APPLY WORLD/DIM RULES", toggleX + 17, toggleY2 + 2,
                    0xffffffff, false);
            graphics.drawString(this.font, "Blank = original value", x + 385, y + 232,
                    0xffc0c0c0, false);
            graphics.drawString(this.font, this.applyWorldRulesToFixed
                    ? "Fixed base + world/dimension growth" : "Fixed = ignores coordinates",
                    x + 385, y + 246, 0xffc0c0c0, false);
        }
        // On the list tabs, no labels are drawn until an entry is chosen, which matches the boxes
        // being hidden.
        if (this.tab != 0 && this.selectedId == null) return;
        for (int index = 0; index < labels.length; index++) graphics.drawString(this.font, labels[index], x + 274,
                y + 86 + index * (this.tab == 1 ? 15 : this.tab == 0 ? 21 : 30), 0xffffffff, false);
    }

    /**
     * Draws up to ten rows, 18 pixels apart from y+86, starting at the scroll index. mouseClicked
     * uses the same row geometry to find which row was clicked.
     */
    private void renderList(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        List<String> entries = filtered();
        int end = Math.min(entries.size(), this.scroll + 10);
        JsonObject configured = this.config.getAsJsonObject(this.tab == 1 ? "dimensions" : "monsters");
        for (int index = this.scroll; index < end; index++) {
            int rowY = y + 86 + (index - this.scroll) * 18;
            String id = entries.get(index); boolean selected = id.equals(this.selectedId);
            graphics.fill(x + 18, rowY, x + 246, rowY + 16, selected ? 0xff484830 : 0xff282828);
            graphics.renderOutline(x + 18, rowY, 228, 16, selected ? 0xffffff55 : 0xff505050);
            graphics.drawString(this.font, this.font.plainSubstrByWidth(display(id), 174), x + 23, rowY + 4, 0xffffffff, false);
            // CUSTOM or FIXED marks ids that have a stored object. Otherwise, monster rows show ON
            // when configuredLevelState is true, which can fall back to instantiating the entity
            // type.
            if (configured.has(id)) graphics.drawString(this.font, this.tab == 1 ? "CUSTOM" : "FIXED", x + 200, rowY + 4, 0xff80ff80, false);
            else if (this.tab == 2 && configuredLevelState(id)) {
                graphics.drawString(this.font, "ON", x + 218, rowY + 4, 0xff80ff80, false);
            }
        }
        graphics.fill(x + 18, y + 272, x + 246, y + 290, 0xff181818);
        graphics.renderOutline(x + 18, y + 272, 228, 18, 0xff505050);
        graphics.drawCenteredString(this.font, entries.size() + " entries", x + 132, y + 277, 0xffc0c0c0);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0) return super.mouseClicked(mouseX, mouseY, button);
        int x = (this.width - WIDTH) / 2, y = (this.height - HEIGHT) / 2;
        if (this.tab == 0 && inside(mouseX, mouseY, x + 24, y + 198, 220, 22)) {
            this.coordinateGrowthEnabled = !this.coordinateGrowthEnabled;
            return true;
        }
        for (int index = 0; index < 3; index++) {
            // The offsets 0, 108 and 242 from x+18 match the drawTab positions x+18, x+126 and
            // x+260.
            int tabX = x + 18 + (index == 0 ? 0 : index == 1 ? 108 : 242), width = index == 0 ? 104 : 130;
            // Changing tabs clears the selection, preview, toggles and message, then reloads.
            // Values typed on the previous tab are dropped unless SAVE was pressed first.
            if (inside(mouseX, mouseY, tabX, y + 34, width, 18)) { this.tab = index; this.scroll = 0; this.selectedId = null; this.previewEntity = null; this.applyWorldRulesToFixed = false; this.levelSystemEnabled = false; this.message = ""; updateMode(); return true; }
        }
        if (this.tab != 0) {
            List<String> entries = filtered(); int end = Math.min(entries.size(), this.scroll + 10);
            for (int index = this.scroll; index < end; index++) {
                int rowY = y + 86 + (index - this.scroll) * 18;
                // Selecting a monster also builds the preview entity; selecting a dimension clears
                // it.
                if (inside(mouseX, mouseY, x + 18, rowY, 228, 16)) { this.selectedId = entries.get(index); this.previewEntity = this.tab == 2 ? createPreviewEntity(this.selectedId) : null; loadSelected(); return true; }
            }
        }
        if (inside(mouseX, mouseY, x + 18, y + 308, 90, 18)) { onClose(); return true; }
        // Passes the config as a string, so the new screen works from a snapshot of the last
        // committed state.
        if (inside(mouseX, mouseY, x + 118, y + 308, 118, 18)) { this.minecraft.setScreen(new LibraryItemDropLookupScreen(this.config.toString(), this.dimensions)); return true; }
        if (inside(mouseX, mouseY, x + 244, y + 308, 88, 18)) {
            PacketDistributor.sendToServer(new LibraryRequestChestLootAdminPayload());
            return true;
        }
        if (inside(mouseX, mouseY, x + 450, y + 308, 92, 18)) {
            // The payload is sent only if commit succeeds. Commit writes back only the current
            // tab's boxes (or its selected entry), but the whole config is sent.
            if (commit()) { PacketDistributor.sendToServer(new LibrarySaveMonsterLevelsPayload(this.config.toString())); this.message = "SAVED & APPLIED"; }
            return true;
        }
        if (this.tab != 0 && this.selectedId != null && inside(mouseX, mouseY, x + 340, y + 308, 100, 18)) {
            // Removes the entry from the in-memory config at once, before any save. The reload
            // then shows defaults: 100/100/0/100 for a dimension, or blank boxes for a monster.
            // The entityLevelEnabled flag is not removed.
            this.config.getAsJsonObject(this.tab == 1 ? "dimensions" : "monsters").remove(this.selectedId);
            loadSelected();
            this.message = this.tab == 1 ? "DIMENSION RESET" : "FIXED STATS REMOVED";
            return true;
        }
        if (this.tab == 2 && this.selectedId != null
                && inside(mouseX, mouseY, x + 385, y + 268, 145, 18)) {
            this.minecraft.setScreen(new LibraryMonsterDropEditorScreen(
                    this.config.toString(), this.dimensions, this.selectedId));
            return true;
        }
        if (this.tab == 2 && this.selectedId != null
                && inside(mouseX, mouseY, x + 385, y + 212, 160, 16)) {
            this.applyWorldRulesToFixed = !this.applyWorldRulesToFixed;
            return true;
        }
        if (this.tab == 2 && this.selectedId != null
                && inside(mouseX, mouseY, x + 385, y + 196, 130, 16)) {
            this.levelSystemEnabled = !this.levelSystemEnabled;
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Returns true only when the current tab's values were parsed and written into config. On
     * failure, message is set and false is returned.
     */
    private boolean commit() {
        try {
            if (this.tab == 0) {
                JsonObject defaults = this.config.getAsJsonObject("global");
                defaults.addProperty("coordinateGrowthEnabled", this.coordinateGrowthEnabled);
                String[] keys = globalKeys();
                for (int index = 0; index < keys.length; index++) {
                    // Every global box is required: Double.parseDouble throws
                    // NumberFormatException on blank text, so a blank box counts as invalid.
                    // Negative values pass on this tab.
                    double value = Double.parseDouble(this.valueBoxes.get(index).getValue());
                    // NaN and Infinity parse successfully, so they are rejected by hand. Keys
                    // before the failing box have already been written into the global object by
                    // then.
                    if (!Double.isFinite(value)) throw new NumberFormatException();
                    defaults.addProperty(keys[index], value);
                }
            } else if (this.selectedId != null) {
                if (this.tab == 1) {
                    // Builds a fresh object that replaces the old entry entirely. A bare-number
                    // entry therefore becomes object form, and blank boxes leave their keys out.
                    JsonObject stats = new JsonObject(); String[] keys = dimensionKeys();
                    for (int index = 0; index < keys.length; index++) {
                        String value = this.valueBoxes.get(index).getValue().trim(); if (value.isEmpty()) continue;
                        double parsed = Double.parseDouble(value);
                        if (!Double.isFinite(parsed) || parsed < 0.0) throw new NumberFormatException();
                        stats.addProperty(keys[index], parsed);
                    }
                    this.config.getAsJsonObject("dimensions").add(this.selectedId, stats);
                } else {
                    // Written before any box is parsed, so the flag is stored even if a later
                    // value turns out to be invalid.
                    this.config.getAsJsonObject("entityLevelEnabled").addProperty(
                            this.selectedId, this.levelSystemEnabled);
                    JsonObject stats = new JsonObject(); String[] keys = monsterKeys(); boolean hasFixedValue = false;
                    for (int index = 0; index < keys.length; index++) {
                        String value = this.valueBoxes.get(index).getValue().trim();
                        if (value.isEmpty()) continue;
                        double parsed = Double.parseDouble(value);
                        if (!Double.isFinite(parsed) || parsed < 0.0) throw new NumberFormatException();
                        stats.addProperty(keys[index], parsed);
                        hasFixedValue = true;
                    }
                    // When all four boxes are blank, the fixed override is removed entirely and
                    // applyWorldRules is not kept.
                    if (!hasFixedValue) this.config.getAsJsonObject("monsters").remove(this.selectedId);
                    else {
                        stats.addProperty("applyWorldRules", this.applyWorldRulesToFixed);
                        this.config.getAsJsonObject("monsters").add(this.selectedId, stats);
                    }
                }
            } else { this.message = "SELECT AN ENTRY"; return false; }
            return true;
        } catch (NumberFormatException ignored) { this.message = "INVALID NUMBER"; return false; }
    }

    @Override public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // With 25 matching entries, max is 15. Scrolling down (scrollY < 0) moves one row forward
        // and scrolling up one row back, clamped to 0..15.
        if (this.tab == 0) return false;
        int max = Math.max(0, filtered().size() - 10); this.scroll += scrollY < 0 ? 1 : -1; this.scroll = Math.max(0, Math.min(this.scroll, max)); return true;
    }

    /**
     * Case-insensitive substring match on either the raw id or the display name. With an empty
     * query, the source list itself is returned rather than a copy.
     */
    private List<String> filtered() {
        List<String> source = this.tab == 1 ? this.dimensions : this.monsters;
        // searchBox is null until init has run, which counts as an empty query.
        String query = this.searchBox == null ? "" : this.searchBox.getValue().trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) return source;
        List<String> result = new ArrayList<>();
        for (String id : source) if (id.toLowerCase(Locale.ROOT).contains(query) || display(id).toLowerCase(Locale.ROOT).contains(query)) result.add(id);
        return result;
    }

    /**
     * The active tab gets the yellow fill, outline and text.
     */
    private void drawTab(GuiGraphics graphics, int x, int y, int width, String label, int index, int mouseX, int mouseY) {
        graphics.fill(x, y, x + width, y + 18, this.tab == index ? 0xff484830 : 0xff282828);
        graphics.renderOutline(x, y, width, 18, this.tab == index ? 0xffffff55 : 0xff707070);
        graphics.drawCenteredString(this.font, label, x + width / 2, y + 5, this.tab == index ? 0xffffff80 : 0xffffffff);
    }

    private void drawButton(GuiGraphics graphics, int x, int y, int width, String label, int color, int mouseX, int mouseY) {
        // Hover uses the same inside test as the click handling, so the highlight matches the
        // clickable area exactly.
        boolean hover = inside(mouseX, mouseY, x, y, width, 18); graphics.fill(x, y, x + width, y + 18, hover ? 0xff484848 : 0xff282828);
        graphics.renderOutline(x, y, width, 18, hover ? 0xffffff80 : 0xff707070); graphics.drawCenteredString(this.font, label, x + width / 2, y + 5, color);
    }

    /**
     * These strings are the JSON keys that are stored. Their order sets which box each value
     * occupies, so it must stay aligned with the label arrays in renderEditor.
     */
    private static String[] globalKeys() { return new String[]{"safeRadius", "blocksPerLevel", "healthPerLevelPercent", "damagePerLevelPercent", "armorPerLevel", "speedPerLevelPercent", "maximumHealthPercent", "maximumDamage", "maximumArmor", "maximumMovementSpeed"}; }
    private static String[] monsterKeys() { return new String[]{"maxHealth", "damagePercent", "armor", "movementSpeed"}; }
    private static String[] dimensionKeys() { return new String[]{"startHealthPercent", "startDamagePercent", "startArmorBonus", "startSpeedPercent", "safeRadius", "blocksPerLevel", "healthPerLevelPercent", "damagePerLevelPercent", "armorPerLevel", "speedPerLevelPercent", "maximumHealthPercent", "maximumDamage", "maximumArmor", "maximumMovementSpeed"}; }

    /**
     * An explicit entry in entityLevelEnabled wins; if that value cannot be read as a boolean, it
     * falls through to the default. The default is true for MONSTER-category types or for types
     * whose instance is an Enemy, and false for ids that are unparseable or unregistered.
     */
    private boolean configuredLevelState(String entityId) {
        JsonObject configured = this.config.getAsJsonObject("entityLevelEnabled");
        if (configured.has(entityId)) {
            try { return configured.get(entityId).getAsBoolean(); }
            catch (Exception ignored) {}
        }
        ResourceLocation id = ResourceLocation.tryParse(entityId);
        if (id == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(id)) return false;
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
        if (type.getCategory() == MobCategory.MONSTER) return true;
        try {
            return this.minecraft != null && this.minecraft.level != null
                    && type.create(this.minecraft.level) instanceof Enemy;
        } catch (Exception ignored) { return false; }
    }

    /**
     * Trims trailing zeros and avoids exponent form: 150.0 becomes "150", 0.250 becomes "0.25",
     * and 1.0E7 becomes "10000000".
     */
    private static String numberText(double value) { return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString(); }
    /**
     * Prefers the entity type's translated name. Otherwise it title-cases the path, so
     * "mymod:giant_fire_bat" becomes "Giant Fire Bat".
     */
    private static String display(String id) {
        ResourceLocation resource = ResourceLocation.tryParse(id);
        if (resource != null && BuiltInRegistries.ENTITY_TYPE.containsKey(resource)) {
            try {
                String translated = BuiltInRegistries.ENTITY_TYPE.get(resource).getDescription().getString();
                if (!translated.isBlank()) return translated;
            } catch (Exception ignored) {}
        }
        int colon = id.indexOf(':'); String value = colon >= 0 ? id.substring(colon + 1) : id;
        StringBuilder result = new StringBuilder();
        for (String word : value.split("_")) { if (!result.isEmpty()) result.append(' '); if (!word.isEmpty()) result.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1)); }
        return result.toString();
    }
    /**
     * Returns null when there is no level, the id cannot be parsed, creation throws, or the entity
     * is not living; render then skips the preview.
     */
    private LivingEntity createPreviewEntity(String entityId) {
        try {
            if (this.minecraft == null || this.minecraft.level == null) return null;
            ResourceLocation id = ResourceLocation.tryParse(entityId);
            if (id == null) return null;
            Entity entity = BuiltInRegistries.ENTITY_TYPE.get(id).create(this.minecraft.level);
            return entity instanceof LivingEntity living ? living : null;
        } catch (Exception ignored) { return null; }
    }

    private void renderMonsterPreview(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        int left = x + 274; int top = y + 202; int right = x + 376; int bottom = y + 288;
        graphics.fill(left, top, right, bottom, 0xff181818);
        graphics.renderOutline(left, top, right - left, bottom - top, 0xff606060);
        // The scale comes from the larger bounding-box side: 62 / size, clamped to 12..38. A size
        // of 2.0 gives 31, 0.6 gives 103 clamped to 38, and 6.0 gives 10.3 raised to 12.
        float sizeLimit = Math.max(this.previewEntity.getBbWidth(), this.previewEntity.getBbHeight());
        int scale = (int) Math.max(12.0, Math.min(38.0, 62.0 / sizeLimit));
        InventoryScreen.renderEntityInInventoryFollowsMouse(graphics, left + 2, top + 2, right - 2,
                bottom - 2, scale, 0.0F, mouseX, mouseY, this.previewEntity);
    }

    /**
     * Half-open rectangle: the right and bottom edges are outside, so adjacent areas never both
     * match.
     */
    private static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) { return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height; }

    /**
     * Returning false keeps a singleplayer world running while the screen is open.
     */
    @Override public boolean isPauseScreen() { return false; }
}
