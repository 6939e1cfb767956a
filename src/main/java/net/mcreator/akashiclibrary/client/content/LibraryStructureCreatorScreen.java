/*
 * Edits the structure definitions held in root's "structures" object and sends the whole root to
 * the server when saving. Selecting a list row copies that definition into the form; the add/edit
 * button runs upsert(), which validates the form and writes a fresh object under the entered id.
 * The save button does the same and, on success, sends root as text. The draft map mirrors field
 * text so it survives init() recreating the boxes after a resize or a return from the biome or
 * structure picker, whose callbacks write into draft. Buttons are drawn by hand and hit-tested
 * with the same coordinates in render and mouseClicked, so both must change together.
 */
package net.mcreator.akashiclibrary.client.content;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.mcreator.akashiclibrary.network.LibraryRequestWorldStructuresPayload;
import net.mcreator.akashiclibrary.network.LibrarySaveContentCreatorPayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryStructureCreatorScreen extends Screen {
	/**
	 * Fixed panel size centred on screen; ROWS list lines of 16 pixels fit in the left panel.
	 */
	private static final int W = 760, H = 430, ROWS = 16;

	private final Screen parent;
	private final JsonObject root;
	/**
	 * Form boxes by field key; refilled on every init(), so a box reference is only valid until
	 * the next init().
	 */
	private final Map<String, EditBox> fields = new LinkedHashMap<>();
	/**
	 * Last known text per field key; outlives the boxes and is reapplied at the end of init().
	 */
	private final Map<String, String> draft = new LinkedHashMap<>();
	private final List<String> ids = new ArrayList<>();
	private EditBox search;
	/**
	 * Row highlighted in the list and the one remove() deletes; empty means nothing is selected.
	 */
	private String selected = "";
	/**
	 * Cycled surface, underground, air by the placement button; any other value goes back to
	 * surface.
	 */
	private String placement = "surface";
	private String message = "";
	private boolean natural = true;
	private boolean randomRotation = true;
	private int scroll;

	public LibraryStructureCreatorScreen(Screen parent, JsonObject root) {
		super(LibraryText.literal("구조물 제작기"));
		this.parent = parent;
		this.root = root;
		// Guarantees the object that rebuild(), select(), upsert() and remove() all read.
		if (!root.has("structures"))
			root.add("structures", new JsonObject());
		rebuild();
	}

	@Override
	public void resize(Minecraft minecraft, int width, int height) {
		// Saves field text before super.resize re-runs init(); the search query is kept separately
		// because the search box is not in fields.
		capture();
		String query = this.search == null ? "" : this.search.getValue();
		super.resize(minecraft, width, height);
		this.search.setValue(query);
	}

	@Override
	protected void init() {
		int l = (this.width - W) / 2;
		int t = (this.height - H) / 2;
		// init() runs again on resize and on return from a picker, so old boxes must not linger in
		// the map.
		this.fields.clear();
		this.search = box(null, l + 18, t + 43, 202, "검색...");
		box("id", l + 342, t + 58, 390, "akashic_library:building_id");
		box("name", l + 342, t + 98, 390, "표시 이름");
		box("template", l + 342, t + 138, 342, "akashic_library:building");
		box("dimension", l + 342, t + 178, 390, "minecraft:overworld");
		box("biomes", l + 342, t + 218, 342, "#minecraft:is_overworld");
		box("spacing", l + 342, t + 258, 110, "32");
		box("chance", l + 468, t + 258, 110, "100");
		box("yOffset", l + 594, t + 258, 110, "0");
		// Reapplies draft values, including any a picker callback just wrote, onto the new boxes.
		this.draft.forEach((k, v) -> {
			if (this.fields.containsKey(k))
				this.fields.get(k).setValue(v);
		});
	}

	private EditBox box(String key, int x, int y, int w, String hint) {
		EditBox editBox = new EditBox(this.font, x, y, w, 20, LibraryText.literal(hint));
		// Raised above EditBox's default length so long ids and biome lists fit.
		editBox.setMaxLength(512);
		editBox.setHint(LibraryText.literal(hint));
		addRenderableWidget(editBox);
		if (key != null)
			this.fields.put(key, editBox);
		return editBox;
	}

	private void rebuild() {
		this.ids.clear();
		this.ids.addAll(this.root.getAsJsonObject("structures").keySet());
		this.ids.sort(String.CASE_INSENSITIVE_ORDER);
	}

	private List<String> filtered() {
		String q = this.search == null ? "" : this.search.getValue().toLowerCase(Locale.ROOT);
		// A row matches if the query appears in its id or its display name, ignoring case.
		return this.ids.stream().filter(id -> id.toLowerCase(Locale.ROOT).contains(q) || name(id).toLowerCase(Locale.ROOT).contains(q)).toList();
	}

	private String name(String id) {
		try {
			// Falls back to the id when the definition has no string name or is not an object.
			return this.root.getAsJsonObject("structures").getAsJsonObject(id).get("name").getAsString();
		} catch (Exception ignored) {
			return id;
		}
	}

	@Override
	public void render(GuiGraphics g, int mx, int my, float pt) {
		int l = (this.width - W) / 2;
		int t = (this.height - H) / 2;
		g.fill(0, 0, this.width, this.height, 0xB0000000);
		panel(g, l, t, W, H);
		panel(g, l + 10, t + 32, 218, 350);
		panel(g, l + 238, t + 32, 512, 350);
		g.drawCenteredString(this.font, "콘텐츠 제작기 - 구조물", this.width / 2, t + 12, 0xFFFFFF);

		button(g, l + 18, t + 71, 94, "새 구조물", 0xFFFF55, mx, my);
		button(g, l + 120, t + 71, 100, "선택 삭제", 0xFF6666, mx, my);
		List<String> filteredIds = filtered();
		// Clamped here as well because typing can shrink the list between scrolls; e.g. 20 matches
		// allow scroll 0 to 4.
		this.scroll = Math.max(0, Math.min(this.scroll, filteredIds.size() - ROWS));
		for (int r = 0; r < ROWS; r++) {
			int i = this.scroll + r;
			if (i >= filteredIds.size())
				break;
			String id = filteredIds.get(i);
			int y = t + 101 + r * 16;
			if (id.equals(this.selected))
				g.fill(l + 18, y, l + 220, y + 15, 0xFF777700);
			g.drawString(this.font, trim(name(id), 22), l + 24, y + 3, 0xFFFFFF, false);
		}

		label(g, "등록 ID", l + 250, t + 64);
		label(g, "표시 이름", l + 250, t + 104);
		label(g, "Structure NBT", l + 250, t + 144);
		label(g, "생성 차원", l + 250, t + 184);
		label(g, "바이옴 / 태그", l + 250, t + 224);
		label(g, "간격(청크)", l + 342, t + 246);
		label(g, "생성 확률 %", l + 468, t + 246);
		label(g, "높이 보정", l + 594, t + 246);
		// The template-row button asks the server for structures; button() relabels it, and the
		// next one opens the biome picker.
		button(g, l + 692, t + 138, 40, "...", 0xFFFF55, mx, my);
		button(g, l + 692, t + 218, 40, "...", 0xFFFF55, mx, my);
		button(g, l + 250, t + 300, 130, "위치: " + placeName(), 0xFFFF55, mx, my);
		button(g, l + 390, t + 300, 130, this.randomRotation ? "회전: 무작위" : "회전: 고정", 0xFFFF55, mx, my);
		button(g, l + 530, t + 300, 130, this.natural ? "자연 생성: 켬" : "자연 생성: 끔", this.natural ? 0x66FF66 : 0xFF7777, mx, my);
		g.drawString(this.font, "NBT는 데이터팩/모드의 structure 리소스를 사용합니다.", l + 250, t + 346, 0xAAAAAA, false);
		if (!this.message.isEmpty())
			g.drawString(this.font, trim(this.message, 50), l + 250, t + 362, 0xFFFF55, false);

		button(g, l + 10, t + 397, 100, "뒤로", 0xFFFFFF, mx, my);
		button(g, l + 478, t + 397, 130, "추가 / 수정", 0x66FF66, mx, my);
		button(g, l + 618, t + 397, 132, "저장 및 적용", 0x66FF66, mx, my);

		this.search.render(g, mx, my, pt);
		for (EditBox b : this.fields.values())
			b.render(g, mx, my, pt);
	}

	@Override
	public boolean mouseClicked(double mx, double my, int mouseButton) {
		if (mouseButton != 0)
			return super.mouseClicked(mx, my, mouseButton);
		int l = (this.width - W) / 2;
		int t = (this.height - H) / 2;
		if (hit(mx, my, l + 18, t + 71, 94, 22)) {
			clear();
			return true;
		}
		if (hit(mx, my, l + 120, t + 71, 100, 22)) {
			remove();
			return true;
		}
		if (hit(mx, my, l + 692, t + 138, 40, 22)) {
			// Captures the form first, since the picker later opened by openWorldStructures
			// replaces this screen and returning re-runs init().
			capture();
			this.message = "현재 월드의 구조물 목록을 불러오는 중...";
			PacketDistributor.sendToServer(new LibraryRequestWorldStructuresPayload());
			return true;
		}
		if (hit(mx, my, l + 692, t + 218, 40, 22)) {
			capture();
			// The callback writes into draft rather than the box because the boxes are recreated
			// when this screen returns.
			this.minecraft.setScreen(new LibraryBiomePickerScreen(this, value -> this.draft.put("biomes", value)));
			return true;
		}
		if (hit(mx, my, l + 250, t + 300, 130, 22)) {
			this.placement = this.placement.equals("surface") ? "underground" : this.placement.equals("underground") ? "air" : "surface";
			return true;
		}
		if (hit(mx, my, l + 390, t + 300, 130, 22)) {
			this.randomRotation = !this.randomRotation;
			return true;
		}
		if (hit(mx, my, l + 530, t + 300, 130, 22)) {
			this.natural = !this.natural;
			return true;
		}
		List<String> filteredIds = filtered();
		for (int r = 0; r < ROWS; r++) {
			int i = this.scroll + r;
			if (i < filteredIds.size() && hit(mx, my, l + 18, t + 101 + r * 16, 202, 15)) {
				select(filteredIds.get(i));
				return true;
			}
		}
		if (hit(mx, my, l + 10, t + 397, 100, 22)) {
			this.minecraft.setScreen(this.parent);
			return true;
		}
		if (hit(mx, my, l + 478, t + 397, 130, 22)) {
			upsert();
			return true;
		}
		if (hit(mx, my, l + 618, t + 397, 132, 22)) {
			// Sends only when upsert() succeeded, so invalid input shows its message and nothing
			// goes to the server.
			if (upsert())
				PacketDistributor.sendToServer(new LibrarySaveContentCreatorPayload(this.root.toString()));
			return true;
		}
		return super.mouseClicked(mx, my, mouseButton);
	}

	public void openWorldStructures(List<String> current, List<String> shared) {
		// The chosen template goes into draft and reaches the box when init() runs on return.
		this.minecraft.setScreen(new LibraryWorldStructurePickerScreen(this, current, shared, value -> this.draft.put("template", value)));
	}

	private static String normalize(String value) {
		int colon = value.indexOf(':');
		if (colon < 0)
			return value;
		String ns = value.substring(0, colon);
		String path = value.substring(colon + 1);
		if (path.startsWith("structure/"))
			path = path.substring("structure/".length());
		if (path.endsWith(".nbt"))
			path = path.substring(0, path.length() - 4);
		return ns + ":" + path;
	}

	private void capture() {
		for (Map.Entry<String, EditBox> e : this.fields.entrySet())
			this.draft.put(e.getKey(), e.getValue().getValue());
	}

	private void select(String id) {
		this.selected = id;
		// text() and bool() fall back to defaults for missing keys, so a partial definition still
		// fills every field.
		JsonObject structure = this.root.getAsJsonObject("structures").getAsJsonObject(id);
		set("id", id);
		set("name", text(structure, "name", id));
		set("template", text(structure, "template", ""));
		set("dimension", text(structure, "dimension", "minecraft:overworld"));
		set("biomes", text(structure, "biomes", "#minecraft:is_overworld"));
		set("spacing", text(structure, "spacingChunks", "32"));
		set("chance", text(structure, "chancePercent", "100"));
		set("yOffset", text(structure, "yOffset", "0"));
		// Stored unchanged; placeName() shows any value other than underground or air as surface.
		this.placement = text(structure, "placement", "surface");
		this.natural = bool(structure, "natural", true);
		this.randomRotation = bool(structure, "randomRotation", true);
	}

	private boolean upsert() {
		try {
			String id = value("id", "");
			// Both id and template must be namespace:path in lowercase letters, digits and _.-
			// (plus / in the path); e.g. "mymod:tower" passes, "Tower" fails.
			if (!id.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) {
				this.message = "올바른 등록 ID를 입력하세요.";
				return false;
			}
			String template = value("template", "");
			if (!template.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) {
				this.message = "Structure NBT를 선택하거나 ID를 입력하세요.";
				return false;
			}
			JsonObject structure = new JsonObject();
			structure.addProperty("name", value("name", id));
			structure.addProperty("template", template);
			structure.addProperty("dimension", value("dimension", "minecraft:overworld"));
			structure.addProperty("biomes", value("biomes", "#minecraft:is_overworld"));
			// Spacing is at least 1 chunk and chance is clamped to 0–100, e.g. 0 becomes 1 and 150
			// becomes 100.0; non-numeric spacing, chance or yOffset throws into the catch.
			structure.addProperty("spacingChunks", Math.max(1, Integer.parseInt(value("spacing", "32"))));
			structure.addProperty("chancePercent", Math.max(0.0, Math.min(100.0, Double.parseDouble(value("chance", "100")))));
			structure.addProperty("yOffset", Integer.parseInt(value("yOffset", "0")));
			structure.addProperty("placement", this.placement);
			structure.addProperty("natural", this.natural);
			structure.addProperty("randomRotation", this.randomRotation);
			// Replaces any earlier definition under this id as a whole; editing the id field adds
			// a new entry and keeps the old one.
			this.root.getAsJsonObject("structures").add(id, structure);
			this.selected = id;
			rebuild();
			this.message = "구조물 정의를 저장했습니다.";
			return true;
		} catch (Exception e) {
			this.message = "입력값을 확인하세요.";
			return false;
		}
	}

	private void clear() {
		this.selected = "";
		// Draft is emptied too, or the next init() would refill the blanked boxes.
		this.draft.clear();
		this.fields.values().forEach(b -> b.setValue(""));
		this.placement = "surface";
		this.natural = true;
		this.randomRotation = true;
	}

	private void remove() {
		if (this.selected.isEmpty())
			return;
		this.root.getAsJsonObject("structures").remove(this.selected);
		this.selected = "";
		this.draft.clear();
		rebuild();
		this.message = "삭제했습니다.";
	}

	private void set(String key, String val) {
		// Updates both the box and draft so the value survives the next init().
		this.fields.get(key).setValue(val);
		this.draft.put(key, val);
	}

	private String value(String key, String fallback) {
		// Blank or whitespace-only text counts as empty and yields the fallback.
		String v = this.fields.get(key).getValue().trim();
		return v.isEmpty() ? fallback : v;
	}

	private String placeName() {
		return this.placement.equals("underground") ? "지하" : this.placement.equals("air") ? "공중" : "지상";
	}

	private static String text(JsonObject json, String key, String fallback) {
		// A missing key gives null and throws, as does a non-primitive value; both return the
		// fallback.
		try {
			return json.get(key).getAsString();
		} catch (Exception ignored) {
			return fallback;
		}
	}

	private static boolean bool(JsonObject json, String key, boolean fallback) {
		try {
			return json.get(key).getAsBoolean();
		} catch (Exception ignored) {
			return fallback;
		}
	}

	@Override
	public boolean mouseScrolled(double x, double y, double dx, double dy) {
		this.scroll = Math.max(0, Math.min(Math.max(0, filtered().size() - ROWS), this.scroll - (int) Math.signum(dy)));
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

	private void label(GuiGraphics g, String s, int x, int y) {
		g.drawString(this.font, s, x, y, 0xDDDDDD, false);
	}

	private void panel(GuiGraphics g, int x, int y, int w, int h) {
		g.fill(x, y, x + w, y + h, 0xF0202020);
		g.renderOutline(x, y, w, h, 0xFF777777);
	}

	// The first "..." button (template row) is labelled as the world structure picker
	private void button(GuiGraphics g, int x, int y, int w, String s, int c, int mx, int my) {
		// The template-row button is recognised only by its y offset, so moving it means changing
		// this test.
		String shown = s.equals("...") && y == (this.height - H) / 2 + 138 ? "월드" : s;
		g.fill(x, y, x + w, y + 22, hit(mx, my, x, y, w, 22) ? 0xFF505050 : 0xFF303030);
		g.renderOutline(x, y, w, 22, 0xFF999999);
		g.drawCenteredString(this.font, shown, x + w / 2, y + 7, c);
	}

	private static boolean hit(double x, double y, int bx, int by, int w, int h) {
		// Half-open bounds, so adjacent buttons never both report a hit on a shared edge.
		return x >= bx && x < bx + w && y >= by && y < by + h;
	}

	private static String trim(String s, int n) {
		// Keeps n-2 characters plus "..", so the result is exactly n long; e.g. n=22 on a
		// 30-character name gives 20 characters and "..".
		return s.length() <= n ? s : s.substring(0, n - 2) + "..";
	}
}
