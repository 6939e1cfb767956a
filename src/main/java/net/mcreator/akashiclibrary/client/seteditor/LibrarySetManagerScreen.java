/*
 * Shows a client-side panel of saved set summaries that can be filtered by a search box, selected,
 * removed with two clicks, or opened in the set editor. The constructor copies the summaries into
 * `sets`. `filteredIndices` is rebuilt on every render, click and scroll to map the visible rows
 * back to positions in `sets`. `selectedIndex` always refers to `sets` itself, never to the
 * filtered view, so any change of query clears it. Removal sends a delete payload to the server
 * and drops the entry from the local list. Edit rebuilds a `LibrarySetDefinition` from the summary
 * and opens `LibrarySetEditorScreen` with it.
 */
package net.mcreator.akashiclibrary.client.seteditor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.mcreator.akashiclibrary.network.LibraryDeleteSetPayload;
import net.mcreator.akashiclibrary.network.LibrarySetAdminListPayload;
import net.mcreator.akashiclibrary.set.LibrarySetDefinition;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibrarySetManagerScreen extends Screen {

    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;
    /**
     * Rows are 18 pixels tall and placed 20 apart from top + 54, so seven rows end at top + 192,
     * above the buttons at top + HEIGHT - 28 = top + 212.
     */
    private static final int VISIBLE_ROWS = 7;

    private final Screen parent;
    /**
     * This is a private mutable copy, so removals never touch the caller's list; a null argument
     * becomes an empty list.
     */
    private final List<LibrarySetAdminListPayload.SetSummary> sets;
    private EditBox searchBox;
    /**
     * Position of the first shown row within the filtered list, not within `sets`.
     */
    private int scroll = 0;
    /**
     * Index into `sets`, or -1 for no selection; it can still point at a hidden entry only until
     * the query changes.
     */
    private int selectedIndex = -1;
    /**
     * Set by the first click on REMOVE. It is cleared by selecting a row, by changing the query
     * and by deleting.
     */
    private boolean removeArmed = false;

    public LibrarySetManagerScreen(Screen parent, List<LibrarySetAdminListPayload.SetSummary> sets) {
        super(LibraryText.literal("Akashic Set Manager"));
        this.parent = parent;
        this.sets = sets == null ? new ArrayList<>() : new ArrayList<>(sets);
    }

    @Override
    protected void init() {
        // Centres the panel; for example, a 480-pixel-wide window gives left = (480 - 320) / 2 =
        // 80.
        int left = (this.width - WIDTH) / 2;
        int top = (this.height - HEIGHT) / 2;
        this.searchBox = new EditBox(this.font, left + 12, top + 30, WIDTH - 24, 18, LibraryText.literal("Search sets"));
        this.searchBox.setHint(LibraryText.literal("Search sets..."));
        // A new query changes the filtered list, so an old scroll offset could point past its end
        // and an old selection could be hidden; all three values are reset.
        this.searchBox.setResponder(query -> {
            this.scroll = 0;
            this.selectedIndex = -1;
            this.removeArmed = false;
        });
        this.addRenderableWidget(this.searchBox);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xA0000000);
        int left = (this.width - WIDTH) / 2;
        int top = (this.height - HEIGHT) / 2;
        this.searchBox.setX(left + 12);
        this.searchBox.setY(top + 30);
        List<Integer> filtered = this.filteredIndices();

        graphics.fill(left, top, left + WIDTH, top + HEIGHT, 0xF0181818);
        graphics.renderOutline(left, top, WIDTH, HEIGHT, 0xFF707070);
        graphics.drawString(this.font, "SAVED SETS", left + 12, top + 12, 0xFFFFFFFF, false);
        // Shows "3 / 10" while the query hides entries, and only the total when every set matches.
        String count = filtered.size() == this.sets.size() ? Integer.toString(this.sets.size()) : filtered.size() + " / " + this.sets.size();
        graphics.drawString(this.font, count, left + WIDTH - 54, top + 12, 0xFF80FF80, false);

        int rowX = left + 12;
        int rowY = top + 54;
        int rowWidth = WIDTH - 24;
        // Clamps the loop so a short filtered list draws fewer than seven rows.
        int end = Math.min(filtered.size(), this.scroll + VISIBLE_ROWS);
        LibrarySetAdminListPayload.SetSummary hoveredSet = null;
        for (int visible = this.scroll; visible < end; visible++) {
            int index = filtered.get(visible);
            LibrarySetAdminListPayload.SetSummary set = this.sets.get(index);
            boolean selected = index == this.selectedIndex;
            boolean hover = this.isInside(mouseX, mouseY, rowX, rowY, rowWidth, 18);
            if (hover) hoveredSet = set;
            graphics.fill(rowX, rowY, rowX + rowWidth, rowY + 18, selected ? 0xFF484830 : hover ? 0xFF383838 : 0xFF282828);
            graphics.renderOutline(rowX, rowY, rowWidth, 18, selected ? 0xFFFFFF55 : 0xFF505050);
            ItemStack icon = getIcon(set.iconItemId());
            graphics.renderItem(icon, rowX + 2, rowY + 1);
            // The name is cut to 180 pixels so it doesn't run into the right-aligned counts.
            graphics.drawString(this.font, this.font.plainSubstrByWidth(set.displayName(), 180), rowX + 22, rowY + 5, 0xFFFFFFFF, false);
            String counts = "R " + set.requirementCount() + "  E " + set.effectCount();
            int countWidth = this.font.width(counts);
            graphics.drawString(this.font, counts, rowX + rowWidth - countWidth - 6, rowY + 5, 0xFF80FF80, false);
            rowY += 20;
        }
        if (filtered.isEmpty()) {
            // Tells an empty collection apart from a query that matches nothing.
            graphics.drawCenteredString(this.font, this.sets.isEmpty() ? "No saved sets" : "No matching sets", left + WIDTH / 2, top + 80, 0xFF808080);
        }

        int removeX = left + WIDTH - 88;
        int buttonY = top + HEIGHT - 28;
        // The same bounds check decides whether EDIT is highlighted, since both buttons need a
        // valid selection.
        boolean canRemove = this.selectedIndex >= 0 && this.selectedIndex < this.sets.size();
        this.drawButton(graphics, removeX, buttonY, 76, removeArmed ? "CONFIRM" : "REMOVE", canRemove ? 0xFFFF8080 : 0xFF707070, mouseX, mouseY);
        this.drawButton(graphics, left + 12, buttonY, 58, "BACK", 0xFFFFFFFF, mouseX, mouseY);
        this.drawButton(graphics, left + WIDTH / 2 - 38, buttonY, 76, "EDIT", canRemove ? 0xFFFFFF80 : 0xFF707070, mouseX, mouseY);
        if (hoveredSet != null) this.renderSetDetailsTooltip(graphics, hoveredSet, mouseX, mouseY);
        // `render` never calls `super.render`, so the added widget is not drawn automatically and
        // must be rendered here.
        this.searchBox.render(graphics, mouseX, mouseY, partialTick);
    }

    private void renderSetDetailsTooltip(GuiGraphics graphics, LibrarySetAdminListPayload.SetSummary set, int mouseX, int mouseY) {
        List<Component> tooltip = new ArrayList<>();
        tooltip.add(LibraryText.literal(set.displayName()).withStyle(ChatFormatting.YELLOW));
        tooltip.add(LibraryText.literal("REQUIREMENTS").withStyle(ChatFormatting.GRAY));
        for (String itemId : set.requirementItemIds()) {
            // Each requirement id is resolved through `getIcon`, so an unknown id shows the
            // barrier item's name.
            tooltip.add(LibraryText.literal("  ").append(getIcon(itemId).getHoverName()).withStyle(ChatFormatting.WHITE));
        }
        tooltip.add(LibraryText.literal("EFFECTS").withStyle(ChatFormatting.GRAY));
        for (String effect : set.effectDescriptions()) tooltip.add(LibraryText.literal("  " + effect).withStyle(ChatFormatting.GREEN));
        graphics.renderTooltip(this.font, tooltip, Optional.empty(), mouseX, mouseY);
    }

    private void drawButton(GuiGraphics graphics, int x, int y, int width, String text, int color, int mouseX, int mouseY) {
        boolean hover = this.isInside(mouseX, mouseY, x, y, width, 18);
        graphics.fill(x, y, x + width, y + 18, hover ? 0xFF484848 : 0xFF282828);
        graphics.renderOutline(x, y, width, 18, hover ? 0xFFFFFFFF : 0xFF707070);
        graphics.drawCenteredString(this.font, text, x + width / 2, y + 5, color);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button selects rows or presses buttons; other buttons go to the default
        // handling.
        if (button != 0) return super.mouseClicked(mouseX, mouseY, button);
        int left = (this.width - WIDTH) / 2;
        int top = (this.height - HEIGHT) / 2;
        List<Integer> filtered = this.filteredIndices();

        int rowY = top + 54;
        // Uses the same geometry as `render` (top + 54, 20-pixel step, starting at `scroll`), so
        // clicks hit the rows that are drawn.
        for (int visible = 0; visible < VISIBLE_ROWS; visible++) {
            int index = this.scroll + visible;
            if (index >= filtered.size()) break;
            if (this.isInside(mouseX, mouseY, left + 12, rowY, WIDTH - 24, 18)) {
                // Converts the clicked filtered position back into an index in `sets`.
                this.selectedIndex = filtered.get(index);
                this.removeArmed = false;
                return true;
            }
            rowY += 20;
        }

        int buttonY = top + HEIGHT - 28;
        if (this.isInside(mouseX, mouseY, left + 12, buttonY, 58, 18)) {
            this.minecraft.setScreen(this.parent);
            return true;
        }
        if (this.selectedIndex >= 0 && this.selectedIndex < this.sets.size() && this.isInside(mouseX, mouseY, left + WIDTH - 88, buttonY, 76, 18)) {
            // The first click only arms the button and changes its label to CONFIRM; the deletion
            // happens on the next click.
            if (!this.removeArmed) {
                this.removeArmed = true;
                return true;
            }
            // `remove(int)` removes by position and shifts later entries down, which is why the
            // selection is cleared right after.
            LibrarySetAdminListPayload.SetSummary selected = this.sets.remove(this.selectedIndex);
            // The local list is updated at once, alongside the delete request sent to the server.
            PacketDistributor.sendToServer(new LibraryDeleteSetPayload(selected.internalId()), new CustomPacketPayload[0]);
            this.selectedIndex = -1;
            this.removeArmed = false;
            // Keeps scroll within range; for example, with 10 matches and scroll 3, one removal
            // leaves 9, so the highest offset is 2 and scroll becomes 2.
            this.scroll = Math.min(this.scroll, Math.max(0, this.filteredIndices().size() - VISIBLE_ROWS));
            return true;
        }
        if (this.selectedIndex >= 0 && this.selectedIndex < this.sets.size() && this.isInside(mouseX, mouseY, left + WIDTH / 2 - 38, buttonY, 76, 18)) {
            LibrarySetAdminListPayload.SetSummary selected = this.sets.get(this.selectedIndex);
            // Rebuilds an editable definition from the summary's id, name, icon, requirements and
            // effect data.
            LibrarySetDefinition definition = new LibrarySetDefinition(selected.internalId(), selected.displayName(), selected.iconItemId());
            for (String requirement : selected.requirementItemIds()) definition.addRequirement(requirement);
            for (LibrarySetAdminListPayload.EffectData effect : selected.effects()) definition.addEffect(effect.sourceType(), effect.effectId(), effect.operation(), effect.value());
            this.minecraft.setScreen(new LibrarySetEditorScreen(definition));
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // A positive wheel delta moves the list up by one row and a negative delta moves it down.
        if (scrollY > 0) this.scroll--;
        else if (scrollY < 0) this.scroll++;
        // With 12 matches the offset stays within 0..5; with seven or fewer it is always 0.
        this.scroll = Math.max(0, Math.min(this.scroll, Math.max(0, this.filteredIndices().size() - VISIBLE_ROWS)));
        return true;
    }

    private List<Integer> filteredIndices() {
        // `searchBox` is null before `init` runs, so the method falls back to an empty query that
        // matches everything.
        String query = this.searchBox == null ? "" : this.searchBox.getValue().trim().toLowerCase(Locale.ROOT);
        List<Integer> result = new ArrayList<>();
        for (int index = 0; index < this.sets.size(); index++) {
            LibrarySetAdminListPayload.SetSummary set = this.sets.get(index);
            // A case-insensitive substring match on either the display name or the internal id
            // keeps the entry.
            if (query.isEmpty() || set.displayName().toLowerCase(Locale.ROOT).contains(query) || set.internalId().toLowerCase(Locale.ROOT).contains(query)) result.add(index);
        }
        return result;
    }

    private static ItemStack getIcon(String itemId) {
        // Ids with this prefix are built by `LibraryItemIdentity`; every other id is looked up as
        // a registry name.
        if (itemId != null && itemId.startsWith("tacz_gun|")) return LibraryItemIdentity.stack(itemId);
        ResourceLocation id = ResourceLocation.tryParse(itemId);
        // Ids that cannot be parsed or are not registered fall back to the barrier item as a
        // visible placeholder.
        Item item = id != null && BuiltInRegistries.ITEM.containsKey(id) ? BuiltInRegistries.ITEM.get(id) : Items.BARRIER;
        return new ItemStack(item);
    }

    private static boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        // Bounds are half-open, so the 2-pixel gap between adjacent rows hits no row at all.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
