/*
 * Replaces the library grid with a filtered list while either of two toggles is on. With ready
 * mode on, it lists unregistered, collection-visible items from the local player's inventory;
 * otherwise, with hide mode on, it lists unregistered catalog items that match the search. render
 * draws both toggle bars and the gold-registration bar, then the current page. click lets those
 * bars act first, then handles paging and turns a slot click into a gold confirm prompt or a
 * registration packet. Both share the static page, query and cached list, and each calls items()
 * to keep them current.
 */
package net.mcreator.akashiclibrary.client.library;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.mcreator.akashiclibrary.network.LibraryRegisterItemPayload;
import net.mcreator.akashiclibrary.util.LibraryCollectionHelper;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryReadyFilter {
	public static boolean enabled;
	public static boolean hideRegistered;
	/**
	 * When this is false, render draws only the bars and click returns false before paging,
	 * leaving the normal grid to the caller.
	 */
	public static boolean active() { return enabled || hideRegistered; }
	/**
	 * Cache key for the catalog list: it is rebuilt when the client collection revision or the
	 * lowercase query changes, and the hide toggle resets it to -1 to force a rebuild.
	 */
	private static long cachedRevision = -1; private static String cachedQuery = "";
	private static List<ItemStack> unregistered = List.of(); private static int page; private static String query = "";
	private static List<ItemStack> items() {
		String q = LibrarySearchState.getSearchText().toLowerCase(Locale.ROOT);
		// A changed search text sends paging back to the first page.
		if (!q.equals(query)) { query = q; page = 0; }
		if (!enabled) {
			if (cachedRevision != LibraryClientCollection.revision() || !cachedQuery.equals(q)) {
				unregistered = new ArrayList<>();
				for (Item item : LibraryCollectionHelper.searchItems(q)) {
					if (!LibraryClientCollection.isRegistered(LibraryCollectionHelper.getItemId(item))) unregistered.add(new ItemStack(item));
				}
				cachedRevision = LibraryClientCollection.revision(); cachedQuery = q;
			}
			// Clamps page to the last page at 20 per page; 41 items give pages 0 to 2, so page 5
			// becomes 2, and an empty list gives 0.
			page = Math.min(page, Math.max(0, (unregistered.size() - 1) / 20)); return unregistered;
		}
		LocalPlayer player = Minecraft.getInstance().player; Map<String, ItemStack> result = new LinkedHashMap<>();
		// The inventory list is rebuilt on every call without a cache. Entries match on the
		// identity key or the hover name. The LinkedHashMap keeps slot order, and putIfAbsent
		// collapses stacks sharing a key into one copy with count 1.
		if (player != null) for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			ItemStack stack = player.getInventory().getItem(i); String key = LibraryItemIdentity.key(stack);
			if (!stack.isEmpty() && LibraryCollectionHelper.isVisibleInCollection(stack.getItem()) && !LibraryClientCollection.isRegistered(key)
					&& (q.isBlank() || key.toLowerCase(Locale.ROOT).contains(q) || stack.getHoverName().getString().toLowerCase(Locale.ROOT).contains(q))) result.putIfAbsent(key, stack.copyWithCount(1));
		}
		List<ItemStack> list = new ArrayList<>(result.values()); page = Math.min(page, Math.max(0, (list.size() - 1) / 20));
		return list;
	}
	public static void render(GuiGraphics g, int left, int top, int mouseX, int mouseY) {
		LibraryGoldRegistration.render(g, left, top);
		Font font = Minecraft.getInstance().font;
		g.fill(left + 8, top + 198, left + 128, top + 216, enabled ? 0xFF535320 : 0xFF303030); g.renderOutline(left + 8, top + 198, 120, 18, 0xFF888888);
		g.drawCenteredString(font, enabled ? "지금 등록 가능: ON" : "지금 등록 가능: OFF", left + 68, top + 203, 0xFFFFFF80);
		g.fill(left + 132, top + 198, left + 248, top + 216, hideRegistered ? 0xFF535320 : 0xFF303030); g.renderOutline(left + 132, top + 198, 116, 18, 0xFF888888);
		g.drawCenteredString(font, hideRegistered ? "등록 완료 숨김: ON" : "등록 완료 숨김: OFF", left + 190, top + 203, 0xFFFFFF80);
		if (!active()) return; List<ItemStack> list = items();
		// The loop stops at 20 slots or at the end of the list, whichever comes first, and uses
		// the same 5-column, 26-pixel layout as LibraryItemRenderer.
		for (int i = 0; i < 20 && page * 20 + i < list.size(); i++) {
			int x = left + 68 + i % 5 * 26, y = top + 48 + i / 5 * 26; ItemStack stack = list.get(page * 20 + i);
			g.fill(x - 2, y - 2, x + 18, y + 18, 0xFF303030); g.renderItem(stack, x, y);
			if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) g.renderTooltip(font, stack, mouseX, mouseY);
		}
		if (list.isEmpty()) g.drawCenteredString(font, enabled ? "등록 가능한 아이템 없음" : "미등록 아이템 없음", left + 128, top + 92, 0xFFAAAAAA);
		// The page count rounds up as (size+19)/20 and is shown as at least 1, so an empty list
		// reads 1 / 1.
		g.drawCenteredString(font, page + 1 + " / " + Math.max(1, (list.size() + 19) / 20), left + 128, top + 181, 0xFFFFFFFF);
		g.drawString(font, "<", left + 88, top + 181, 0xFFFFFFFF, false); g.drawString(font, ">", left + 163, top + 181, 0xFFFFFFFF, false);
	}
	public static boolean click(int left, int top, int mouseX, int mouseY) {
		if (LibraryGoldRegistration.click(left, top, mouseX, mouseY)) return true;
		// Toggling either mode resets to the first page; the hide toggle also clears
		// cachedRevision so the catalog list is rebuilt.
		if (mouseX >= left + 8 && mouseX < left + 128 && mouseY >= top + 198 && mouseY < top + 216) { enabled = !enabled; page = 0; return true; }
		if (mouseX >= left + 132 && mouseX < left + 248 && mouseY >= top + 198 && mouseY < top + 216) { hideRegistered = !hideRegistered; page = 0; cachedRevision = -1; return true; }
		if (!active()) return false; List<ItemStack> list = items();
		// The arrow hit boxes are 16-pixel squares around the < and > labels drawn at top+181; the
		// forward step is capped at the last page.
		if (mouseY >= top + 178 && mouseY <= top + 193) {
			if (mouseX >= left + 83 && mouseX <= left + 98) page = Math.max(0, page - 1);
			if (mouseX >= left + 158 && mouseX <= left + 173) page = Math.min(Math.max(0, (list.size() - 1) / 20), page + 1);
		}
		// The slot hit test reuses render's layout on the page as it stands after any arrow click
		// above.
		for (int i = 0; i < 20 && page * 20 + i < list.size(); i++) { int x = left + 68 + i % 5 * 26, y = top + 48 + i / 5 * 26; if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
			// In gold mode the stack goes to the confirm prompt; otherwise a registration packet
			// with the stack's identity key is sent at once.
			if (LibraryGoldRegistration.enabled) { LibraryGoldRegistration.select(list.get(page * 20 + i)); }
			else PacketDistributor.sendToServer(new LibraryRegisterItemPayload(LibraryItemIdentity.key(list.get(page * 20 + i)))); }
		}
		// Clicks in the band between the grid and the page controls are left to the caller
		return mouseY < top + 158 || mouseY >= top + 178;
	}
}
