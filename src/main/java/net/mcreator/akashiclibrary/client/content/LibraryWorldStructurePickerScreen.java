/*
 * Lets the user pick a structure id from either the current-world list or the shared list,
 * filtered by a case-insensitive substring search, then passes the pick to the chosen callback and
 * returns to the parent screen. Tabs, rows and remove buttons are drawn by hand in render and
 * hit-tested in mouseClicked with the same coordinates, so a layout change must be made in both
 * places. A remove on the shared tab drops the id from this screen's list copy and asks the server
 * to delete it with LibraryRemoveSharedStructurePayload.
 */
package net.mcreator.akashiclibrary.client.content;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.mcreator.akashiclibrary.network.LibraryRemoveSharedStructurePayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryWorldStructurePickerScreen extends Screen {
	private final Screen parent;
	private final List<String> current;
	private final List<String> shared;
	private final Consumer<String> chosen;
	private EditBox search;
	/**
	 * scroll is the first visible index into the filtered list; tab 0 shows current and tab 1
	 * shows shared.
	 */
	private int scroll, tab;

	public LibraryWorldStructurePickerScreen(Screen screen, List<String> currentItems, List<String> sharedItems, Consumer<String> chosen) {
		super(LibraryText.literal("구조물 보관함"));
		this.parent = screen;
		this.current = new ArrayList<>(currentItems);
		this.shared = new ArrayList<>(sharedItems);
		this.chosen = chosen;
	}

	@Override
	protected void init() {
		this.search = new EditBox(this.font, this.width / 2 - 260, 78, 520, 22, LibraryText.literal("검색"));
		this.search.setHint(LibraryText.literal("구조물 이름 또는 ID 검색..."));
		// A new query can shorten the results, so scrolling restarts at the top.
		this.search.setResponder(text -> this.scroll = 0);
		this.addRenderableWidget(this.search);
	}

	private int rows() {
		// Rows are 18 px apart starting at y 112, leaving room for the footer text; height 332
		// gives (332-152)/18 = 10 rows.
		return Math.max(1, (this.height - 152) / 18);
	}

	private List<String> source() {
		return this.tab == 0 ? this.current : this.shared;
	}

	private List<String> filtered() {
		String q = this.search.getValue().toLowerCase(Locale.ROOT);
		// The list is recomputed on every render, click and scroll, so removals and query changes
		// show up right away; an empty query keeps every entry.
		return this.source().stream().filter(id -> id.toLowerCase(Locale.ROOT).contains(q)).toList();
	}

	@Override
	public void render(GuiGraphics g, int mx, int my, float pt) {
		g.fill(0, 0, this.width, this.height, 0xee181818);
		g.drawCenteredString(this.font, "구조물 NBT 보관함", this.width / 2, 22, 0xffff55);
		int x = this.width / 2 - 260;
		this.button(g, x, 46, 254, "현재 월드", this.tab == 0, mx, my);
		this.button(g, x + 266, 46, 254, "공용 보관함", this.tab == 1, mx, my);
		List<String> entries = filtered();
		int w = Math.min(700, this.width - 40), lx = (this.width - w) / 2;
		if (entries.isEmpty()) g.drawCenteredString(this.font, this.tab == 0 ? "이 월드에서 저장한 NBT가 없습니다." : "공용 보관함이 비어 있습니다.", this.width / 2, 132, 0xff7777);
		for (int r = 0; r < this.rows(); r++) {
			int i = this.scroll + r;
			if (i >= entries.size()) break;
			int y = 112 + r * 18;
			// On the shared tab the row narrows by 74 px: 70 for the remove button plus a 4 px
			// gap.
			g.fill(lx, y, lx + w - (this.tab == 1 ? 74 : 0), y + 17, 0xff303030);
			g.renderOutline(lx, y, w - (this.tab == 1 ? 74 : 0), 17, 0xff666666);
			g.drawString(this.font, entries.get(i), lx + 8, y + 4, 0xffffff, false);
			if (this.tab == 1) {
				g.fill(lx + w - 70, y, lx + w, y + 17, 0xff402020);
				g.renderOutline(lx + w - 70, y, 70, 17, 0xff996666);
				g.drawCenteredString(this.font, "보관 제거", lx + w - 35, y + 4, 0xff7777);
			}
		}
		g.drawCenteredString(this.font, this.tab == 0 ? "선택하면 config 공용 보관함에도 저장됩니다." : "원본 월드를 삭제해도 유지되는 목록입니다.", this.width / 2, this.height - 42, 0xaaaaaa);
		g.drawCenteredString(this.font, "클릭: 선택 · ESC: 취소", this.width / 2, this.height - 24, 0xaaaaaa);
		this.search.render(g, mx, my, pt);
	}

	@Override
	public boolean mouseClicked(double mx, double my, int button) {
		if (button == 0) {
			int x = this.width / 2 - 260;
			// Switching tabs changes the source list, so scroll is reset along with it.
			if (inside(mx, my, x, 46, 254, 22)) { this.tab = 0; this.scroll = 0; return true; }
			if (inside(mx, my, x + 266, 46, 254, 22)) { this.tab = 1; this.scroll = 0; return true; }
			List<String> entries = this.filtered();
			int w = Math.min(700, this.width - 40), lx = (this.width - w) / 2;
			for (int r = 0; r < this.rows(); r++) {
				int i = this.scroll + r;
				if (i >= entries.size()) break;
				int y = 112 + r * 18;
				if (this.tab == 1 && inside(mx, my, lx + w - 70, y, 70, 17)) {
					String id = entries.get(i);
					// Removal is by value from the local list; the filtered view shifts up on the
					// next frame and the screen stays open.
					this.shared.remove(id);
					PacketDistributor.sendToServer(new LibraryRemoveSharedStructurePayload(id));
					return true;
				}
				if (inside(mx, my, lx, y, w - (this.tab == 1 ? 74 : 0), 17)) {
					this.chosen.accept(entries.get(i));
					// The callback runs before the parent screen comes back, so the parent sees
					// the chosen id.
					this.minecraft.setScreen(this.parent);
					return true;
				}
			}
		}
		return super.mouseClicked(mx, my, button);
	}

	@Override
	public boolean mouseScrolled(double x, double y, double dx, double dy) {
		// Scroll is clamped between 0 and the filtered size minus the visible rows, one row per
		// notch.
		this.scroll = Math.max(0, Math.min(Math.max(0, this.filtered().size() - this.rows()), this.scroll - (int) Math.signum(dy)));
		return true;
	}

	@Override
	public void onClose() {
		this.minecraft.setScreen(this.parent);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}

	private void button(GuiGraphics g, int x, int y, int w, String s, boolean active, int mx, int my) {
		// The active tab is filled yellow, a hovered inactive tab is lighter gray, and the rest
		// are dark gray.
		g.fill(x, y, x + w, y + 22, active ? 0xff777700 : inside(mx, my, x, y, w, 22) ? 0xff505050 : 0xff303030);
		g.renderOutline(x, y, w, 22, 0xff999999);
		g.drawCenteredString(this.font, s, x + w / 2, y + 7, active ? 0xffff55 : 0xffffff);
	}

	private static boolean inside(double x, double y, int bx, int by, int w, int h) {
		// Bounds are half-open, so the 1 px gap between 17 px rows spaced 18 apart belongs to no
		// row.
		return x >= bx && x < bx + w && y >= by && y < by + h;
	}
}
