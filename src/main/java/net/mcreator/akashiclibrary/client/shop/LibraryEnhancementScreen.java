/*
 * Client screen for the smithing enhancement panel, driven entirely by a JSON object from the
 * server: it shows an equipment grid, a searchable material list, a before/after effect list and
 * the gold and material costs. Clicking a piece of equipment or a material sends a preview request
 * with the chosen slot and material index, and update() later swaps in the new data and clears the
 * waiting and confirmation state. Applying takes two presses, and the second sends the current
 * quote string. While a request is pending, new requests are ignored until update() runs or 60
 * ticks pass. All drawing and hit-testing use a fixed 640×370 panel space that is scaled to fit
 * the window, and mouse positions are mapped into that space with localX/localY.
 */
package net.mcreator.akashiclibrary.client.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.mcreator.akashiclibrary.network.LibraryShopActionPayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryEnhancementScreen extends Screen {
	/**
	 * W and H are the panel size in panel units, and ROWS is the number of visible material rows;
	 * the effect list uses a fixed five rows instead.
	 */
	private static final int W = 640, H = 370, ROWS = 7;
	/**
	 * Every read below assumes its key is present; a negative "material" means no material is
	 * selected, as the cost line in render shows.
	 */
	private JsonObject data;
	private EditBox search;
	private int materialScroll, effectScroll;
	/**
	 * pending blocks new requests while one is outstanding; confirm is the armed first stage of
	 * the two-press apply.
	 */
	private boolean pending, confirm;
	private Button applyButton;
	private int pendingTicks;

	public LibraryEnhancementScreen(JsonObject data) {
		super(LibraryText.literal("대장장이 · 재료 강화"));
		this.data = data;
	}

	/**
	 * Scroll positions are kept here and are clamped against the new lists on the next render.
	 */
	public void update(JsonObject data) {
		this.data = data;
		pending = false;
		confirm = false;
		pendingTicks = 0;
	}

	// The panel is laid out at a fixed size and shrunk to fit small windows.
	private float scale() {
		// Never above 1, so large windows don't enlarge the panel; for a 500×300 window,
		// min(492/640, 292/370) = min(0.769, 0.789) ≈ 0.769.
		return Math.min(1.0F, Math.min((width - 8.0F) / W, (height - 8.0F) / H));
	}

	private float left() {
		return (width - W * scale()) / 2.0F;
	}

	private float top() {
		return (height - H * scale()) / 2.0F;
	}

	private double localX(double x) {
		// Inverse of the translate-then-scale in render; for example, with left 10 and scale 0.5,
		// screen x 110 maps to panel x 200.
		return (x - left()) / scale();
	}

	private double localY(double y) {
		return (y - top()) / scale();
	}

	@Override
	protected void init() {
		// init runs again on every resize, so the typed search text is copied from the old box
		// into the new one.
		String value = search == null ? "" : search.getValue();
		search = new EditBox(font, 18, 161, 224, 18, LibraryText.literal("강화 재료 검색"));
		search.setMaxLength(100);
		search.setValue(value);
		search.setHint(LibraryText.literal("재료 이름 또는 ID 검색"));
		// Any edit changes the filtered list, so the material list jumps back to the top.
		search.setResponder(s -> materialScroll = 0);
		addRenderableWidget(search);
		addRenderableWidget(Button.builder(LibraryText.literal("목록 새로고침"),
				b -> request(data.get("slot").getAsInt(), data.get("material").getAsInt())).bounds(18, 340, 110, 20)
				.build());
		applyButton = Button.builder(LibraryText.literal("강화 부여"), b -> apply()).bounds(260, 340, 245, 20).build();
		// Starts inactive; render recomputes active on every frame.
		applyButton.active = false;
		addRenderableWidget(applyButton);
		addRenderableWidget(Button.builder(LibraryText.literal("닫기"), b -> onClose()).bounds(518, 340, 104, 20)
				.build());
	}

	private List<JsonObject> materials() {
		// Case-insensitive substring match against "name id", in server order; an empty query
		// keeps every entry.
		String query = search == null ? "" : search.getValue().toLowerCase(Locale.ROOT);
		List<JsonObject> entries = new ArrayList<>();
		for (JsonElement element : data.getAsJsonArray("materials")) {
			JsonObject entry = element.getAsJsonObject();
			if ((entry.get("name").getAsString() + " " + entry.get("id").getAsString()).toLowerCase(Locale.ROOT)
					.contains(query))
				entries.add(entry);
		}
		return entries;
	}

	private void request(int slot, int material) {
		// Clearing confirm means any change of selection needs a fresh double press before
		// applying.
		if (pending)
			return;
		pending = true;
		confirm = false;
		pendingTicks = 0;
		PacketDistributor.sendToServer(new LibraryShopActionPayload("SMITH_PREVIEW", slot, Integer.toString(material)));
	}

	// The first press only arms the confirmation; the second one sends the apply request.
	private void apply() {
		// The pending check comes first, so a press while waiting neither arms nor sends anything.
		if (pending || !data.get("canApply").getAsBoolean())
			return;
		if (!confirm) {
			confirm = true;
			return;
		}
		pending = true;
		pendingTicks = 0;
		confirm = false;
		// Sends the quote string from the current data, with -1 in the slot field.
		PacketDistributor.sendToServer(
				new LibraryShopActionPayload("SMITH_APPLY", -1, data.get("quote").getAsString()));
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}

	@Override
	public void tick() {
		// Unlocks the screen after 60 ticks (about three seconds at 20 ticks per second) if no
		// update arrives.
		if (pending && ++pendingTicks >= 60)
			pending = false;
	}

	private void text(GuiGraphics g, String text, int x, int y, int maxWidth, int color) {
		// Text is cut to fit maxWidth pixels rather than wrapped.
		g.drawString(font, font.plainSubstrByWidth(text, maxWidth), x, y, color);
	}

	private static boolean inside(double x, double y, int l, int t, int w, int h) {
		// Half-open bounds, so adjacent cells never both match one point.
		return x >= l && x < l + w && y >= t && y < t + h;
	}

	@Override
	public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
		// The mouse is converted once, and every hit-test and widget render in this method uses
		// panel coordinates.
		int mx = (int) localX(mouseX), my = (int) localY(mouseY);
		g.fill(0, 0, width, height, 0x99000000);
		g.pose().pushPose();
		g.pose().translate(left(), top(), 0F);
		g.pose().scale(scale(), scale(), 1F);
		g.fill(0, 0, W, H, 0xFF202020);
		g.renderOutline(0, 0, W, H, 0xFF888888);
		g.drawCenteredString(font, "대장장이 · 재료 강화", W / 2, 12, 0xFFFFDD66);
		g.drawCenteredString(font, "재료별 1회 · 서로 다른 재료는 누적 · 최종 확인 후 소비", W / 2, 28, 0xFFFFAA77);
		g.renderOutline(12, 46, 236, 286, 0xFF666666);
		g.renderOutline(254, 46, 374, 286, 0xFF666666);
		text(g, "1. 인벤토리 장비 선택", 18, 54, 225, 0xFFFFDD66);
		String tooltip = null;
		JsonArray equipment = data.getAsJsonArray("equipment");
		// Up to 36 cells, nine per row, with cell i at x=20+(i%9)*24 and y=66+(i/9)*19; for
		// example, i=10 lands at (44, 85). mouseClicked repeats these formulas, so the two must
		// change together.
		for (int i = 0; i < Math.min(36, equipment.size()); i++) {
			JsonObject e = equipment.get(i).getAsJsonObject();
			int x = 20 + i % 9 * 24, y = 66 + i / 9 * 19;
			boolean sel = data.get("slot").getAsInt() == e.get("slot").getAsInt();
			g.fill(x, y, x + 22, y + 18, sel ? 0xFF77702B : 0xFF353535);
			// Uses the live inventory stack when a player exists; otherwise the stack is rebuilt
			// from the entry's key.
			ItemStack stack = minecraft.player != null ? minecraft.player.getInventory().getItem(e.get("slot").getAsInt())
					: LibraryItemIdentity.stack(e.get("key").getAsString());
			g.pose().pushPose();
			g.pose().translate(x + 5, y + 3, 0F);
			g.pose().scale(0.75F, 0.75F, 1F);
			g.renderItem(stack, 0, 0);
			g.pose().popPose();
			if (inside(mx, my, x, y, 22, 18))
				tooltip = e.get("name").getAsString();
		}
		if (equipment.isEmpty())
			text(g, "근접무기·총·마법책을 인벤토리에 넣으세요", 18, 82, 224, 0xFFBBBBBB);

		text(g, "2. 재료 선택 · 목록에서 휠 스크롤", 18, 145, 225, 0xFFFFDD66);
		List<JsonObject> list = materials();
		// Clamps the scroll to [0, size-ROWS]; for 10 matches and a scroll of 5 this gives min(5,
		// 3) = 3, and lists shorter than ROWS clamp to 0.
		materialScroll = Math.max(0, Math.min(materialScroll, list.size() - ROWS));
		for (int i = 0; i < ROWS && i + materialScroll < list.size(); i++) {
			JsonObject m = list.get(i + materialScroll);
			int y = 185 + i * 19;
			boolean sel = data.get("material").getAsInt() == m.get("index").getAsInt();
			g.fill(18, y, 242, y + 18, sel ? 0xFF655F25 : 0xFF303030);
			// An inactive material shows a status tag first, then an applied material shows its
			// tag, and otherwise the owned count is shown.
			String suffix = !m.get("active").getAsBoolean() ? " [미설치]"
					: m.get("applied").getAsBoolean() ? " [적용 완료]" : " ×" + m.get("owned").getAsInt();
			g.renderItem(LibraryItemIdentity.stack(m.get("id").getAsString()), 20, y + 1);
			text(g, m.get("name").getAsString() + suffix, 40, y + 5, 198,
					m.get("active").getAsBoolean() ? 0xFFFFFFFF : 0xFF777777);
			if (inside(mx, my, 18, y, 224, 18))
				tooltip = m.get("name").getAsString() + " · " + m.get("id").getAsString();
		}
		text(g, "검색 결과: " + list.size() + " / 78종", 18, 320, 224, 0xFF999999);

		text(g, "3. 현재 → 적용 후 · 강화 자체 합산값", 264, 54, 352, 0xFFFFDD66);
		text(g, "적용 재료: " + data.get("count").getAsInt() + "종 · 동일 재료는 한 번만", 264, 72, 352, 0xFFBBBBBB);
		JsonArray effects = data.getAsJsonArray("effects");
		// Same clamp as the material list, with five rows.
		effectScroll = Math.max(0, Math.min(effectScroll, effects.size() - 5));
		for (int i = 0; i < 5 && i + effectScroll < effects.size(); i++) {
			JsonObject e = effects.get(i + effectScroll).getAsJsonObject();
			int y = 94 + i * 29;
			text(g, e.get("label").getAsString() + ": " + e.get("before").getAsString() + " → "
					+ e.get("after").getAsString(), 264, y, 352, e.get("changed").getAsBoolean() ? 0xFFFFFF77 : 0xFFFFFFFF);
			text(g, e.get("detail").getAsString(), 264, y + 12, 352, 0xFF999999);
		}
		if (effects.isEmpty())
			text(g, "장비와 재료를 고르면 결과가 표시됩니다.", 264, 102, 352, 0xFFBBBBBB);
		// Shows the armed-confirmation prompt first, then the server message if it is non-empty,
		// and otherwise the reason.
		text(g, confirm ? "다시 누르면 재료와 골드를 소비합니다."
				: (!data.get("message").getAsString().isEmpty() ? data.get("message").getAsString()
						: data.get("reason").getAsString()), 264, 244, 352, 0xFFFFAA77);
		text(g, "골드: " + data.get("gold").getAsLong(), 264, 262, 352, 0xFFFFDD66);
		text(g, "이번 비용: " + data.get("cost").getAsLong() + " / 다음: " + data.get("nextCost").getAsLong(), 264, 277, 352,
				0xFFFFDD66);
		// The selected material index is used directly as a position in the unfiltered materials
		// array to read the required and owned counts.
		text(g, data.get("material").getAsInt() >= 0
				? "재료 필요: " + data.getAsJsonArray("materials").get(data.get("material").getAsInt())
						.getAsJsonObject().get("required").getAsInt() + "개 / 보유: "
						+ data.getAsJsonArray("materials").get(data.get("material").getAsInt()).getAsJsonObject()
								.get("owned").getAsInt() + "개"
				: "소모 규칙: 일반 9개 · 보스 드랍 1개", 264, 292, 352, 0xFFAAAAAA);
		text(g, data.get("kind").getAsString().equals("BOOK") ? "마법책 슬롯 착용 시 적용 · 코덱스 주문 포함"
				: "우리 재료 강화의 합산 결과 · 휠로 상세 스크롤", 264, 310, 352, 0xFFAAAAAA);
		// The button state and its three labels (waiting, armed, idle) are derived anew on every
		// frame from pending, canApply and confirm.
		applyButton.active = !pending && data.get("canApply").getAsBoolean();
		applyButton.setMessage(LibraryText.literal(
				pending ? "처리 중…" : confirm ? "재료·골드 소비 확정" : "강화 부여"));
		// Widgets are drawn inside the scaled pose with panel-space mouse coordinates, so their
		// hover checks line up with what is drawn.
		for (Renderable widget : renderables)
			widget.render(g, mx, my, partial);
		if (pending)
			text(g, "서버 확인 중…", 136, 346, 112, 0xFFFFDD66);
		if (tooltip != null)
			g.renderTooltip(font, LibraryText.literal(tooltip), mx, my);
		g.pose().popPose();
	}

	@Override
	public boolean mouseClicked(double x, double y, int button) {
		double mx = localX(x), my = localY(y);
		// Only left clicks with no pending request are handled, and the equipment grid is checked
		// before the materials; a hit keeps the other current choice.
		if (button == 0 && !pending) {
			JsonArray equipment = data.getAsJsonArray("equipment");
			for (int i = 0; i < Math.min(36, equipment.size()); i++)
				if (inside(mx, my, 20 + i % 9 * 24, 66 + i / 9 * 19, 22, 18)) {
					// The effect list is reset because the coming preview replaces it.
					effectScroll = 0;
					request(equipment.get(i).getAsJsonObject().get("slot").getAsInt(),
							data.get("material").getAsInt());
					return true;
				}
			List<JsonObject> list = materials();
			// Uses materialScroll as last clamped by render, so the rows tested here are the rows
			// on screen.
			for (int i = 0; i < ROWS && i + materialScroll < list.size(); i++)
				if (inside(mx, my, 18, 185 + i * 19, 224, 18)) {
					effectScroll = 0;
					request(data.get("slot").getAsInt(),
							list.get(i + materialScroll).get("index").getAsInt());
					return true;
				}
		}
		// Other clicks reach the widgets in panel coordinates, because that is where init placed
		// them.
		return super.mouseClicked(mx, my, button);
	}

	@Override
	public boolean mouseReleased(double x, double y, int button) {
		return super.mouseReleased(localX(x), localY(y), button);
	}

	@Override
	public boolean mouseDragged(double x, double y, int button, double dx, double dy) {
		// Drag deltas are divided by the scale too, so slider and text drags move at panel scale.
		return super.mouseDragged(localX(x), localY(y), button, dx / scale(), dy / scale());
	}

	@Override
	public boolean mouseScrolled(double x, double y, double horizontal, double vertical) {
		// A purely horizontal scroll is left unconsumed.
		if (vertical == 0)
			return false;
		// Panel x below 250 is the left column (its outline ends at 248). Scrolling down, where
		// vertical is negative, advances one row, clamped to [0, size-rows].
		if (localX(x) < 250)
			materialScroll = Math.max(0, Math.min(Math.max(0, materials().size() - ROWS),
					materialScroll + (vertical < 0 ? 1 : -1)));
		else
			effectScroll = Math.max(0,
					Math.min(Math.max(0, data.getAsJsonArray("effects").size() - 5), effectScroll + (vertical < 0 ? 1 : -1)));
		return true;
	}
}
