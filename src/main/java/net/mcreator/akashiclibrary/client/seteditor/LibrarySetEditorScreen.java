/*
 * Client screen for editing one set definition: its display name, up to 27 requirement items, an
 * icon item and a list of effects, each keyed by source type, effect id and operation and carrying
 * a numeric value. The constructor seeds the requirement slots and icon from the definition, and
 * init builds three edit boxes inside a centred 430x300 panel. render redraws everything from the
 * fields each frame, while mouseClicked and mouseScrolled hit-test the same hard-coded rectangles
 * and change those fields. Effect additions and removals go straight into editingDefinition;
 * saveEditingSet collects everything into one payload for the server. The effect list layout
 * (namespace headers, then a custom header and custom rows) is rebuilt the same way in rendering,
 * scrolling and clicking, so the three must stay in step.
 */
package net.mcreator.akashiclibrary.client.seteditor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.mcreator.akashiclibrary.network.LibraryRequestSetAdminListPayload;
import net.mcreator.akashiclibrary.network.LibrarySaveSetPayload;
import net.mcreator.akashiclibrary.set.LibrarySetAttributeRegistry;
import net.mcreator.akashiclibrary.set.LibrarySetCustomEffectRegistry;
import net.mcreator.akashiclibrary.set.LibrarySetDefinition;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

/**
 * Every screen coordinate is an offset from the panel's top-left corner, recomputed in each method
 * from the current width and height, so a drawn rectangle and its click test only line up while
 * both use the same offsets.
 */
public final class LibrarySetEditorScreen extends Screen {
    private static final int GUI_WIDTH = 430;
    private static final int GUI_HEIGHT = 300;

    private static final int SLOT_SIZE = 18;
    private static final int REQUIREMENT_COLUMNS = 9;
    private static final int REQUIREMENT_ROWS = 3;
    /**
     * 9 columns by 3 rows gives 27 requirement slots.
     */
    private static final int REQUIREMENT_SLOT_COUNT = REQUIREMENT_COLUMNS * REQUIREMENT_ROWS;

    private final LibrarySetDefinition editingDefinition;

    /**
     * After construction no element is null: vacant slots hold ItemStack.EMPTY and filled ones
     * hold single-count copies.
     */
    private final ItemStack[] requirementSlots = new ItemStack[REQUIREMENT_SLOT_COUNT];

    private ItemStack iconStack = ItemStack.EMPTY;
    /**
     * While true, clicking an inventory slot sets the icon instead of adding a requirement.
     */
    private boolean selectingSetIcon = false;

    private EditBox setNameBox;
    /**
     * Index of the first logical row shown in the effect list, header rows included; render and
     * mouseScrolled clamp it to the current filtered list.
     */
    private int attributeScroll = 0;
    /**
     * Together with selectedEffectCustom this identifies the selection, because the same id may
     * appear in both the attribute list and the custom list.
     */
    private String selectedEffectId = null;
    private boolean selectedEffectCustom = false;
    /**
     * The operation is part of an effect's key, so one effect id can be added once per operation.
     */
    private LibrarySetDefinition.EffectOperation selectedOperation = LibrarySetDefinition.EffectOperation.ADD_VALUE;
    private EditBox effectValueBox;
    private EditBox effectSearchBox;
    /**
     * An empty string hides the message; it is drawn in the colour stored alongside it.
     */
    private String effectEditorMessage = "";
    private int effectEditorMessageColor = 0xFF80FF80;
    private boolean showingAddedEffects = false;
    private int addedEffectScroll = 0;

    /**
     * Changed only by saveEditingSet, so NAME? or SAVED stays on the button until the next apply
     * click.
     */
    private String applyButtonText = "APPLY";
    private int applyButtonTextColor = 0xFFFFFFFF;

    public LibrarySetEditorScreen() {
        this(LibrarySetDefinition.createNew());
    }

    public LibrarySetEditorScreen(LibrarySetDefinition definition) {
        super(LibraryText.literal("Akashic Set Editor"));

        // A null definition falls back to a fresh one, so editingDefinition is never null.
        this.editingDefinition = definition == null ? LibrarySetDefinition.createNew() : definition;

        // Fills every slot with EMPTY first, so slots the definition does not use are vacant
        // rather than null.
        for (int index = 0; index < requirementSlots.length; index++)
            requirementSlots[index] = ItemStack.EMPTY;

        // index moves forward only when a stack is placed, so usable ids pack into the first slots
        // in their stored order and any beyond 27 are dropped.
        int index = 0;
        for (String itemId : editingDefinition.getRequirementItemIds()) {
            if (index >= requirementSlots.length)
                break;

            ItemStack stack = LibraryItemIdentity.stack(itemId);

            // Ids whose stack is empty or a barrier are skipped and take up no slot.
            if (!stack.isEmpty() && stack.getItem() != Items.BARRIER)
                requirementSlots[index++] = stack;
        }

        // tryParse yields null for a malformed id, and the registry check leaves the icon empty
        // for an unregistered one.
        ResourceLocation iconId = ResourceLocation.tryParse(editingDefinition.getIconItemId());

        if (iconId != null && BuiltInRegistries.ITEM.containsKey(iconId))
            iconStack = new ItemStack(BuiltInRegistries.ITEM.get(iconId));
    }

    @Override
    protected void init() {
        super.init();

        // Centres the panel; on a 854x480 screen this gives x = 212 and y = 90.
        int x = (width - GUI_WIDTH) / 2;
        int y = (height - GUI_HEIGHT) / 2;

        setNameBox = new EditBox(font, x + 62, y + 25, 158, 15, LibraryText.literal("Set Name"));
        setNameBox.setMaxLength(64);
        // Seeded from the definition's display name each time init runs.
        setNameBox.setValue(editingDefinition.getDisplayName());
        setNameBox.setBordered(true);
        addRenderableWidget(setNameBox);

        effectValueBox = new EditBox(font, x + 264, y + 257, 70, 15, LibraryText.literal("Effect Value"));
        effectValueBox.setMaxLength(16);
        // Default text, parsed by addSelectedEffect when an effect is added.
        effectValueBox.setValue("1.0");
        effectValueBox.setBordered(true);
        addRenderableWidget(effectValueBox);

        effectSearchBox = new EditBox(font, x + 266, y + 66, 140, 14, LibraryText.literal("Search Effects"));
        effectSearchBox.setHint(LibraryText.literal("Search..."));
        effectSearchBox.setMaxLength(64);
        // Any change to the search text jumps the list back to the top, so an old offset does not
        // point past a shorter filtered list.
        effectSearchBox.setResponder(value -> attributeScroll = 0);
        addRenderableWidget(effectSearchBox);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Dims the whole screen behind the panel.
        graphics.fill(0, 0, width, height, 0x80000000);

        int x = (width - GUI_WIDTH) / 2;
        int y = (height - GUI_HEIGHT) / 2;

        graphics.fill(x, y, x + GUI_WIDTH, y + GUI_HEIGHT, 0xE0101010);
        graphics.renderOutline(x, y, GUI_WIDTH, GUI_HEIGHT, 0xFF707070);

        Component title = LibraryText.literal("AKASHIC SET EDITOR");
        graphics.drawString(font, title, x + 10, y + 9, 0xFFFFFFFF, false);

        graphics.drawString(font, "Set Name", x + 10, y + 29, 0xFFC0C0C0, false);

        graphics.drawString(font, "REQUIREMENTS", x + 10, y + 51, 0xFFFFFFFF, false);
        renderRequirementSlots(graphics, x, y, mouseX, mouseY);
        graphics.drawCenteredString(font, "SET ICON", x + 91, y + 120, 0xFFFFFFFF);
        renderIconSlot(graphics, x, y, mouseX, mouseY);

        // Apply button rectangle; mouseClicked tests the same 56,158,70x18 box.
        int applyX = x + 56;
        int applyY = y + 158;
        boolean applyHovered = isInside(mouseX, mouseY, applyX, applyY, 70, 18);

        graphics.fill(applyX, applyY, applyX + 70, applyY + 18, applyHovered ? 0xFF454545 : 0xFF282828);
        graphics.renderOutline(applyX, applyY, 70, 18, applyHovered ? 0xFFFFFFFF : 0xFF707070);

        Component applyText = LibraryText.literal(applyButtonText);
        // Hover colour takes priority over the status colour set by saveEditingSet.
        graphics.drawCenteredString(font, applyText, applyX + 35, applyY + 5, applyHovered ? 0xFFFFFF80 : applyButtonTextColor);

        int manageX = x + 132;
        int manageY = y + 158;
        boolean manageHovered = isInside(mouseX, mouseY, manageX, manageY, 52, 18);

        graphics.fill(manageX, manageY, manageX + 52, manageY + 18, manageHovered ? 0xFF454545 : 0xFF282828);
        graphics.renderOutline(manageX, manageY, 52, 18, manageHovered ? 0xFFFFFFFF : 0xFF707070);
        graphics.drawCenteredString(font, "MANAGE", manageX + 26, manageY + 5, 0xFFFFFFFF);

        renderPlayerInventory(graphics, x, y, mouseX, mouseY);
        renderEffectPanelPlaceholder(graphics, x, y, mouseX, mouseY);

        // Super's render is not called, so the edit boxes are drawn here by hand, after the panel
        // fills so they sit on top.
        if (setNameBox != null)
            setNameBox.render(graphics, mouseX, mouseY, partialTick);

        if (effectValueBox != null)
            effectValueBox.render(graphics, mouseX, mouseY, partialTick);

        // The search box is hidden while the added-effects list is shown.
        if (effectSearchBox != null && !showingAddedEffects)
            effectSearchBox.render(graphics, mouseX, mouseY, partialTick);
    }

    private void renderRequirementSlots(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        int startX = x + 10;
        int startY = y + 64;

        for (int index = 0; index < REQUIREMENT_SLOT_COUNT; index++) {
            // Maps a slot index to a grid cell; index 10 gives column 1, row 1, drawn at x+28,
            // y+82.
            int column = index % REQUIREMENT_COLUMNS;
            int row = index / REQUIREMENT_COLUMNS;

            int slotX = startX + column * SLOT_SIZE;
            int slotY = startY + row * SLOT_SIZE;

            renderGhostSlot(graphics, slotX, slotY, requirementSlots[index], mouseX, mouseY);
        }
    }

    private void renderIconSlot(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        int slotX = x + 82;
        int slotY = y + 133;
        boolean hovered = isInside(mouseX, mouseY, slotX, slotY, SLOT_SIZE, SLOT_SIZE);

        graphics.fill(slotX, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE, hovered ? 0xFF505050 : 0xFF303030);
        // The yellow selecting outline wins over the hover outline.
        graphics.renderOutline(slotX, slotY, SLOT_SIZE, SLOT_SIZE, selectingSetIcon ? 0xFFFFFF55 : (hovered ? 0xFFFFFFFF : 0xFF707070));

        if (iconStack != null && !iconStack.isEmpty()) {
            graphics.renderItem(iconStack, slotX + 1, slotY + 1);

            if (hovered)
                graphics.renderTooltip(font, iconStack, mouseX, mouseY);
        }

        if (selectingSetIcon) {
            graphics.drawString(font, "Select item", slotX + SLOT_SIZE + 5, slotY + 5, 0xFFFFFF55, false);
        }
    }

    private void renderPlayerInventory(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        Minecraft minecraft = Minecraft.getInstance();
        Player player = minecraft.player;

        if (player == null)
            return;

        graphics.drawString(font, "PLAYER INVENTORY", x + 10, y + 190, 0xFFFFFFFF, false);

        int startX = x + 10;
        int startY = y + 203;

        // Main inventory rows start at slot 9; slots 0-8 are the hotbar.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Slot 9 onwards is the main inventory; row 2, column 3 reads inventory slot 9 +
                // 18 + 3 = 30.
                int inventoryIndex = 9 + row * 9 + column;
                ItemStack stack = player.getInventory().getItem(inventoryIndex);

                int slotX = startX + column * SLOT_SIZE;
                int slotY = startY + row * SLOT_SIZE;

                renderInventorySlot(graphics, slotX, slotY, stack, mouseX, mouseY);
            }
        }

        // Three rows of 18 take 54 pixels, so the hotbar sits 8 pixels below them.
        int hotbarY = startY + 62;

        for (int column = 0; column < 9; column++) {
            ItemStack stack = player.getInventory().getItem(column);

            int slotX = startX + column * SLOT_SIZE;
            renderInventorySlot(graphics, slotX, hotbarY, stack, mouseX, mouseY);
        }
    }

    private void renderEffectPanelPlaceholder(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        int panelX = x + 190;
        int panelY = y + 48;
        int panelWidth = 228;
        int panelHeight = 238;

        graphics.fill(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xFF181818);
        graphics.renderOutline(panelX, panelY, panelWidth, panelHeight, 0xFF505050);

        graphics.drawString(font, showingAddedEffects ? "ADDED EFFECTS" : "SET EFFECTS", panelX + 8, panelY + 8, 0xFFFFFFFF, false);

        Minecraft minecraft = Minecraft.getInstance();
        Player player = minecraft.player;

        if (player == null)
            return;

        // Both lists are rebuilt every frame from the registries and the current search text.
        List<LibrarySetAttributeRegistry.AttributeEntry> attributes = getFilteredAttributes(player);
        List<LibrarySetCustomEffectRegistry.CustomEffectEntry> customEffects = getFilteredCustomEffects();
        int namespaceRows = 0;
        String previousNamespace = null;

        // A header is counted each time the namespace differs from the previous entry, so the
        // count only matches one header per namespace when entries of a namespace are adjacent;
        // the drawing loop below uses the same rule.
        for (LibrarySetAttributeRegistry.AttributeEntry entry : attributes) {
            if (!entry.getNamespace().equals(previousNamespace)) {
                namespaceRows++;
                previousNamespace = entry.getNamespace();
            }
        }

        // Each namespace and the custom section get a header row of their own.
        int totalRows = attributes.size() + namespaceRows + (customEffects.isEmpty() ? 0 : 1) + customEffects.size();
        // Example: three minecraft attributes, two from another namespace and one custom effect
        // give 5 + 2 + 1 + 1 = 9 rows.
        int contentX = panelX + 8;
        int contentY = panelY + 44;
        int selectedBoxTop = panelY + 154;
        // 154 - 44 - 6 = 104 pixels of list, so 104 / 12 gives 8 visible rows.
        int contentHeight = selectedBoxTop - contentY - 6;
        int rowHeight = 12;
        int visibleRows = Math.max(1, contentHeight / rowHeight);
        // With 9 rows and 8 visible, scrolling can move by at most one row.
        int maxAttributeScroll = Math.max(0, totalRows - visibleRows);
        // Clamped each frame because a new search can shrink the list below the current offset.
        attributeScroll = Math.max(0, Math.min(attributeScroll, maxAttributeScroll));

        // The added-effects list has no header rows, so its limit comes straight from the effect
        // count.
        int displayedMaxScroll = showingAddedEffects
                ? Math.max(0, editingDefinition.getEffectCount() - visibleRows)
                : maxAttributeScroll;

        int displayedScroll = showingAddedEffects ? addedEffectScroll : attributeScroll;

        if (displayedMaxScroll > 0) {
            // Shown 1-based: offset 0 with a maximum of 1 reads "1 / 2".
            String scrollText = (displayedScroll + 1) + " / " + (displayedMaxScroll + 1);
            int scrollTextWidth = font.width(scrollText);
            graphics.drawString(font, scrollText, panelX + panelWidth - scrollTextWidth - 68, panelY + 8, 0xFF808080, false);
        }

        int boxY = selectedBoxTop;
        graphics.fill(panelX + 6, boxY, panelX + panelWidth - 6, panelY + panelHeight - 6, 0xFF202020);
        // Height 238 - 160 = 78 makes the box run from 154 down to 232, the same bottom as the
        // fill above.
        graphics.renderOutline(panelX + 6, boxY, panelWidth - 12, panelHeight - 160, 0xFF505050);

        graphics.drawString(font, "SELECTED", panelX + 12, boxY + 7, 0xFFFFFF80, false);

        // The same label reads ADDED n in list mode and BACK in added mode; mouseClicked toggles
        // the mode from a box near the panel's top-right.
        String addedText = showingAddedEffects ? "BACK" : "ADDED " + editingDefinition.getEffectCount();
        int addedTextWidth = font.width(addedText);
        int addedTextX = panelX + panelWidth - addedTextWidth - 8;
        int addedTextY = panelY + 8;
        graphics.drawString(font, addedText, addedTextX, addedTextY, 0xFFFFFF80, false);

        if (!effectEditorMessage.isEmpty()) {
            int messageWidth = font.width(effectEditorMessage);
            int messageX = panelX + panelWidth - messageWidth - 12;
            graphics.drawString(font, effectEditorMessage, messageX, boxY + 7, effectEditorMessageColor, false);
        }

        String selectedName = getSelectedEffectDisplayName(player);
        // Grey when nothing is selected, so "None" reads as a placeholder.
        int selectedNameColor = selectedEffectId == null ? 0xFF808080 : 0xFFFFFFFF;

        graphics.drawString(font, selectedName, panelX + 12, boxY + 20, selectedNameColor, false);

        graphics.drawString(font, "Operation", panelX + 12, boxY + 38, 0xFFC0C0C0, false);

        String operationName = getOperationDisplayName(selectedOperation);
        int opboxX = panelX + 74;
        int opboxY = boxY + 34;
        int opboxWidth = 118;
        int opboxHeight = 16;

        graphics.fill(opboxX, opboxY, opboxX + opboxWidth, opboxY + opboxHeight, 0xFF282828);
        graphics.renderOutline(opboxX, opboxY, opboxWidth, opboxHeight, 0xFF707070);
        graphics.drawCenteredString(font, operationName, opboxX + opboxWidth / 2, opboxY + 4, 0xFFFFFFFF);

        graphics.drawString(font, "Value", panelX + 12, boxY + 58, 0xFFC0C0C0, false);

        int addBoxX = panelX + 150;
        int addBoxY = boxY + 55;
        int addBoxWidth = 58;
        int addBoxHeight = 18;
        boolean addHovered = isInside(mouseX, mouseY, addBoxX, addBoxY, addBoxWidth, addBoxHeight);
        // The button turns into REMOVE when the selected source, id and operation are already in
        // the definition.
        boolean added = isSelectedEffectAdded();
        String addButtonText = added ? "REMOVE" : "ADD";

        graphics.fill(addBoxX, addBoxY, addBoxX + addBoxWidth, addBoxY + addBoxHeight,
                added ? (addHovered ? 0xFF703838 : 0xFF482828) : (addHovered ? 0xFF454545 : 0xFF282828));
        graphics.renderOutline(addBoxX, addBoxY, addBoxWidth, addBoxHeight,
                addHovered ? 0xFFFFFFFF : 0xFF707070);

        graphics.drawCenteredString(font, addButtonText, addBoxX + addBoxWidth / 2, addBoxY + 5,
                addHovered ? 0xFFFFFF80 : 0xFFFFFFFF);

        // The selected-effect box above is shared by both modes; only the list area differs.
        if (showingAddedEffects) {
            renderAddedEffectRows(graphics, contentX + 4, contentY, panelWidth - 24, visibleRows, rowHeight);
            return;
        }

        // logicalRow counts every row, including those scrolled past, while drawnRows counts only
        // painted rows; a row is painted once logicalRow reaches attributeScroll. With
        // attributeScroll 1, the first namespace header is skipped and its first attribute is
        // drawn at the top.
        int drawnRows = 0;
        int logicalRow = 0;
        int drawY = contentY;
        String lastNamespace = null;

        for (LibrarySetAttributeRegistry.AttributeEntry entry : attributes) {
            String namespace = entry.getNamespace();

            if (!namespace.equals(lastNamespace)) {
                if (logicalRow >= attributeScroll && drawnRows < visibleRows) {
                    graphics.drawString(font, namespace, contentX, drawY, 0xFF808080, false);
                    drawY += rowHeight;
                    drawnRows++;
                }

                logicalRow++;
                lastNamespace = namespace;

                // Stops as soon as the visible rows are full, so the rest of the list is not
                // walked.
                if (drawnRows >= visibleRows)
                    return;
            }

            if (logicalRow >= attributeScroll && drawnRows < visibleRows) {
                renderEffectRow(graphics, contentX + 4, drawY, panelWidth - 24, entry.getId(), entry.getDisplayName(), false);
                drawY += rowHeight;
                drawnRows++;
            }

            logicalRow++;

            if (drawnRows >= visibleRows)
                return;
        }

        // The custom header appears only when at least one custom effect survives the search
        // filter.
        if (!customEffects.isEmpty()) {
            if (logicalRow >= attributeScroll && drawnRows < visibleRows) {
                graphics.drawString(font, "akashic_library : CUSTOM", contentX, drawY, 0xFFFFFF80, false);
                drawY += rowHeight;
                drawnRows++;
            }

            logicalRow++;

            if (drawnRows >= visibleRows)
                return;
        }

        for (LibrarySetCustomEffectRegistry.CustomEffectEntry entry : customEffects) {
            if (logicalRow >= attributeScroll && drawnRows < visibleRows) {
                renderEffectRow(graphics, contentX + 4, drawY, panelWidth - 24, entry.getId(), entry.getDisplayName(), true);
                drawY += rowHeight;
                drawnRows++;
            }

            logicalRow++;

            if (drawnRows >= visibleRows)
                return;
        }
    }

    private void renderEffectRow(GuiGraphics graphics, int x, int y, int width, String effectId, String displayName, boolean custom) {
        // The custom flag must match as well, so an id found in both lists highlights only the row
        // from the selected source.
        boolean selected = effectId != null && effectId.equals(selectedEffectId) && custom == selectedEffectCustom;

        if (selected) {
            graphics.fill(x, y - 1, x + width, y + 10, 0xFF404040);
            graphics.renderOutline(x, y - 1, width, 11, 0xFFFFFF55);
        }

        graphics.drawString(font, displayName, x + 4, y, selected ? 0xFFFFFF55 : 0xFFFFFFFF, false);
    }

    private void renderAddedEffectRows(GuiGraphics graphics, int x, int y, int width, int visibleRows, int rowHeight) {
        List<LibrarySetDefinition.SetEffect> effects = editingDefinition.getEffects();
        // Uses the same visible row count as the attribute list; removals can shrink the list,
        // hence the clamp below.
        int maxScroll = Math.max(0, effects.size() - visibleRows);
        addedEffectScroll = Math.max(0, Math.min(addedEffectScroll, maxScroll));

        if (effects.isEmpty()) {
            graphics.drawString(font, "No effects added", x + 4, y, 0xFF808080, false);
            return;
        }

        // Draws at most visibleRows entries starting at the scroll offset.
        int endIndex = Math.min(effects.size(), addedEffectScroll + visibleRows);

        for (int index = addedEffectScroll; index < endIndex; index++) {
            LibrarySetDefinition.SetEffect effect = effects.get(index);
            // A row is highlighted only when source, id and operation all match the selection.
            boolean selected = effect.getEffectId().equals(selectedEffectId)
                    && effect.getSourceType() == getSelectedEffectSourceType()
                    && effect.getOperation() == selectedOperation;

            if (selected) {
                graphics.fill(x, y - 1, x + width, y + 10, 0xFF404040);
                graphics.renderOutline(x, y - 1, width, 11, 0xFFFFFF55);
            }

            // The short operation name plus the value, e.g. "BASE 0.5"; value text is drawn
            // right-aligned in green.
            String valueText = getOperationShortName(effect.getOperation()) + " " + Double.toString(effect.getValue());
            int valueWidth = font.width(valueText);
            // The name is cut to fit beside the value text, but never to less than 20 pixels.
            String name = font.plainSubstrByWidth(getEffectDisplayName(effect), Math.max(20, width - valueWidth - 12));

            graphics.drawString(font, name, x + 4, y, selected ? 0xFFFFFF55 : 0xFFFFFFFF, false);
            graphics.drawString(font, valueText, x + width - valueWidth - 4, y, 0xFF80FF80, false);
            y += rowHeight;
        }
    }

    /**
     * Requirement slots draw no count decorations, unlike inventory slots, since they always hold
     * one item.
     */
    private void renderGhostSlot(GuiGraphics graphics, int x, int y, ItemStack stack, int mouseX, int mouseY) {
        boolean hovered = isInside(mouseX, mouseY, x, y, SLOT_SIZE, SLOT_SIZE);

        graphics.fill(x, y, x + SLOT_SIZE, y + SLOT_SIZE, hovered ? 0xFF505050 : 0xFF303030);
        graphics.renderOutline(x, y, SLOT_SIZE, SLOT_SIZE, hovered ? 0xFFFFFFFF : 0xFF707070);

        if (stack != null && !stack.isEmpty()) {
            graphics.renderItem(stack, x + 1, y + 1);

            if (hovered)
                graphics.renderTooltip(font, stack, mouseX, mouseY);
        }
    }

    private void renderInventorySlot(GuiGraphics graphics, int x, int y, ItemStack stack, int mouseX, int mouseY) {
        boolean hovered = isInside(mouseX, mouseY, x, y, SLOT_SIZE, SLOT_SIZE);

        graphics.fill(x, y, x + SLOT_SIZE, y + SLOT_SIZE, hovered ? 0xFF484848 : 0xFF282828);
        graphics.renderOutline(x, y, SLOT_SIZE, SLOT_SIZE, hovered ? 0xFFFFFFFF : 0xFF606060);

        if (stack != null && !stack.isEmpty()) {
            graphics.renderItem(stack, x + 1, y + 1);
            graphics.renderItemDecorations(font, stack, x + 1, y + 1);

            if (hovered)
                graphics.renderTooltip(font, stack, mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int x = (width - GUI_WIDTH) / 2;
        int y = (height - GUI_HEIGHT) / 2;

        // Hit tests run in order and the first match consumes the click; the apply box is checked
        // first.
        if (button == 0 && isInside(mouseX, mouseY, x + 56, y + 158, 70, 18)) {
            saveEditingSet();
            return true;
        }

        if (button == 0 && isInside(mouseX, mouseY, x + 132, y + 158, 52, 18)) {
            // MANAGE only sends an empty request payload; nothing on this screen changes.
            PacketDistributor.sendToServer(new LibraryRequestSetAdminListPayload());
            return true;
        }

        int effectPanelX = x + 190;
        int effectPanelY = y + 48;

        // Toggles between the filtered effect list and the added-effects list, and clears any
        // status message.
        if (button == 0 && isInside(mouseX, mouseY, effectPanelX + 160, effectPanelY + 4, 62, 18)) {
            showingAddedEffects = !showingAddedEffects;

            // Hiding the box as well as skipping its render keeps it out of the way while the
            // added list is shown.
            if (effectSearchBox != null)
                effectSearchBox.visible = !showingAddedEffects;

            effectEditorMessage = "";
            return true;
        }

        int selectedBoxY = effectPanelY + 154;
        int operationBoxX = effectPanelX + 74;
        int operationBoxY = selectedBoxY + 34;

        if (button == 0 && isInside(mouseX, mouseY, operationBoxX, operationBoxY, 118, 16)) {
            cycleSelectedOperation();
            return true;
        }

        int addBoxX = effectPanelX + 150;
        int addBoxY = selectedBoxY + 55;

        if (button == 0 && isInside(mouseX, mouseY, addBoxX, addBoxY, 58, 18)) {
            addSelectedEffect();
            return true;
        }

        // Only left clicks reach the effect list; a click inside the panel but outside the list
        // rows returns false and falls through to the checks below, none of which overlap the
        // panel.
        if (button == 0 && handleEffectClick(mouseX, mouseY, x, y))
            return true;

        int iconX = x + 82;
        int iconY = y + 133;

        // Any button on the icon slot is consumed: left toggles selection mode, right clears the
        // icon and leaves selection mode.
        if (isInside(mouseX, mouseY, iconX, iconY, SLOT_SIZE, SLOT_SIZE)) {
            if (button == 0) {
                selectingSetIcon = !selectingSetIcon;
                return true;
            }

            if (button == 1) {
                iconStack = ItemStack.EMPTY;
                selectingSetIcon = false;
                return true;
            }

            return true;
        }

        // Non-left clicks elsewhere go to the base screen, which also handles focus for the edit
        // boxes.
        if (button != 0)
            return super.mouseClicked(mouseX, mouseY, button);

        int startX = x + 10;
        int startY = y + 64;

        for (int index = 0; index < REQUIREMENT_SLOT_COUNT; index++) {
            int column = index % REQUIREMENT_COLUMNS;
            int row = index / REQUIREMENT_COLUMNS;

            int slotX = startX + column * SLOT_SIZE;
            int slotY = startY + row * SLOT_SIZE;

            if (isInside(mouseX, mouseY, slotX, slotY, SLOT_SIZE, SLOT_SIZE)) {
                // Clearing leaves a gap; addRequirementItem refills the first empty slot, and
                // saving skips gaps.
                requirementSlots[index] = ItemStack.EMPTY;
                return true;
            }
        }

        Minecraft minecraft = Minecraft.getInstance();
        Player player = minecraft.player;

        // Without a local player there is no inventory to click.
        if (player == null)
            return false;

        int inventoryStartX = x + 10;
        int inventoryStartY = y + 203;

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Same slot mapping as renderPlayerInventory, so the clicked cell reads the stack
                // drawn there.
                int inventoryIndex = 9 + row * 9 + column;

                int slotX = inventoryStartX + column * SLOT_SIZE;
                int slotY = inventoryStartY + row * SLOT_SIZE;

                if (isInside(mouseX, mouseY, slotX, slotY, SLOT_SIZE, SLOT_SIZE)) {
                    ItemStack stack = player.getInventory().getItem(inventoryIndex);

                    if (selectingSetIcon)
                        setIconFromStack(stack);
                    else
                        addRequirementItem(stack);

                    return true;
                }
            }
        }

        // The hotbar maps columns 0-8 straight to inventory slots 0-8.
        int hotbarY = inventoryStartY + 62;

        for (int column = 0; column < 9; column++) {
            int slotX = inventoryStartX + column * SLOT_SIZE;

            if (isInside(mouseX, mouseY, slotX, hotbarY, SLOT_SIZE, SLOT_SIZE)) {
                ItemStack stack = player.getInventory().getItem(column);

                if (selectingSetIcon)
                    setIconFromStack(stack);
                else
                    addRequirementItem(stack);

                return true;
            }
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Ignores empty stacks and stacks whose identity key is already present; when all 27 slots are
     * full the item is silently not added.
     */
    private void addRequirementItem(ItemStack sourceStack) {
        if (sourceStack == null || sourceStack.isEmpty())
            return;

        for (ItemStack existing : requirementSlots) {
            if (existing != null && !existing.isEmpty() && LibraryItemIdentity.key(existing).equals(LibraryItemIdentity.key(sourceStack)))
                return;
        }

        for (int index = 0; index < requirementSlots.length; index++) {
            ItemStack currentStack = requirementSlots[index];

            if (currentStack == null || currentStack.isEmpty()) {
                // A separate single-count copy, so the slot does not share the player's inventory
                // stack or show its count.
                ItemStack ghostStack = sourceStack.copy();
                ghostStack.setCount(1);
                requirementSlots[index] = ghostStack;
                return;
            }
        }
    }

    /**
     * Leaves selection mode after one pick; only the item's registry id is later sent by
     * saveEditingSet.
     */
    private void setIconFromStack(ItemStack sourceStack) {
        if (sourceStack == null || sourceStack.isEmpty())
            return;

        ItemStack copied = sourceStack.copy();
        copied.setCount(1);

        iconStack = copied;
        selectingSetIcon = false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        int x = (width - GUI_WIDTH) / 2;
        int y = (height - GUI_HEIGHT) / 2;

        int effectPanelX = x + 190;
        int effectPanelY = y + 48;
        int effectPanelWidth = 228;
        int effectPanelHeight = 238;

        if (isInside(mouseX, mouseY, effectPanelX, effectPanelY, effectPanelWidth, effectPanelHeight)) {
            if (showingAddedEffects) {
                // Rebuilds the render geometry: 104 pixels of list at 12 per row gives 8 visible
                // rows.
                int previewRowHeight = 12;
                int previewContentY = effectPanelY + 44;
                int previewContentHeight = effectPanelY + 154 - previewContentY - 6;
                int previewVisibleRows = Math.max(1, previewContentHeight / previewRowHeight);
                int previewMaxScroll = Math.max(0, editingDefinition.getEffectCount() - previewVisibleRows);

                // Positive delta (wheel up) moves one row toward the top per event, whatever the
                // size of the delta.
                if (deltaY > 0)
                    addedEffectScroll--;
                else if (deltaY < 0)
                    addedEffectScroll++;

                addedEffectScroll = Math.max(0, Math.min(addedEffectScroll, previewMaxScroll));
                return true;
            }

            Minecraft minecraft = Minecraft.getInstance();
            Player player = minecraft.player;

            // The event is still consumed without a player so it does not reach the base screen.
            if (player == null)
                return true;

            List<LibrarySetAttributeRegistry.AttributeEntry> attributes = getFilteredAttributes(player);
            List<LibrarySetCustomEffectRegistry.CustomEffectEntry> customEffects = getFilteredCustomEffects();
            int namespaceRows = 0;
            String previousNamespace = null;

            for (LibrarySetAttributeRegistry.AttributeEntry entry : attributes) {
                if (!entry.getNamespace().equals(previousNamespace)) {
                    namespaceRows++;
                    previousNamespace = entry.getNamespace();
                }
            }

            // Must use the same row formula as render, or the scroll limit and the drawn rows
            // would disagree.
            int totalRows = attributes.size() + namespaceRows + (customEffects.isEmpty() ? 0 : 1) + customEffects.size();
            int rowHeight = 12;
            int contentY = effectPanelY + 44;
            int contentHeight = effectPanelY + 154 - contentY - 6;
            int visibleRows = Math.max(1, contentHeight / rowHeight);
            int maxAttributeScroll = Math.max(0, totalRows - visibleRows);

            if (deltaY > 0)
                attributeScroll--;
            else if (deltaY < 0)
                attributeScroll++;

            attributeScroll = Math.max(0, Math.min(attributeScroll, maxAttributeScroll));
            return true;
        }

        return super.mouseScrolled(mouseX, mouseY, deltaX, deltaY);
    }

    private boolean handleEffectClick(double mouseX, double mouseY, int x, int y) {
        int effectPanelX = x + 190;
        int effectPanelY = y + 48;
        int effectPanelWidth = 228;
        int effectPanelHeight = 238;

        if (!isInside(mouseX, mouseY, effectPanelX, effectPanelY, effectPanelWidth, effectPanelHeight))
            return false;

        Minecraft minecraft = Minecraft.getInstance();
        Player player = minecraft.player;

        if (player == null)
            return false;

        List<LibrarySetAttributeRegistry.AttributeEntry> attributes = getFilteredAttributes(player);
        List<LibrarySetCustomEffectRegistry.CustomEffectEntry> customEffects = getFilteredCustomEffects();
        int contentY = effectPanelY + 44;
        // 150 - 44 = 106 pixels here versus 104 in render, but 106 / 12 still gives the same 8
        // rows.
        int contentHeight = effectPanelY + 150 - contentY;
        int rowHeight = 12;
        int visibleRows = Math.max(1, contentHeight / rowHeight);

        if (mouseY < contentY || mouseY >= contentY + contentHeight)
            return false;

        // Example: a click 30 pixels below contentY lands on visible row 30 / 12 = 2.
        int clickedVisibleRow = (int) ((mouseY - contentY) / rowHeight);

        if (clickedVisibleRow < 0 || clickedVisibleRow >= visibleRows)
            return false;

        if (showingAddedEffects) {
            int clickedAddedIndex = addedEffectScroll + clickedVisibleRow;
            List<LibrarySetDefinition.SetEffect> addedEffects = editingDefinition.getEffects();

            // Clicks on empty rows below the last added effect are consumed without changing the
            // selection.
            if (clickedAddedIndex < 0 || clickedAddedIndex >= addedEffects.size())
                return true;

            LibrarySetDefinition.SetEffect effect = addedEffects.get(clickedAddedIndex);
            selectedEffectId = effect.getEffectId();
            selectedEffectCustom = effect.getSourceType() == LibrarySetDefinition.EffectSourceType.CUSTOM;
            // Loading the effect's operation and value means the selection now matches an added
            // entry, so the button shows REMOVE.
            selectedOperation = effect.getOperation();

            if (effectValueBox != null)
                effectValueBox.setValue(Double.toString(effect.getValue()));

            effectEditorMessage = "";
            return true;
        }

        // Walks the same sequence as render (namespace header, its attributes, custom header,
        // custom effects) to find what sits at the clicked logical row.
        int clickedLogicalRow = attributeScroll + clickedVisibleRow;
        int logicalRow = 0;
        String lastNamespace = null;

        for (LibrarySetAttributeRegistry.AttributeEntry entry : attributes) {
            String namespace = entry.getNamespace();

            if (!namespace.equals(lastNamespace)) {
                // Header rows are not selectable; the click is consumed and nothing changes.
                if (logicalRow == clickedLogicalRow)
                    return true;

                logicalRow++;
                lastNamespace = namespace;
            }

            if (logicalRow == clickedLogicalRow) {
                // Picking an attribute keeps the current operation and the value box text.
                selectedEffectId = entry.getId();
                selectedEffectCustom = false;
                return true;
            }

            logicalRow++;
        }

        if (!customEffects.isEmpty()) {
            if (logicalRow == clickedLogicalRow)
                return true;

            logicalRow++;
        }

        for (LibrarySetCustomEffectRegistry.CustomEffectEntry entry : customEffects) {
            if (logicalRow == clickedLogicalRow) {
                selectedEffectId = entry.getId();
                selectedEffectCustom = true;
                return true;
            }

            logicalRow++;
        }

        // A click below the last row inside the list area is still consumed.
        return true;
    }

    /**
     * Falls back to the raw id when the matching registry has no entry for it.
     */
    private String getSelectedEffectDisplayName(Player player) {
        if (selectedEffectId == null)
            return "None";

        if (selectedEffectCustom) {
            LibrarySetCustomEffectRegistry.CustomEffectEntry customEntry = LibrarySetCustomEffectRegistry.findById(selectedEffectId);
            return customEntry == null ? selectedEffectId : customEntry.getDisplayName();
        }

        LibrarySetAttributeRegistry.AttributeEntry vanillaEntry = LibrarySetAttributeRegistry.findById(selectedEffectId);
        return vanillaEntry == null ? selectedEffectId : vanillaEntry.getDisplayName();
    }

    /**
     * Case-insensitive substring match on display name or id; an empty query returns the
     * registry's list as-is.
     */
    private List<LibrarySetAttributeRegistry.AttributeEntry> getFilteredAttributes(Player player) {
        List<LibrarySetAttributeRegistry.AttributeEntry> attributes = LibrarySetAttributeRegistry.getAvailableAttributes(player);
        String query = getEffectSearchQuery();

        if (query.isEmpty())
            return attributes;

        List<LibrarySetAttributeRegistry.AttributeEntry> filtered = new ArrayList<>();

        for (LibrarySetAttributeRegistry.AttributeEntry entry : attributes) {
            if (entry.getDisplayName().toLowerCase(Locale.ROOT).contains(query) || entry.getId().toLowerCase(Locale.ROOT).contains(query))
                filtered.add(entry);
        }

        return filtered;
    }

    private List<LibrarySetCustomEffectRegistry.CustomEffectEntry> getFilteredCustomEffects() {
        List<LibrarySetCustomEffectRegistry.CustomEffectEntry> effects = LibrarySetCustomEffectRegistry.getAllEffects();
        String query = getEffectSearchQuery();

        if (query.isEmpty())
            return effects;

        List<LibrarySetCustomEffectRegistry.CustomEffectEntry> filtered = new ArrayList<>();

        for (LibrarySetCustomEffectRegistry.CustomEffectEntry entry : effects) {
            if (entry.getDisplayName().toLowerCase(Locale.ROOT).contains(query) || entry.getId().toLowerCase(Locale.ROOT).contains(query))
                filtered.add(entry);
        }

        return filtered;
    }

    private String getEffectSearchQuery() {
        if (effectSearchBox == null)
            return "";

        // Trimmed and lower-cased so it can be compared directly with the lower-cased names and
        // ids.
        return effectSearchBox.getValue().trim().toLowerCase(Locale.ROOT);
    }

    private String getOperationDisplayName(LibrarySetDefinition.EffectOperation operation) {
        // A null operation shows as ADD VALUE.
        if (operation == null)
            return "ADD VALUE";

        return switch (operation) {
            case ADD_VALUE -> "ADD VALUE";
            case ADD_MULTIPLIED_BASE -> "MULT BASE";
            case ADD_MULTIPLIED_TOTAL -> "MULT TOTAL";
        };
    }

    private String getOperationShortName(LibrarySetDefinition.EffectOperation operation) {
        return switch (operation) {
            case ADD_VALUE -> "+";
            case ADD_MULTIPLIED_BASE -> "BASE";
            case ADD_MULTIPLIED_TOTAL -> "TOTAL";
        };
    }

    private String getEffectDisplayName(LibrarySetDefinition.SetEffect effect) {
        if (effect.getSourceType() == LibrarySetDefinition.EffectSourceType.CUSTOM) {
            LibrarySetCustomEffectRegistry.CustomEffectEntry customEntry = LibrarySetCustomEffectRegistry.findById(effect.getEffectId());
            return customEntry == null ? effect.getEffectId() : customEntry.getDisplayName();
        }

        LibrarySetAttributeRegistry.AttributeEntry vanillaEntry = LibrarySetAttributeRegistry.findById(effect.getEffectId());
        return vanillaEntry == null ? effect.getEffectId() : vanillaEntry.getDisplayName();
    }

    /**
     * Cycles ADD_VALUE to MULT BASE to MULT TOTAL and back; because the operation is part of the
     * key, the ADD/REMOVE label can flip after a cycle.
     */
    private void cycleSelectedOperation() {
        selectedOperation = switch (selectedOperation) {
            case ADD_VALUE -> LibrarySetDefinition.EffectOperation.ADD_MULTIPLIED_BASE;
            case ADD_MULTIPLIED_BASE -> LibrarySetDefinition.EffectOperation.ADD_MULTIPLIED_TOTAL;
            case ADD_MULTIPLIED_TOTAL -> LibrarySetDefinition.EffectOperation.ADD_VALUE;
        };
    }

    /**
     * One button toggles: it removes the selected key when present, whatever the value box says,
     * and otherwise parses the value and adds.
     */
    private void addSelectedEffect() {
        if (selectedEffectId == null || selectedEffectId.isBlank()) {
            setEffectEditorMessage("SELECT EFFECT", false);
            return;
        }

        LibrarySetDefinition.EffectSourceType sourceType = getSelectedEffectSourceType();

        if (isSelectedEffectAdded()) {
            editingDefinition.removeEffect(sourceType, selectedEffectId, selectedOperation);
            setEffectEditorMessage("REMOVED " + editingDefinition.getEffectCount(), true);
            return;
        }

        if (effectValueBox == null)
            return;

        double value;

        try {
            // parseDouble accepts text such as "2.5" or "-1" and throws on text that is not a
            // number.
            value = Double.parseDouble(effectValueBox.getValue().trim());
        } catch (NumberFormatException exception) {
            setEffectEditorMessage("INVALID VALUE", false);
            return;
        }

        // parseDouble also accepts "NaN" and "Infinity", so those are rejected here.
        if (!Double.isFinite(value)) {
            setEffectEditorMessage("INVALID VALUE", false);
            return;
        }

        if (selectedEffectCustom) {
            LibrarySetCustomEffectRegistry.CustomEffectEntry customEntry = LibrarySetCustomEffectRegistry.findById(selectedEffectId);

            // Custom effects must exist in the registry and allow the chosen operation; attribute
            // effects get no such check here.
            if (customEntry == null || !customEntry.allowsOperation(selectedOperation)) {
                setEffectEditorMessage("NOT ALLOWED", false);
                return;
            }
        }

        boolean added = editingDefinition.addEffect(sourceType, selectedEffectId, selectedOperation, value);

        // A false result from addEffect is reported as ALREADY ADDED.
        if (!added) {
            setEffectEditorMessage("ALREADY ADDED", false);
            return;
        }

        setEffectEditorMessage("ADDED " + editingDefinition.getEffectCount(), true);
    }

    private LibrarySetDefinition.EffectSourceType getSelectedEffectSourceType() {
        return selectedEffectCustom
                ? LibrarySetDefinition.EffectSourceType.CUSTOM
                : LibrarySetDefinition.EffectSourceType.ATTRIBUTE;
    }

    /**
     * Linear scan over the definition's effects; the value takes no part in the match.
     */
    private boolean isSelectedEffectAdded() {
        if (selectedEffectId == null || selectedEffectId.isBlank())
            return false;

        LibrarySetDefinition.EffectSourceType sourceType = getSelectedEffectSourceType();

        for (LibrarySetDefinition.SetEffect effect : editingDefinition.getEffects()) {
            if (effect.getSourceType() == sourceType
                    && effect.getEffectId().equals(selectedEffectId)
                    && effect.getOperation() == selectedOperation) {
                return true;
            }
        }

        return false;
    }

    private void setEffectEditorMessage(String message, boolean success) {
        // A null message becomes empty, which hides it in render.
        effectEditorMessage = message == null ? "" : message;
        effectEditorMessageColor = success ? 0xFF80FF80 : 0xFFFF8080;
    }

    private void saveEditingSet() {
        if (setNameBox == null)
            return;

        String displayName = setNameBox.getValue().trim();

        // A blank name stops the save and shows NAME? on the apply button.
        if (displayName.isEmpty()) {
            applyButtonText = "NAME?";
            applyButtonTextColor = 0xFFFF8080;
            return;
        }

        // An empty icon is sent as "minecraft:air"; otherwise only the item's registry id is sent.
        String iconItemId = iconStack == null || iconStack.isEmpty()
                ? "minecraft:air"
                : BuiltInRegistries.ITEM.getKey(iconStack.getItem()).toString();

        List<String> requirements = new ArrayList<>();

        // Slots are read in order, skipping empty ones and repeated keys, so gaps close up while
        // slot order is kept.
        for (ItemStack requirementStack : requirementSlots) {
            if (requirementStack != null && !requirementStack.isEmpty()) {
                String id = LibraryItemIdentity.key(requirementStack);

                if (!requirements.contains(id))
                    requirements.add(id);
            }
        }

        List<LibrarySaveSetPayload.EffectData> effects = new ArrayList<>();

        // Copies each current effect into the payload's own record type.
        for (LibrarySetDefinition.SetEffect effect : editingDefinition.getEffects())
            effects.add(new LibrarySaveSetPayload.EffectData(effect.getSourceType(), effect.getEffectId(), effect.getOperation(), effect.getValue()));

        // The payload carries the definition's internal id together with the edited fields.
        PacketDistributor.sendToServer(new LibrarySaveSetPayload(
                editingDefinition.getInternalId(),
                displayName,
                iconItemId,
                requirements,
                effects
        ));

        // SAVED is shown as soon as the packet is sent; no reply from the server is awaited.
        applyButtonText = "SAVED";
        applyButtonTextColor = 0xFF80FF80;
    }

    private static boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        // Half-open bounds: a box at x 10 with width 18 covers 10 up to but not including 28, so
        // adjacent 18-pixel slots never both match.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false means the game keeps running while this screen is open.
        return false;
    }
}
