/*
 * Lets the player pick one entry or several from a list filtered by a search box, then reports the
 * choice to a callback and returns to the parent screen. In single mode, clicking a row reports
 * that entry's id at once. In multi mode, clicks toggle ids in a set, and the left button reports
 * them joined with commas. render and mouseClicked share one 14-row layout and scroll offset over
 * shown(), so the hit tests line up with the drawn rows.
 */
package net.mcreator.akashiclibrary.client.shop;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

final class LibraryShopPickerScreen extends Screen {
	/**
	 * One pickable row: id is what the callback receives, and id and name are what the search
	 * matches. An empty icon draws no item.
	 */
	record Entry(String id, String name, ItemStack icon) {
	}

	private final Screen parent;
	private final List<Entry> entries;
	private final boolean multi;
	/**
	 * Ids ticked so far. LinkedHashSet keeps first-selection order for the joined result and
	 * collapses duplicates from initial.
	 */
	private final Set<String> selected;
	private final Consumer<String> callback;
	private EditBox search;
	/**
	 * Index of the first visible row within the filtered list. It resets to 0 whenever the search
	 * text changes, so the view never starts past a shorter filtered list.
	 */
	private int scroll;

	LibraryShopPickerScreen(Screen parent, List<Entry> entries, boolean multi, Collection<String> initial, Consumer<String> callback) {
		super(LibraryText.literal(multi ? "Select Categories" : "Select Icon Item"));
		this.parent = parent;
		this.entries = entries;
		this.multi = multi;
		this.selected = new LinkedHashSet<>(initial);
		this.callback = callback;
	}

	@Override
	protected void init() {
		search = new EditBox(font, width / 2 - 150, 34, 300, 20, Component.empty());
		search.setHint(LibraryText.literal("Search..."));
		search.setResponder(value -> scroll = 0);
		addRenderableWidget(search);
	}

	@Override
	public void render(GuiGraphics g, int mx, int my, float pt) {
		g.fill(0, 0, width, height, 0xe0101010);
		g.drawCenteredString(font, title, width / 2, 12, 0xffffffff);
		int x = width / 2 - 170, y = 64, w = 340;
		var shown = shown();
		// Rows are 22 pixels apart and 20 high, so 14 rows span 64 to 370 and end above the
		// buttons at 380.
		for (int row = 0; row < 14; row++) {
			int i = scroll + row;
			if (i >= shown.size())
				break;
			var e = shown.get(i);
			boolean active = selected.contains(e.id());
			int y1 = y + row * 22;
			g.fill(x, y1, x + w, y1 + 20, active ? 0xff686818 : 0xff303030);
			g.renderOutline(x, y1, w, 20, active ? 0xffffff00 : 0xff606060);
			if (!e.icon().isEmpty())
				g.renderItem(e.icon(), x + 2, y1 + 2);
			g.drawString(font, (active ? "✓ " : "") + font.plainSubstrByWidth(e.name() + "  [" + e.id() + "]", w - 30), x + 23, y1 + 6, active ? 0xffffff55 : 0xffffffff, false);
		}
		// In single mode a pick happens by clicking a row, so the left button only cancels, like
		// the right one.
		drawButton(g, x, y + 316, 160, multi ? "DONE" : "CANCEL", mx, my);
		drawButton(g, x + 180, y + 316, 160, "CANCEL", mx, my);
		search.render(g, mx, my, pt);
	}

	@Override
	public boolean mouseClicked(double mx, double my, int button) {
		if (button != 0)
			return super.mouseClicked(mx, my, button);
		int x = width / 2 - 170, y = 64;
		var shown = shown();
		for (int row = 0; row < 14; row++) {
			int i = scroll + row;
			if (i < shown.size() && inside(mx, my, x, y + row * 22, 340, 20)) {
				var e = shown.get(i);
				if (multi) {
					if (!selected.remove(e.id()))
						selected.add(e.id());
				} else {
					// The parent is restored before the callback runs, so the callback acts with
					// the parent already on screen.
					Minecraft.getInstance().setScreen(parent);
					callback.accept(e.id());
				}
				return true;
			}
		}
		if (inside(mx, my, x, y + 316, 160, 22)) {
			Minecraft.getInstance().setScreen(parent);
			// An empty selection reports an empty string. Single mode reports nothing here, so
			// this button only cancels.
			if (multi)
				callback.accept(String.join(",", selected));
			return true;
		}
		if (inside(mx, my, x + 180, y + 316, 160, 22)) {
			Minecraft.getInstance().setScreen(parent);
			return true;
		}
		return super.mouseClicked(mx, my, button);
	}

	@Override
	public boolean mouseScrolled(double x, double y, double sx, double sy) {
		// Clamps the offset to 0..size-14; for example, 20 matches allow 0..6. A positive wheel
		// delta scrolls up.
		scroll = Math.max(0, Math.min(Math.max(0, shown().size() - 14), scroll - (int) Math.signum(sy)));
		return true;
	}

	@Override
	public void onClose() {
		Minecraft.getInstance().setScreen(parent);
	}

	public boolean isPauseScreen() {
		return false;
	}

	private List<Entry> shown() {
		// Before init creates the box, the query is empty and every entry is shown. Matching is a
		// case-insensitive substring test on id or name: query "sw" keeps an entry named "Sword".
		String q = search == null ? "" : search.getValue().toLowerCase(Locale.ROOT);
		return entries.stream().filter(
				e -> q.isBlank() || e.id().toLowerCase(Locale.ROOT).contains(q) || e.name().toLowerCase(Locale.ROOT).contains(q)).toList();
	}

	private void drawButton(GuiGraphics g, int x, int y, int w, String s, int mx, int my) {
		g.fill(x, y, x + w, y + 22, inside(mx, my, x, y, w, 22) ? 0xff505050 : 0xff303030);
		g.renderOutline(x, y, w, 22, 0xff777777);
		g.drawCenteredString(font, s, x + w / 2, y + 7, 0xffffffff);
	}

	private static boolean inside(double x, double y, int bx, int by, int w, int h) {
		return x >= bx && x < bx + w && y >= by && y < by + h;
	}
}
