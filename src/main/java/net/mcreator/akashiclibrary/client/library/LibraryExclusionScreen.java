/*
 * Lets the player browse every registered item except air, narrowed by a search box, and toggle
 * whether each item is hidden from the collection. Items are laid out 40 to a page in a 10×4 grid.
 * render and mouseClicked each rebuild the filtered list and compute the same cell geometry, so a
 * click maps to the cell drawn under it. A click only sends a toggle request to the server; the
 * red outline and X follow LibraryItemExclusionManager.isExcluded on later frames. Editing the
 * search text resets the view to the first page.
 */
package net.mcreator.akashiclibrary.client.library;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.mcreator.akashiclibrary.network.LibraryToggleExclusionPayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryCollectionHelper;
import net.mcreator.akashiclibrary.util.LibraryItemExclusionManager;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryExclusionScreen extends Screen {
    private static final int WIDTH = 280;
    private static final int HEIGHT = 224;
    /**
     * Ten columns by four rows.
     */
    private static final int PAGE_SIZE = 40;

    /**
     * Zero-based. render clamps it to the current page count every frame.
     */
    private int page;
    private EditBox searchBox;

    public LibraryExclusionScreen() {
        super(LibraryText.literal("Library Item Visibility"));
    }

    @Override
    protected void init() {
        int left = (this.width - WIDTH) / 2;
        int top = (this.height - HEIGHT) / 2;

        this.searchBox = new EditBox(this.font, left + 40, top + 39, 200, 18, LibraryText.literal("Search Items"));
        this.searchBox.setMaxLength(80);
        this.searchBox.setHint(LibraryText.literal("Search..."));
        // Any edit jumps to the first page, since the old page may not exist in the new results.
        this.searchBox.setResponder(value -> this.page = 0);
        this.addRenderableWidget(this.searchBox);
    }

    private List<Item> getFilteredItems() {
        List<Item> items = new ArrayList<>();
        // Before init has created the box, the query is empty, so every item matches.
        String query = this.searchBox == null ? "" : this.searchBox.getValue().trim().toLowerCase();
        for (Item item : BuiltInRegistries.ITEM) {
            if (item == Items.AIR) continue;
            String id = LibraryCollectionHelper.getItemId(item).toLowerCase();
            String name = new ItemStack(item).getHoverName().getString().toLowerCase();
            // Matches the lowercased query against both the id and the display name, so either one
            // finds an item.
            if (query.isEmpty() || id.contains(query) || name.contains(query)) {
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xA0000000);
        int left = (this.width - WIDTH) / 2;
        int top = (this.height - HEIGHT) / 2;
        graphics.fill(left, top, left + WIDTH, top + HEIGHT, 0xF0181818);
        graphics.renderOutline(left, top, WIDTH, HEIGHT, 0xFF707070);
        graphics.drawCenteredString(this.font, "COLLECTION VISIBILITY", left + WIDTH / 2, top + 12, 0xFFFFFFFF);
        graphics.drawCenteredString(this.font, "Click an item to hide / show", left + WIDTH / 2, top + 26, 0xFFAAAAAA);
        if (this.searchBox != null) {
            this.searchBox.render(graphics, mouseX, mouseY, partialTick);
        }

        List<Item> items = getFilteredItems();
        // Always at least one page, even with no matches; 95 items give 3 pages.
        int totalPages = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        // Pulls the page back if the results shrank. For example, page 2 becomes 0 when a search
        // leaves 30 items.
        this.page = Math.max(0, Math.min(this.page, totalPages - 1));
        int start = this.page * PAGE_SIZE;
        int end = Math.min(items.size(), start + PAGE_SIZE);
        Item hoveredItem = null;
        boolean hoveredExcluded = false;

        for (int index = start; index < end; index++) {
            int localIndex = index - start;
            // Cells are 20 px wide on a 25 px pitch. Local index 13 lands in column 3, row 1, at
            // left+93, top+87.
            int x = left + 18 + (localIndex % 10) * 25;
            int y = top + 62 + (localIndex / 10) * 25;
            Item item = items.get(index);
            String itemId = LibraryCollectionHelper.getItemId(item);
            boolean excluded = LibraryItemExclusionManager.isExcluded(itemId);
            boolean hovered = mouseX >= x && mouseX < x + 20 && mouseY >= y && mouseY < y + 20;
            graphics.fill(x, y, x + 20, y + 20, hovered ? 0xFF484848 : 0xFF282828);
            graphics.renderOutline(x, y, 20, 20, excluded ? 0xFFFF6060 : 0xFF606060);
            // The icon is inset 2 px inside its cell, and hidden items get a dark overlay and a
            // red X over it.
            graphics.renderItem(new ItemStack(item), x + 2, y + 2);
            if (excluded) {
                graphics.fill(x + 2, y + 2, x + 18, y + 18, 0x99000000);
                graphics.drawString(this.font, "X", x + 7, y + 6, 0xFFFF6060, true);
            }
            if (hovered) {
                hoveredItem = item;
                hoveredExcluded = excluded;
            }
        }

        graphics.drawCenteredString(this.font, "<    " + (this.page + 1) + " / " + totalPages + "    >", left + WIDTH / 2, top + 168, 0xFFFFFFFF);
        graphics.drawCenteredString(this.font, "BACK", left + WIDTH / 2, top + 198, 0xFFFFFF80);

        if (hoveredItem != null) {
            List<Component> lines = new ArrayList<>();
            lines.add(new ItemStack(hoveredItem).getHoverName());
            lines.add(LibraryText.literal(hoveredExcluded ? "Hidden from collection" : "Visible").withStyle(hoveredExcluded ? ChatFormatting.RED : ChatFormatting.GREEN));
            // Drawn last so the tooltip sits above the grid.
            graphics.renderTooltip(this.font, lines, Optional.empty(), mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only left clicks are handled here; other buttons go to the default handling.
        if (button != 0) return super.mouseClicked(mouseX, mouseY, button);
        int left = (this.width - WIDTH) / 2;
        int top = (this.height - HEIGHT) / 2;
        List<Item> items = getFilteredItems();
        // The page is not clamped here; this relies on the clamp applied by the last render.
        int totalPages = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int start = this.page * PAGE_SIZE;
        int end = Math.min(items.size(), start + PAGE_SIZE);

        for (int index = start; index < end; index++) {
            int localIndex = index - start;
            int x = left + 18 + (localIndex % 10) * 25;
            int y = top + 62 + (localIndex / 10) * 25;
            // Same hit test as in render. The grid is checked before the pager and BACK bands.
            if (mouseX >= x && mouseX < x + 20 && mouseY >= y && mouseY < y + 20) {
                Item item = items.get(index);
                PacketDistributor.sendToServer(new LibraryToggleExclusionPayload(LibraryCollectionHelper.getItemId(item)));
                return true;
            }
        }

        // Covers the whole pager band. Clicks left of a 30 px gap around the centre go back a
        // page, and clicks right of it go forward. A click inside the gap is still consumed.
        if (mouseY >= top + 160 && mouseY < top + 182) {
            if (mouseX < left + WIDTH / 2 - 15) {
                this.page = Math.max(0, this.page - 1);
            } else if (mouseX > left + WIDTH / 2 + 15) {
                this.page = Math.min(totalPages - 1, this.page + 1);
            }
            return true;
        }

        // The BACK area spans the full panel width, not just the label.
        if (mouseY >= top + 190 && mouseY < top + 216) {
            this.onClose();
            return true;
        }

        // Clicks outside every region, such as on the search box, fall through so the box can take
        // focus.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
