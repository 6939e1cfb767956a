/*
 * Client screen for building and editing stat definitions, each a name plus a list of attribute or
 * custom effects with an operation, a per-point value and an optional maximum. It keeps a local
 * copy of the stat summaries it was opened with and one working LibraryStatDefinition that the
 * ADD/REMOVE button changes. SAVE and DELETE send payloads to the server and apply the same change
 * to the local list straight away. The panel origin is recomputed from the screen size in render,
 * mouseClicked and mouseScrolled from the same constants, so drawn rectangles and hit boxes must
 * be changed together. The edit boxes are created in init, which has to run before render or any
 * click handler touches them.
 */
package net.mcreator.akashiclibrary.client.stateditor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.mcreator.akashiclibrary.network.LibraryDeleteStatPayload;
import net.mcreator.akashiclibrary.network.LibrarySaveStatPayload;
import net.mcreator.akashiclibrary.network.LibraryStatAdminPayload;
import net.mcreator.akashiclibrary.set.LibrarySetAttributeRegistry;
import net.mcreator.akashiclibrary.set.LibrarySetCustomEffectRegistry;
import net.mcreator.akashiclibrary.set.LibrarySetDefinition;
import net.mcreator.akashiclibrary.stat.LibraryStatDefinition;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryStatEditorScreen extends Screen {
    private static final int WIDTH = 430;
    private static final int HEIGHT = 300;

    /**
     * Local list of saved stats; positions in it are what selectedStat, statScroll and the stat
     * rows index.
     */
    private final List<LibraryStatAdminPayload.StatData> stats;
    /**
     * Working definition: its effect list is what the right panel shows in the added view, what
     * ADD/REMOVE edits and what SAVE sends. It is replaced on select, NEW and DELETE.
     */
    private LibraryStatDefinition editing;
    /**
     * -1 means the working definition is not tied to a list entry, so SAVE appends instead of
     * replacing.
     */
    private int selectedStat = -1;
    /**
     * Index of the first visible row in each list, kept within the list size by mouseScrolled.
     */
    private int statScroll;
    private int effectScroll;
    /**
     * When true the right panel lists the working definition's effects in their stored order, so a
     * row index is also an effect index.
     */
    private boolean showingAdded;

    private EditBox nameBox;
    private EditBox searchBox;
    private EditBox valueBox;
    private EditBox maximumBox;
    /**
     * An effect is picked by source plus id; the operation counts too when isSelectedAdded decides
     * whether ADD or REMOVE applies.
     */
    private LibrarySetDefinition.EffectSourceType selectedSource;
    private String selectedEffectId;
    private LibrarySetDefinition.EffectOperation selectedOperation =
            LibrarySetDefinition.EffectOperation.ADD_VALUE;
    /**
     * Status text drawn under the buttons and set by every action that finishes.
     */
    private String message = "";

    public LibraryStatEditorScreen(List<LibraryStatAdminPayload.StatData> stats) {
        super(LibraryText.literal("Akashic Stat Editor"));
        // Copies the list so remove, set and add below never change the caller's list; null starts
        // with no saved stats.
        this.stats = stats == null ? new ArrayList<>() : new ArrayList<>(stats);
        editing = LibraryStatDefinition.createNew();
    }

    @Override
    protected void init() {
        // Centres the fixed 430x300 panel, e.g. a 854x480 GUI gives left 212 and top 90. A window
        // smaller than the panel gives a negative origin.
        int left = (width - WIDTH) / 2;
        int top = (height - HEIGHT) / 2;
        nameBox = new EditBox(font, left + 60, top + 28, 145, 16,
                LibraryText.literal("Stat Name"));
        nameBox.setMaxLength(64);
        nameBox.setValue(editing.getDisplayName());
        addRenderableWidget(nameBox);

        searchBox = new EditBox(font, left + 238, top + 28, 178, 16,
                LibraryText.literal("Search Effects"));
        searchBox.setHint(LibraryText.literal("Search..."));
        // Any edit of the filter jumps back to the first row so a shorter filtered list is not
        // shown from past its end.
        searchBox.setResponder(text -> effectScroll = 0);
        addRenderableWidget(searchBox);

        valueBox = new EditBox(font, left + 278, top + 257, 52, 16,
                LibraryText.literal("Per Point"));
        // Starting per-point value; the box keeps what was last typed or loaded after that.
        valueBox.setValue("1.0");
        addRenderableWidget(valueBox);

        maximumBox = new EditBox(font, left + 332, top + 257, 36, 16,
                LibraryText.literal("Maximum"));
        // Left blank, the maximum is read as positive infinity when an effect is added.
        maximumBox.setHint(LibraryText.literal("MAX"));
        addRenderableWidget(maximumBox);
    }

    private List<EffectEntry> getAvailableEffects() {
        List<EffectEntry> result = new ArrayList<>();
        // Before init there is no search box, and the empty query then lets every entry through.
        String query = searchBox == null
                ? ""
                : searchBox.getValue().trim().toLowerCase(Locale.ROOT);
        // Attributes are listed before custom effects. A non-empty query keeps an entry when its
        // display name or id contains it, ignoring case, e.g. "speed" matches an id containing
        // "SPEED".
        for (LibrarySetAttributeRegistry.AttributeEntry entry
                : LibrarySetAttributeRegistry.getAllAttributes()) {
            if (!query.isEmpty()
                    && !entry.getDisplayName().toLowerCase(Locale.ROOT).contains(query)
                    && !entry.getId().toLowerCase(Locale.ROOT).contains(query)) {
                continue;
            }

            result.add(new EffectEntry(
                    LibrarySetDefinition.EffectSourceType.ATTRIBUTE,
                    entry.getId(),
                    entry.getDisplayName()
            ));
        }

        for (LibrarySetCustomEffectRegistry.CustomEffectEntry entry
                : LibrarySetCustomEffectRegistry.getAllEffects()) {
            if (!query.isEmpty()
                    && !entry.getDisplayName().toLowerCase(Locale.ROOT).contains(query)
                    && !entry.getId().toLowerCase(Locale.ROOT).contains(query)) {
                continue;
            }

            result.add(new EffectEntry(
                    LibrarySetDefinition.EffectSourceType.CUSTOM,
                    entry.getId(),
                    entry.getDisplayName()
            ));
        }

        return result;
    }

    private List<EffectEntry> getShownEffects() {
        if (!showingAdded) {
            return getAvailableEffects();
        }

        List<EffectEntry> result = new ArrayList<>();
        // Built from the working definition's effects in order; names fall back to the raw id when
        // the registry has no entry.
        for (LibrarySetDefinition.SetEffect effect : editing.getEffects()) {
            result.add(new EffectEntry(
                    effect.getSourceType(),
                    effect.getEffectId(),
                    getEffectName(effect.getSourceType(), effect.getEffectId())
            ));
        }

        return result;
    }

    /**
     * Any source other than CUSTOM is looked up in the attribute registry.
     */
    private String getEffectName(LibrarySetDefinition.EffectSourceType source, String id) {
        if (source == LibrarySetDefinition.EffectSourceType.CUSTOM) {
            LibrarySetCustomEffectRegistry.CustomEffectEntry entry =
                    LibrarySetCustomEffectRegistry.findById(id);
            return entry == null ? id : entry.getDisplayName();
        }

        LibrarySetAttributeRegistry.AttributeEntry entry =
                LibrarySetAttributeRegistry.findById(id);
        return entry == null ? id : entry.getDisplayName();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Dims the whole screen behind the panel before drawing it.
        graphics.fill(0, 0, width, height, 0xA0000000);

        int left = (width - WIDTH) / 2;
        int top = (height - HEIGHT) / 2;
        graphics.fill(left, top, left + WIDTH, top + HEIGHT, 0xF0181818);
        graphics.renderOutline(left, top, WIDTH, HEIGHT, 0xFF707070);
        graphics.drawString(font, "AKASHIC STAT EDITOR", left + 12, top + 10, 0xFFFFFFFF, false);

        graphics.drawString(font, "Name", left + 12, top + 32, 0xFFC0C0C0, false);
        nameBox.render(graphics, mouseX, mouseY, partialTick);
        searchBox.render(graphics, mouseX, mouseY, partialTick);
        valueBox.render(graphics, mouseX, mouseY, partialTick);
        maximumBox.render(graphics, mouseX, mouseY, partialTick);

        graphics.fill(left + 10, top + 52, left + 210, top + 244, 0xFF202020);
        graphics.renderOutline(left + 10, top + 52, 200, 192, 0xFF505050);
        graphics.drawString(font, "SAVED STATS  " + stats.size(), left + 18, top + 59,
                0xFFFFFF80, false);
        // At most 8 rows are drawn, 19 pixels apart from top + 76; with 12 stats and statScroll 4
        // that shows indexes 4 to 11.
        int statEnd = Math.min(stats.size(), statScroll + 8);
        for (int i = statScroll; i < statEnd; i++) {
            int y = top + 76 + (i - statScroll) * 19;
            LibraryStatAdminPayload.StatData stat = stats.get(i);
            boolean active = i == selectedStat;
            boolean hovered = inside(mouseX, mouseY, left + 18, y, 184, 17);
            graphics.fill(left + 18, y, left + 202, y + 17,
                    active ? 0xFF484830 : (hovered ? 0xFF383838 : 0xFF282828));
            graphics.renderOutline(left + 18, y, 184, 17, active ? 0xFFFFFF55 : 0xFF505050);
            graphics.drawString(font, font.plainSubstrByWidth(stat.displayName(), 125),
                    left + 23, y + 5, 0xFFFFFFFF, false);
            graphics.drawString(font, "E " + stat.effects().size(), left + 174, y + 5,
                    0xFF80FF80, false);
        }

        graphics.fill(left + 220, top + 52, left + 420, top + 244, 0xFF202020);
        graphics.renderOutline(left + 220, top + 52, 200, 192, 0xFF505050);
        graphics.drawString(font, showingAdded ? "ADDED EFFECTS" : "ALL EFFECTS",
                left + 228, top + 59, 0xFFFFFF80, false);
        graphics.drawString(font, showingAdded ? "BACK" : "ADDED", left + 374, top + 59,
                0xFFFFFF80, false);

        List<EffectEntry> shown = getShownEffects();
        int effectEnd = Math.min(shown.size(), effectScroll + 8);
        for (int i = effectScroll; i < effectEnd; i++) {
            int y = top + 76 + (i - effectScroll) * 17;
            EffectEntry effect = shown.get(i);
            // The highlight compares only source and id, so several added entries for one effect
            // with different operations all light up.
            boolean active = effect.id.equals(selectedEffectId)
                    && effect.source == selectedSource;
            graphics.fill(left + 228, y, left + 412, y + 15,
                    active ? 0xFF484830 : 0xFF282828);
            graphics.renderOutline(left + 228, y, 184, 15, active ? 0xFFFFFF55 : 0xFF505050);
            String label = effect.name;
            if (showingAdded) {
                // This works out to i. It is valid as an index into getEffects because the shown
                // list was built from that list in the same order.
                int addedIndex = effectScroll + (i - effectScroll);
                if (addedIndex < editing.getEffects().size()) {
                    LibrarySetDefinition.SetEffect added = editing.getEffects().get(addedIndex);
                    label += "  " + operationSymbol(added.getOperation())
                            + formatValue(added.getValue()) + " /pt";
                    if (added.hasMaximum()) {
                        label += "  MAX " + formatValue(added.getMaximum());
                    }
                }
            }
            graphics.drawString(font, font.plainSubstrByWidth(label, 174),
                    left + 232, y + 4, 0xFFFFFFFF, false);
        }

        // For a selection made in the all view, the same name lookup used for rows resolves the
        // label.
        String selected = selectedEffectId == null ? "None" : getEffectName(selectedSource, selectedEffectId);
        graphics.drawString(font, "Selected: " + font.plainSubstrByWidth(selected, 120),
                left + 228, top + 216, 0xFFC0C0C0, false);

        drawButton(graphics, left + 220, top + 252, 54, "OP: " + operationText(),
                0xFFFFFFFF, mouseX, mouseY);
        // The label follows isSelectedAdded, which includes the operation, so cycling OP can
        // switch this between ADD and REMOVE.
        drawButton(graphics, left + 370, top + 252, 46,
                isSelectedAdded() ? "REMOVE" : "ADD", 0xFFFFFF80, mouseX, mouseY);
        drawButton(graphics, left + 10, top + 264, 54, "NEW", 0xFFFFFFFF, mouseX, mouseY);
        drawButton(graphics, left + 70, top + 264, 62, "DELETE", 0xFFFF8080, mouseX, mouseY);
        drawButton(graphics, left + 138, top + 264, 62, "SAVE", 0xFF80FF80, mouseX, mouseY);
        graphics.drawString(font, message, left + 210, top + 282, 0xFF80FF80, false);
    }

    private void drawButton(GuiGraphics graphics, int x, int y, int width,
                            String label, int color, int mouseX, int mouseY) {
        graphics.fill(x, y, x + width, y + 18,
                inside(mouseX, mouseY, x, y, width, 18) ? 0xFF484848 : 0xFF282828);
        graphics.renderOutline(x, y, width, 18, 0xFF707070);
        graphics.drawCenteredString(font, label, x + width / 2, y + 5, color);
    }

    /**
     * Button label for the current operation. operationSymbol below differs only in the trailing
     * space it adds before the value, e.g. "+2 /pt" but "BASE 0.5 /pt".
     */
    private String operationText() {
        return switch (selectedOperation) {
            case ADD_VALUE -> "+";
            case ADD_MULTIPLIED_BASE -> "BASE";
            case ADD_MULTIPLIED_TOTAL -> "TOTAL";
        };
    }

    private String operationSymbol(LibrarySetDefinition.EffectOperation operation) {
        return switch (operation) {
            case ADD_VALUE -> "+";
            case ADD_MULTIPLIED_BASE -> "BASE ";
            case ADD_MULTIPLIED_TOTAL -> "TOTAL ";
        };
    }

    /**
     * Whole numbers print without a decimal part, e.g. 3.0 gives "3". Others go through
     * BigDecimal.valueOf, which uses the double's shortest decimal text, so 0.15 gives "0.15" and
     * 1e-7 gives "0.0000001".
     */
    private String formatValue(double value) {
        if (value == Math.rint(value)) {
            return Long.toString(Math.round(value));
        }
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * True only when an effect in the working definition has the same source, id and current
     * operation as the selection.
     */
    private boolean isSelectedAdded() {
        if (selectedEffectId == null) {
            return false;
        }

        for (LibrarySetDefinition.SetEffect effect : editing.getEffects()) {
            if (effect.getSourceType() == selectedSource
                    && effect.getEffectId().equals(selectedEffectId)
                    && effect.getOperation() == selectedOperation) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button is handled here; others go to the default widget handling.
        if (button != 0) {
            return super.mouseClicked(mouseX, mouseY, button);
        }

        int left = (width - WIDTH) / 2;
        int top = (height - HEIGHT) / 2;
        // Same row geometry as render, so a click maps to the stat drawn under the pointer.
        int statEnd = Math.min(stats.size(), statScroll + 8);
        for (int i = statScroll; i < statEnd; i++) {
            int y = top + 76 + (i - statScroll) * 19;
            if (inside(mouseX, mouseY, left + 18, y, 184, 17)) {
                selectStat(i);
                return true;
            }
        }

        // This 48x18 box covers the BACK/ADDED label drawn at left + 374, top + 59.
        if (inside(mouseX, mouseY, left + 368, top + 54, 48, 18)) {
            showingAdded = !showingAdded;
            effectScroll = 0;
            return true;
        }

        // Rebuilt from the current view and search text, so rows match what was last drawn as long
        // as neither changed in between.
        List<EffectEntry> shown = getShownEffects();
        int effectEnd = Math.min(shown.size(), effectScroll + 8);
        for (int i = effectScroll; i < effectEnd; i++) {
            int y = top + 76 + (i - effectScroll) * 17;
            if (inside(mouseX, mouseY, left + 228, y, 184, 15)) {
                EffectEntry effect = shown.get(i);
                selectedSource = effect.source;
                selectedEffectId = effect.id;
                // Loads operation, value and maximum from the clicked added entry, whose row index
                // is also its effect index. In the all view only the maximum is cleared; value and
                // operation carry over.
                if (showingAdded) {
                    LibrarySetDefinition.SetEffect added = editing.getEffects().get(i);
                    selectedOperation = added.getOperation();
                    // Double.toString writes whole values as "2.0", unlike the maximum box, which
                    // uses formatValue.
                    valueBox.setValue(Double.toString(added.getValue()));
                    maximumBox.setValue(added.hasMaximum()
                            ? formatValue(added.getMaximum())
                            : "");
                } else {
                    maximumBox.setValue("");
                }
                return true;
            }
        }

        if (inside(mouseX, mouseY, left + 220, top + 252, 54, 18)) {
            // Each click steps ADD_VALUE to ADD_MULTIPLIED_BASE to ADD_MULTIPLIED_TOTAL and back
            // to ADD_VALUE.
            selectedOperation = switch (selectedOperation) {
                case ADD_VALUE -> LibrarySetDefinition.EffectOperation.ADD_MULTIPLIED_BASE;
                case ADD_MULTIPLIED_BASE -> LibrarySetDefinition.EffectOperation.ADD_MULTIPLIED_TOTAL;
                case ADD_MULTIPLIED_TOTAL -> LibrarySetDefinition.EffectOperation.ADD_VALUE;
            };
            return true;
        }

        if (inside(mouseX, mouseY, left + 370, top + 252, 46, 18)) {
            toggleSelectedEffect();
            return true;
        }

        // NEW resets the stat, name and maximum, but the selected effect, value box, operation and
        // panel view stay as they were.
        if (inside(mouseX, mouseY, left + 10, top + 264, 54, 18)) {
            selectedStat = -1;
            editing = LibraryStatDefinition.createNew();
            nameBox.setValue(editing.getDisplayName());
            maximumBox.setValue("");
            message = "NEW STAT";
            return true;
        }

        if (inside(mouseX, mouseY, left + 70, top + 264, 62, 18)) {
            // Only acts on a saved, selected stat. The delete request carries the working
            // definition's id, set by selectStat or by the last SAVE. Removing the entry moves
            // every later stat up one index.
            if (selectedStat >= 0 && selectedStat < stats.size()) {
                PacketDistributor.sendToServer(
                        new LibraryDeleteStatPayload(editing.getInternalId()));
                stats.remove(selectedStat);
                selectedStat = -1;
                editing = LibraryStatDefinition.createNew();
                nameBox.setValue(editing.getDisplayName());
                message = "DELETED";
            }
            return true;
        }

        if (inside(mouseX, mouseY, left + 138, top + 264, 62, 18)) {
            saveEditing();
            return true;
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Rebuilds the working definition from the payload data so edits never touch the stored
     * StatData.
     */
    private void selectStat(int index) {
        selectedStat = index;
        LibraryStatAdminPayload.StatData stat = stats.get(index);
        editing = new LibraryStatDefinition(stat.internalId(), stat.displayName());
        for (LibraryStatAdminPayload.EffectData effect : stat.effects()) {
            editing.addEffect(effect.sourceType(), effect.effectId(),
                    effect.operation(), effect.value(), effect.maximum());
        }
        nameBox.setValue(editing.getDisplayName());
        // Opens the added view and loads the first effect into the selection and input boxes so it
        // can be inspected or removed at once.
        showingAdded = true;
        effectScroll = 0;

        if (!editing.getEffects().isEmpty()) {
            LibrarySetDefinition.SetEffect first = editing.getEffects().get(0);
            selectedSource = first.getSourceType();
            selectedEffectId = first.getEffectId();
            selectedOperation = first.getOperation();
            valueBox.setValue(Double.toString(first.getValue()));
            maximumBox.setValue(first.hasMaximum() ? formatValue(first.getMaximum()) : "");
        } else {
            selectedEffectId = null;
            maximumBox.setValue("");
        }

        message = "EDITING";
    }

    private void toggleSelectedEffect() {
        // Nothing is selected yet, so the button does nothing.
        if (selectedEffectId == null) {
            return;
        }

        // Removal matches source, id and operation, the same test that made the button read
        // REMOVE.
        if (isSelectedAdded()) {
            editing.removeEffect(selectedSource, selectedEffectId, selectedOperation);
            message = "EFFECT REMOVED";
            return;
        }

        try {
            // Text that does not parse sets INVALID VALUE. A non-finite value such as "Infinity"
            // or "NaN", which parseDouble accepts, returns with the message unchanged.
            double value = Double.parseDouble(valueBox.getValue());
            if (!Double.isFinite(value)) {
                return;
            }

            // A blank maximum becomes positive infinity. A typed "Infinity" is also let through,
            // since only NaN is rejected here.
            double maximum = maximumBox.getValue().trim().isEmpty()
                    ? Double.POSITIVE_INFINITY
                    : Double.parseDouble(maximumBox.getValue().trim());
            if (Double.isNaN(maximum)) {
                return;
            }

            editing.addEffect(selectedSource, selectedEffectId,
                    selectedOperation, value, maximum);
            message = "EFFECT ADDED";
        } catch (NumberFormatException ignored) {
            message = "INVALID VALUE";
        }
    }

    /**
     * Needs a non-blank trimmed name; the effect list is copied into payload records in its
     * current order.
     */
    private void saveEditing() {
        String name = nameBox.getValue().trim();
        if (name.isEmpty()) {
            message = "NAME REQUIRED";
            return;
        }

        List<LibraryStatAdminPayload.EffectData> effects = new ArrayList<>();
        for (LibrarySetDefinition.SetEffect effect : editing.getEffects()) {
            effects.add(new LibraryStatAdminPayload.EffectData(effect.getSourceType(),
                    effect.getEffectId(), effect.getOperation(),
                    effect.getValue(), effect.getMaximum()));
        }

        // The local list is updated right after sending, without waiting for any reply from the
        // server.
        PacketDistributor.sendToServer(new LibrarySaveStatPayload(editing.getInternalId(), name, effects));
        LibraryStatAdminPayload.StatData data = new LibraryStatAdminPayload.StatData(
                editing.getInternalId(), name, effects);
        // A saved stat is replaced in place. A new one is appended and becomes selected, so a
        // second SAVE replaces it instead of adding a copy.
        if (selectedStat >= 0 && selectedStat < stats.size()) {
            stats.set(selectedStat, data);
        } else {
            stats.add(data);
            selectedStat = stats.size() - 1;
        }
        // Keeps the working definition's name in step with the trimmed text that was sent.
        editing.setDisplayName(name);
        message = "SAVED";
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int left = (width - WIDTH) / 2;
        // The split at left + 215 falls in the gap between the stat panel, ending at left + 210,
        // and the effect panel, starting at left + 220.
        if (mouseX < left + 215) {
            statScroll += (scrollY < 0 ? 1 : -1);
            // Keeps the window full where possible, e.g. 12 stats allow statScroll 0 to 4, and any
            // count up to 8 pins it at 0.
            statScroll = Math.max(0, Math.min(statScroll, Math.max(0, stats.size() - 8)));
        } else {
            int max = getShownEffects().size();
            effectScroll += (scrollY < 0 ? 1 : -1);
            effectScroll = Math.max(0, Math.min(effectScroll, Math.max(0, max - 8)));
        }
        // Scrolling is always consumed, even where no list lies under the pointer.
        return true;
    }

    /**
     * Half-open test: the right and bottom edges count as outside, so adjacent rows never share a
     * pixel.
     */
    private static boolean inside(double mouseX, double mouseY,
                                  int x, int y, int width, int height) {
        return mouseX >= x && mouseX < x + width
                && mouseY >= y && mouseY < y + height;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * One row of the effect panel: the registry source, the id used for matching, and the display
     * name.
     */
    private record EffectEntry(LibrarySetDefinition.EffectSourceType source,
                               String id, String name) {
    }
}
