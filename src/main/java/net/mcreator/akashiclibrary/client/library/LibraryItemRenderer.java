/*
 * Draws one page of the library's 5 by 4 item grid, taking items from the search results when
 * LibrarySearchState holds non-blank text and from the plain catalog page otherwise. Each slot
 * gets a frame that lights up on hover and the item icon. Unregistered items get a dark veil and
 * registered ones a green check. The item tooltip appears when the cursor is over the icon itself.
 */
package net.mcreator.akashiclibrary.client.library;

import java.util.List;

import net.mcreator.akashiclibrary.util.LibraryCollectionHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class LibraryItemRenderer {

    public static void renderPage(GuiGraphics guiGraphics, int leftPos, int topPos, int page, int mouseX, int mouseY) {
        int pageSize = 20;

        int columns = 5;

        List<Item> items;

        // While searching, the page argument is ignored and LibrarySearchState's own page index is
        // used.
        if (LibrarySearchState.isSearching()) {
            items = LibraryCollectionHelper.getSearchItemsForPage(
                    LibrarySearchState.getSearchText(),
                    LibrarySearchState.getSearchPage(),
                    pageSize
            );
        } else {
            items = LibraryCollectionHelper.getItemsForPage(page, pageSize);
        }

        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            ItemStack stack = new ItemStack(item);

            // Slot index i maps to column i%5 and row i/5, 26 pixels apart; for example i=7 lands
            // at column 2, row 1, giving x = leftPos+120 and y = topPos+74.
            int column = i % columns;
            int row = i / columns;

            int x = leftPos + 68 + column * 26;
            int y = topPos + 48 + row * 26;

            // The hover test uses the 20-pixel frame, two pixels wider than the 16-pixel icon on
            // each side, while the tooltip test below uses only the icon area.
            boolean hovered = mouseX >= x - 2 && mouseX < x + 18 && mouseY >= y - 2 && mouseY < y + 18;

            guiGraphics.fill(x - 2, y - 2, x + 18, y + 18, hovered ? 0xFF484848 : 0xFF282828);
            guiGraphics.renderOutline(x - 2, y - 2, 20, 20, hovered ? 0xFFFFFF80 : 0xFF606060);
            guiGraphics.renderItem(stack, x, y);

            String itemId = LibraryCollectionHelper.getItemId(item);

            boolean registered = LibraryClientCollection.isRegistered(itemId);

            if (!registered) {
                guiGraphics.fill(x, y, x + 16, y + 16, 0x99000000);
            } else {
                guiGraphics.pose().pushPose();
                // Raising z by 300 puts the check mark in front of the item icon drawn just before
                // it.
                guiGraphics.pose().translate(0, 0, 300);
                guiGraphics.drawString(Minecraft.getInstance().font, "✓", x + 10, y + 8, 0xFF80FF80, true);
                guiGraphics.pose().popPose();
            }

            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                guiGraphics.renderTooltip(Minecraft.getInstance().font, stack, mouseX, mouseY);
            }
        }
    }
}
