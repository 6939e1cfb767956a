/*
 * Lists resources of one kind (geo models, textures, animations or structures) from the client
 * resource manager. It shows them as a searchable, scrollable list of id strings and passes the
 * clicked id to a callback before returning to the parent screen. The list is rebuilt on every
 * init from a folder prefix and a per-kind file filter. Animation files are opened and parsed as
 * part of that filter.
 */
package net.mcreator.akashiclibrary.client.content;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

public final class LibraryResourcePickerScreen extends Screen {
	public enum Kind { GEO, TEXTURE, ANIMATION, STRUCTURE }

	private final Screen parent;
	private final Kind kind;
	private final Consumer<String> chosen;
	private final List<String> entries = new ArrayList<>();
	private EditBox search;
	private int scroll;

	public LibraryResourcePickerScreen(Screen parent, Kind kind, Consumer<String> chosen) { super(LibraryText.literal("Resource Picker")); this.parent = parent; this.kind = kind; this.chosen = chosen; }
	@Override protected void init() {
		search = new EditBox(font, width / 2 - 190, 45, 380, 20, LibraryText.literal("검색..."));
		search.setMaxLength(256); search.setHint(LibraryText.literal("검색...")); search.setResponder(s -> scroll = 0); addRenderableWidget(search); entries.clear();
		// Each kind maps to the resource folder searched under every namespace. Anything that is
		// not GEO, TEXTURE or STRUCTURE is treated as an animation.
		String prefix = kind == Kind.GEO ? "geo" : kind == Kind.TEXTURE ? "textures" : kind == Kind.STRUCTURE ? "structure" : "animations";
		// The ids are sorted as strings, so entries group by namespace first.
		Minecraft.getInstance().getResourceManager().listResources(prefix, this::match).keySet().stream().map(ResourceLocation::toString).sorted().forEach(entries::add);
	}
	private boolean match(ResourceLocation id) {
		String path = id.getPath().toLowerCase(Locale.ROOT);
		if (kind == Kind.GEO) return path.endsWith(".geo.json");
		if (kind == Kind.TEXTURE) return path.endsWith(".png");
		if (kind == Kind.STRUCTURE) return path.endsWith(".nbt");
		if (!path.endsWith(".animation.json")) return false;
		String namespace = id.getNamespace().toLowerCase(Locale.ROOT);
		// Player, first-person and gun-mod animations are skipped; only files with bone animations are offered.
		if (path.contains("player") || path.contains("first_person") || path.contains("firstperson") || namespace.equals("tacz") || namespace.contains("pointblank") || namespace.contains("scorchedguns")) return false;
		// An animation qualifies only when its "animations" object holds at least one entry with a
		// "bones" member. A missing resource, a read error, or JSON that is not an object removes
		// it from the list.
		try { Optional<Resource> resource = Minecraft.getInstance().getResourceManager().getResource(id); if (resource.isEmpty()) return false;
			try (Reader reader = resource.get().openAsReader()) { JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
				return root.has("animations") && root.get("animations").isJsonObject() && root.getAsJsonObject("animations").asMap().values().stream().anyMatch(v -> v.isJsonObject() && v.getAsJsonObject().has("bones")); }
		} catch (Exception ignored) { return false; }
	}
	/**
	 * Rows are 18 pixels tall, 17 for the box plus a 1-pixel gap, starting at y = 78.
	 */
	private int rows() { return Math.max(1, (height - 112) / 18); }
	/**
	 * Search is a case-insensitive substring match on the full id, namespace included. An empty
	 * query keeps every entry.
	 */
	private List<String> filtered() { String q = search.getValue().toLowerCase(Locale.ROOT); return entries.stream().filter(x -> x.toLowerCase(Locale.ROOT).contains(q)).toList(); }
	@Override public void render(GuiGraphics g, int mx, int my, float pt) {
		// For kinds other than ANIMATION the title shows the enum name, such as GEO. The filtered
		// list is computed once per frame and reused for the rows.
		g.fill(0, 0, width, height, 0xEE181818); g.drawCenteredString(font, kind == Kind.ANIMATION ? "몬스터 애니메이션 선택" : kind + " 리소스 선택", width / 2, 20, 0xFFFF55); if (kind == Kind.ANIMATION) g.drawCenteredString(font, "플레이어와 총기 전용 파일은 제외됩니다", width / 2, 68, 0xAAAAAA); List<String> a = filtered();
		int w = Math.min(560, width - 40), x = (width - w) / 2;
		// Rows past the end of the filtered list are not drawn; scroll goes back to 0 whenever
		// the search text changes.
		for (int r = 0; r < rows(); r++) { int i = scroll + r; if (i >= a.size()) break; int y = 78 + r * 18; g.fill(x, y, x + w, y + 17, 0xFF303030); g.renderOutline(x, y, w, 17, 0xFF666666); g.drawString(font, a.get(i), x + 6, y + 4, 0xFFFFFF, false); }
		// The search box is the only widget added, so it is rendered directly after the list.
		g.drawCenteredString(font, "ESC: 취소", width / 2, height - 22, 0xAAAAAA); search.render(g, mx, my, pt);
	}
	/**
	 * The hit test repeats the render layout. Each row takes clicks only over its 17-pixel box, so
	 * a click on the 1-pixel gap selects nothing.
	 */
	@Override public boolean mouseClicked(double mx, double my, int b) { if (b == 0) { List<String> a = filtered(); int w = Math.min(560, width - 40), x = (width - w) / 2; for (int r = 0; r < rows(); r++) { int i = scroll + r; if (i < a.size() && mx >= x && mx < x + w && my >= 78+r*18 && my < 95+r*18) { chosen.accept(a.get(i)); minecraft.setScreen(parent); return true; } } } return super.mouseClicked(mx, my, b); }
	/**
	 * The scroll limit uses the filtered size, so a narrow search cannot scroll past its last
	 * page. Each wheel step moves one row.
	 */
	@Override public boolean mouseScrolled(double x, double y, double sx, double sy) { scroll = Math.max(0, Math.min(Math.max(0, filtered().size() - rows()), scroll - (int) Math.signum(sy))); return true; }
	@Override public void onClose() { minecraft.setScreen(parent); }
	@Override public boolean isPauseScreen() { return false; }
}
