/*
 * Shows the folder results from `LibraryExternalMonsterPack.entries()` as a searchable, scrollable
 * list. It can open the folder or trigger a resource reload, which rescans the folder. Clicking a
 * valid entry hands it to the `chosen` callback and returns to the parent screen. The `loading`
 * flag blocks clicks, a second reload and closing while a reload runs, and the reload's completion
 * code restores the button and status.
 */
package net.mcreator.akashiclibrary.client.content;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;

public final class LibraryExternalMonsterScreen extends Screen {
	private final Screen parent;
	private final Consumer<LibraryExternalMonsterPack.Entry> chosen;
	private EditBox search;
	private Button reload;
	/**
	 * Index of the first visible row in the filtered list, clamped each frame in `render` and
	 * reset whenever the search text changes.
	 */
	private int scroll;
	private boolean loading;
	private String status = "폴더를 선택하면 모델·텍스처·애니메이션을 함께 연결합니다.";

	public LibraryExternalMonsterScreen(Screen parent, Consumer<LibraryExternalMonsterPack.Entry> chosen) {
		super(LibraryText.literal("외부 몬스터"));
		this.parent = parent;
		this.chosen = chosen;
	}

	private int left() {
		return (width - listWidth()) / 2;
	}

	private int listWidth() {
		return Math.min(680, width - 24);
	}

	/**
	 * Rows of 24 pixels fit between the list top and the bottom controls, with at least one. For
	 * example, a height of 400 gives (400 - 158) / 24 = 10 rows.
	 */
	private int rows() {
		return Math.max(1, (height - 158) / 24);
	}

	@Override
	protected void init() {
		// `init` runs again on resize, so the old query is carried into the new box instead of
		// being lost.
		String query = search == null ? "" : search.getValue();
		search = new EditBox(font, left(), 38, listWidth(), 20, LibraryText.literal("폴더 검색"));
		search.setHint(LibraryText.literal("폴더 이름 검색..."));
		search.setValue(query);
		search.setResponder(v -> scroll = 0);
		addRenderableWidget(search);
		addRenderableWidget(Button.builder(LibraryText.literal("폴더 열기"),
				b -> Util.getPlatform().openFile(LibraryExternalMonsterPack.directory().toFile()))
				.bounds(left(), 66, 100, 20).build());
		reload = addRenderableWidget(Button.builder(LibraryText.literal("새로고침"), b -> refresh())
				.bounds(left() + 108, 66, 100, 20).build());
		// Recreated widgets inherit the disabled state if a reload is still running.
		reload.active = !loading;
		addRenderableWidget(Button.builder(LibraryText.literal("뒤로"), b -> onClose())
				.bounds(left(), height - 28, 100, 20).build());
	}

	private List<LibraryExternalMonsterPack.Entry> filtered() {
		String q = search.getValue().toLowerCase(java.util.Locale.ROOT);
		return LibraryExternalMonsterPack.entries().stream()
				.filter(e -> e.name().toLowerCase(java.util.Locale.ROOT).contains(q)).toList();
	}

	private void refresh() {
		if (loading)
			return;
		loading = true;
		reload.active = false;
		status = "리소스를 다시 불러오는 중...";
		// The reload finishes off the render thread, so the state update is posted back with
		// `execute`. The counts are read from `entries`, which the rescan replaced during the
		// reload.
		minecraft.reloadResourcePacks().whenComplete((v, error) -> minecraft.execute(() -> {
			loading = false;
			reload.active = true;
			scroll = 0;
			long good = LibraryExternalMonsterPack.entries().stream().filter(e -> e.error().isEmpty()).count();
			status = error == null
					? "불러옴: " + good + "개 / 오류: " + (LibraryExternalMonsterPack.entries().size() - good) + "개"
					: "새로고침 실패: 로그를 확인하세요.";
		}));
	}

	@Override
	public void render(GuiGraphics g, int mx, int my, float pt) {
		g.fill(0, 0, width, height, 0xF0181818);
		g.drawCenteredString(font, "외부 몬스터 가져오기", width / 2, 16, 0xFFFF55);
		List<LibraryExternalMonsterPack.Entry> list = filtered();
		// The list can shrink from a search or a reload, so scroll is clamped so the last page
		// stays full rather than showing empty rows.
		scroll = Math.min(scroll, Math.max(0, list.size() - rows()));
		for (int r = 0; r < rows() && scroll + r < list.size(); r++) {
			LibraryExternalMonsterPack.Entry e = list.get(scroll + r);
			int y = 94 + r * 24;
			g.fill(left(), y, left() + listWidth(), y + 22, 0xFF303030);
			g.drawString(font, font.plainSubstrByWidth(e.name(), listWidth() - 12), left() + 6, y + 2,
					e.error().isEmpty() ? 0xFFFFFF : 0xFF7777, false);
			String detail = e.error().isEmpty() ? "선택해서 세 파일 연결" : e.error();
			g.drawString(font, font.plainSubstrByWidth(detail, listWidth() - 12), left() + 6, y + 12,
					e.error().isEmpty() ? 0xAAAAAA : 0xFF9999, false);
		}
		if (list.isEmpty())
			g.drawString(font, "폴더에 세 파일을 넣고 새로고침하세요. README.txt 참고", left(), 98, 0xAAAAAA, false);
		g.drawString(font, font.plainSubstrByWidth(status, listWidth()), left(), height - 52, 0xFFFF55, false);
		g.drawString(font, (list.isEmpty() ? 0 : scroll + 1) + " / " + list.size() + " (휠 스크롤)",
				left() + 216, 72, 0xAAAAAA, false);
		for (Renderable widget : renderables)
			widget.render(g, mx, my, pt);
	}

	@Override
	public boolean mouseClicked(double x, double y, int button) {
		if (!loading && button == 0 && x >= left() && x < left() + listWidth() && y >= 94 && y < 94 + rows() * 24) {
			// Each row is 24 pixels tall from y = 94, so a click at y = 130 picks row (130 - 94) /
			// 24 = 1, which is entry `scroll + 1`. The 2-pixel gap below each row still counts as
			// that row.
			int index = scroll + (int) (y - 94) / 24;
			List<LibraryExternalMonsterPack.Entry> list = filtered();
			if (index < list.size()) {
				LibraryExternalMonsterPack.Entry e = list.get(index);
				if (e.error().isEmpty()) {
					chosen.accept(e);
					minecraft.setScreen(parent);
				} else
					status = e.error();
				return true;
			}
		}
		return super.mouseClicked(x, y, button);
	}

	@Override
	public boolean mouseScrolled(double x, double y, double sx, double sy) {
		// A positive wheel delta scrolls up by one row regardless of magnitude, bounded between 0
		// and the last full page.
		scroll = Math.max(0, Math.min(Math.max(0, filtered().size() - rows()), scroll - (int) Math.signum(sy)));
		return true;
	}

	@Override
	public void onClose() {
		// Ignored during a reload so the completion callback never updates a screen that has been
		// left.
		if (!loading)
			minecraft.setScreen(parent);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}
}
