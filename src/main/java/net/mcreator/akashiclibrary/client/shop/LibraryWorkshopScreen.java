/*
 * Client screen for a two-mode workshop, "transfer" and "extract", drawn entirely from a JSON
 * snapshot sent by the server. Each user action (switching tab, picking an equipment slot or an
 * enchant, refreshing, applying) sends a LibraryShopActionPayload carrying a JSON request and sets
 * pending. The server's reply arrives through update, which replaces data and clears pending and
 * confirm. Drawing and click handling both work in a fixed 600x360 panel space that is scaled to
 * fit the window and centred, so mouse coordinates go through lx/ly before any hit test. Applying
 * takes two presses: the first arms confirm, the second sends the quote.
 */
package net.mcreator.akashiclibrary.client.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

import net.mcreator.akashiclibrary.network.LibraryShopActionPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class LibraryWorkshopScreen extends Screen {

	/**
	 * Unscaled panel size; every layout coordinate below is in this space.
	 */
	private static final int W = 600, H = 360;
	private JsonObject data;
	/**
	 * pending blocks new requests until update arrives, confirm is the armed first press of apply,
	 * and targetSelection makes a clicked equipment cell fill target instead of source in transfer
	 * mode.
	 */
	private boolean pending, confirm, targetSelection;
	/**
	 * Counts ticks only while pending; past 200 the screen shows a delay hint instead of the
	 * waiting text.
	 */
	private int ticks;
	/**
	 * Index of the first visible enchant row.
	 */
	private int scroll;
	private Button apply;

	public LibraryWorkshopScreen(JsonObject data) {
		super(Component.m_237113_("대장장이 · 이식과 추출"));
		this.data = data;
	}

	/**
	 * Takes a fresh server snapshot and re-enables input; targetSelection and scroll are kept so
	 * the user's step and list position survive the refresh.
	 */
	public void update(JsonObject data) {
		this.data = data;
		pending = false;
		confirm = false;
		ticks = 0;
	}

	private float scale() {
		// Fits the panel inside the window with a 4 px margin on each side but never enlarges it:
		// a 404x1000 window gives min(1, min(396/600, 992/360)) = 0.66.
		return Math.min(1, Math.min((f_96543_ - 8f) / W, (f_96544_ - 8f) / H));
	}

	private float left() {
		// Centres the scaled panel; with scale 0.66 in a 404 wide window, left is (404 - 396) / 2
		// = 4.
		return (f_96543_ - W * scale()) / 2;
	}

	private float top() {
		return (f_96544_ - H * scale()) / 2;
	}

	// Converts screen coordinates into the scaled panel's local space.
	private double lx(double x) {
		// Inverse of the pose transform in rendering, e.g. left 20 and scale 0.5 map screen x 120
		// to panel x 200.
		return (x - left()) / scale();
	}

	private double ly(double y) {
		return (y - top()) / scale();
	}

	private boolean transfer() {
		// Any mode other than "transfer" is treated as extract.
		return data.get("mode").getAsString().equals("transfer");
	}

	private String str(String key) {
		return data.get(key).getAsString();
	}

	private int slot(String key) {
		return data.get(key).getAsInt();
	}

	private static String money(long n) {
		// Locale.ROOT keeps the comma grouping fixed, so 1234567 becomes "1,234,567".
		return String.format(Locale.ROOT, "%,d", n);
	}

	private ItemStack stack(int slot) {
		// Slots outside 0..35, such as the -1 used for "nothing chosen", or a missing player give
		// the empty stack.
		return f_96541_.f_91074_ != null && slot >= 0 && slot < 36 ? f_96541_.f_91074_.m_150109_().m_8020_(slot) : ItemStack.f_41583_;
	}

	private static boolean inside(double x, double y, int l, int t, int w, int h) {
		// Half-open rectangle, so adjacent cells never both match one point.
		return x >= l && x < l + w && y >= t && y < t + h;
	}

	@Override
	protected void m_7856_() {
		// Asks the server for the material preview; it only sets pending and leaves the workshop
		// selection untouched.
		m_142416_(Button.m_253074_(Component.m_237113_("재료 강화"), b -> {
			if (!pending) {
				pending = true;
				PacketDistributor.sendToServer(new LibraryShopActionPayload("SMITH_PREVIEW", -1, "-1"));
			}
		}).m_252987_(14, 34, 130, 20).m_253136_());
		m_142416_(Button.m_253074_(Component.m_237113_("강화 이식"), b -> tab("transfer"))
				.m_252987_(151, 34, 130, 20).m_253136_());
		m_142416_(Button.m_253074_(Component.m_237113_("인챈트 추출"), b -> tab("extract"))
				.m_252987_(288, 34, 130, 20).m_253136_());
		m_142416_(Button.m_253074_(Component.m_237113_("상점 목록"), b -> {
			if (!pending) { PacketDistributor.sendToServer(new LibraryShopActionPayload("HUB_BACK", 0, "")); }
		}).m_252987_(456, 34, 130, 20).m_253136_());
		// Re-sends the current source, target and enchant so the server recomputes the quote.
		m_142416_(Button.m_253074_(Component.m_237113_("새로고침"),
				b -> request(slot("source"), slot("target"), str("enchant"))).m_252987_(14, 326, 110, 22).m_253136_());
		apply = m_142416_(Button.m_253074_(Component.m_237113_("비용 확인"), b -> apply())
				.m_252987_(250, 326, 336, 22).m_253136_());
	}

	/**
	 * Static so other code can open the workshop without an instance; the server is expected to
	 * answer with the snapshot.
	 */
	public static void open(String mode) {
		JsonObject request = new JsonObject();
		request.addProperty("mode", mode);
		PacketDistributor.sendToServer(new LibraryShopActionPayload("WORKSHOP_OPEN", 0, request.toString()));
	}

	/**
	 * Switching mode drops the target step and scroll position before asking the server for the
	 * new mode's snapshot.
	 */
	private void tab(String mode) {
		if (pending) return;
		targetSelection = false;
		scroll = 0;
		pending = true;
		ticks = 0;
		open(mode);
	}

	/**
	 * Clearing confirm here stops an armed apply from carrying over to a different selection.
	 */
	private void request(int source, int target, String enchant) {
		if (pending) return;
		pending = true;
		confirm = false;
		ticks = 0;
		JsonObject request = new JsonObject();
		request.addProperty("mode", str("mode"));
		request.addProperty("source", source);
		request.addProperty("target", target);
		request.addProperty("enchant", enchant);
		PacketDistributor.sendToServer(new LibraryShopActionPayload("WORKSHOP_PREVIEW", 0, request.toString()));
	}

	private void apply() {
		// The server's canApply gates both presses.
		if (pending || !data.get("canApply").getAsBoolean()) return;
		if (!confirm) {
			confirm = true;
			return;
		}
		JsonObject request = new JsonObject();
		// Only the quote string from the last preview is sent, so the applied action is the one
		// the server last priced.
		request.addProperty("quote", str("quote"));
		pending = true;
		confirm = false;
		ticks = 0;
		PacketDistributor.sendToServer(new LibraryShopActionPayload("WORKSHOP_APPLY", 0, request.toString()));
	}

	@Override
	public void m_7379_() {
		// Tells the server the hub is closed before the screen closes.
		PacketDistributor.sendToServer(new LibraryShopActionPayload("HUB_CLOSE", 0, ""));
		super.m_7379_();
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	@Override
	public void m_86600_() {
		if (pending) ticks++;
	}

	private void text(GuiGraphics g, String s, int x, int y, int width, int color) {
		// Text is cut to the given width rather than wrapped.
		g.m_280488_(f_96547_, f_96547_.m_92834_(s, width), x, y, color);
	}

	private void selection(GuiGraphics g, String label, int slot, int y, boolean active) {
		// Highlights the box whose slot the next equipment click will fill.
		g.m_280509_(20, y, 230, y + 36, active ? -11444618 : -13618115);
		g.m_280637_(20, y, 210, 36, active ? -7226369 : -11183515);
		ItemStack stack = stack(slot);
		g.m_280480_(stack, 26, y + 10);
		text(g, label, 49, y + 5, 174, -8841);
		text(g, stack.m_41619_() ? "클릭 후 아래 장비 선택" : stack.m_41786_().getString(), 49, y + 21, 174, 0xFFFFFFFF);
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
		// Mouse is converted once, because both hit tests and widgets are drawn inside the scaled
		// pose.
		int mx = (int) lx(mouseX), my = (int) ly(mouseY);
		g.m_280509_(0, 0, f_96543_, f_96544_, 0x99000000);
		// Pushed here and popped at the end of the method, so the translate and scale affect only
		// this frame.
		g.m_280168_().m_85836_();
		g.m_280168_().m_252880_(left(), top(), 0);
		g.m_280168_().m_85841_(scale(), scale(), 1);
		g.m_280509_(0, 0, W, H, -14933976);
		g.m_280637_(0, 0, W, H, -8814194);
		g.m_280137_(f_96547_, transfer() ? "대장장이 · 강화 이식" : "대장장이 · 인챈트 추출", 300, 13, -8841);
		g.m_280637_(14, 64, 222, 250, -11314327);
		g.m_280637_(244, 64, 342, 250, -11314327);
		// The source box is active except while choosing a target in transfer mode.
		selection(g, transfer() ? "원본 장비 (계승 시 소모)" : "원본 장비", slot("source"), 72, !targetSelection || !transfer());
		if (transfer()) selection(g, "강화를 받을 장비", slot("target"), 116, targetSelection);
		else {
			text(g, "원하는 인챈트 하나를 선택하세요.", 22, 122, 204, -4602925);
			text(g, "착용 중인 장비는 가방에 넣으세요.", 22, 140, 204, -4602925);
		}
		text(g, "인벤토리 장비", 22, 166, 202, -8841);
		String tooltip = null;
		JsonArray items = data.getAsJsonArray("equipment");
		// Grid of up to 36 cells, 9 per row: i = 10 lands at x = 23 + 1*23 = 46, y = 184 + 24 =
		// 208.
		for (int i = 0; i < Math.min(36, items.size()); i++) {
			JsonObject entry = items.get(i).getAsJsonObject();
			int slot = entry.get("slot").getAsInt();
			int x = 23 + i % 9 * 23;
			int y = 184 + (i / 9) * 24;
			boolean selected = slot == slot("source") || (transfer() && slot == slot("target"));
			g.m_280509_(x, y, x + 21, y + 22, selected ? -10200010 : -13551548);
			g.m_280480_(stack(slot), x + 2, y + 3);
			if (inside(mx, my, x, y, 21, 22)) tooltip = entry.get("name").getAsString();
		}
		text(g, items.isEmpty() ? "선택 가능한 장비가 없습니다." : "아이템을 옮기지 않고 바로 선택합니다.", 22, 287, 205, -6708042);
		text(g, "보유 골드: " + money(data.get("gold").getAsLong()), 254, 76, 320, -8841);
		if (transfer()) {
			text(g, "강화 +" + data.get("level").getAsLong() + " 및 저장 포인트 이식", 254, 104, 320, 0xFFFFFFFF);
			text(g, "함께 이동할 포인트: " + money(data.get("credit").getAsLong()), 254, 126, 320, -7807489);
			text(g, "비용 = 해당 단계까지의 누적 강화 골드 × 80%", 254, 156, 320, -4602925);
			text(g, "추가 강화 재료는 필요하지 않습니다.", 254, 176, 320, -4602925);
			text(g, "근접무기끼리 / 총끼리 / 마법책끼리 가능", 254, 202, 320, -4602925);
			text(g, "원본 장비는 사라집니다. 미강화 장비에만 계승", 254, 222, 320, -18044);
			text(g, "원본의 인챈트 등 다른 효과는 옮겨지지 않습니다.", 254, 238, 320, -18044);
		} else {
			text(g, "원본에서 제거할 인챈트 · 목록에서 휠 스크롤", 254, 100, 320, -8841);
			JsonArray enchants = data.getAsJsonArray("enchants");
			// Clamps scroll because a new snapshot may hold fewer enchants; 7 enchants allow
			// scroll 0..2.
			scroll = Math.max(0, Math.min(scroll, Math.max(0, enchants.size() - 5)));
			for (int i = 0; i < 5 && i + scroll < enchants.size(); i++) {
				JsonObject entry = enchants.get(i + scroll).getAsJsonObject();
				int y = 116 + i * 23;
				boolean selected = entry.get("id").getAsString().equals(str("enchant"));
				g.m_280509_(254, y, 576, y + 21, selected ? -10265806 : -13617340);
				String name = entry.get("name").getAsString();
				String fee = money(entry.get("cost").getAsLong()) + " G";
				text(g, name, 259, y + 6, 217, 0xFFFFFFFF);
				text(g, fee, 480, y + 6, 92, -8841);
				if (inside(mx, my, 254, y, 322, 21)) tooltip = name + " · " + fee;
			}
			text(g, "일반 책 1개 소모 · 인챈트 레벨당 3,000 골드", 254, 238, 320, -4602925);
		}
		text(g, "필요 골드: " + money(data.get("cost").getAsLong()), 254, 260, 320, -8841);
		// Falls back to reason when message is empty.
		String message = str("message").isEmpty() ? str("reason") : str("message");
		text(g, message, 254, 280, 320, -18044);
		if (inside(mx, my, 254, 278, 322, 30) && !message.isEmpty()) tooltip = message;
		if (confirm) text(g, transfer() ? "원본 아이템이 소모됩니다. 한 번 더 눌러 확정" : "원본의 해당 효과가 제거됩니다. 한 번 더 눌러 확정", 254, 298, 320, -17545);
		else text(g, transfer() ? "받는 장비의 이름·내구도·다른 효과는 보존합니다." : "이름·내구도·다른 효과는 보존합니다.", 254, 298, 320, -6708042);
		// Apply is usable only when idle and the server allows it.
		apply.f_93623_ = !pending && data.get("canApply").getAsBoolean();
		apply.m_93666_(Component.m_237113_(pending ? "처리 중…"
				: confirm ? money(data.get("cost").getAsLong()) + (transfer() ? " 골드 + 원본 소모 확정" : " 골드 사용 확정")
				: transfer() ? "강화 이식 비용 확인" : "선택한 인챈트 추출 비용 확인"));
		// Widgets get panel-space mouse coordinates so their hover state matches their scaled
		// positions.
		for (Renderable widget : f_169369_) widget.m_88315_(g, mx, my, partial);
		if (pending) text(g, ticks > 200 ? "응답 지연 · 닫고 다시 열기" : "서버 확인 중…", 130, 333, 114, -8841);
		if (tooltip != null) g.m_280557_(f_96547_, Component.m_237113_(tooltip), mx, my);
		g.m_280168_().m_85849_();
	}

	@Override
	public boolean m_6375_(double x, double y, int button) {
		// Both the hit tests and super get panel coordinates, because the buttons were placed in
		// panel space.
		double mx = lx(x), my = ly(y);
		// Non-left clicks, and any click while pending, reach only the buttons.
		if (button != 0 || pending) return super.m_6375_(mx, my, button);
		if (inside(mx, my, 20, 72, 210, 36)) { targetSelection = false; confirm = false; return true; }
		if (transfer() && inside(mx, my, 20, 116, 210, 36)) { targetSelection = true; confirm = false; return true; }
		JsonArray items = data.getAsJsonArray("equipment");
		for (int i = 0; i < Math.min(36, items.size()); i++) if (inside(mx, my, 23 + i % 9 * 23, 184 + i / 9 * 24, 21, 22)) {
			int s = items.get(i).getAsJsonObject().get("slot").getAsInt();
			// While choosing a target the clicked slot becomes target; otherwise it becomes source
			// with the enchant cleared, and transfer mode then moves on to the target step while
			// extract resets the list scroll.
			if (transfer() && targetSelection) request(slot("source"), s, "");
			else { request(s, slot("target"), ""); if (transfer()) targetSelection = true; else scroll = 0; }
			return true;
		}
		if (!transfer()) {
			JsonArray enchants = data.getAsJsonArray("enchants");
			for (int i = 0; i < 5 && i + scroll < enchants.size(); i++) if (inside(mx, my, 254, 116 + i * 23, 322, 21)) {
				// Enchant rows send target -1 and keep the current source.
				request(slot("source"), -1, enchants.get(i + scroll).getAsJsonObject().get("id").getAsString());
				return true;
			}
		}
		return super.m_6375_(mx, my, button);
	}

	@Override
	public boolean m_6348_(double x, double y, int button) {
		return super.m_6348_(lx(x), ly(y), button);
	}

	@Override
	public boolean m_7979_(double x, double y, int b, double dx, double dy) {
		// Drag deltas are divided by the scale as well, so movement is measured in panel units.
		return super.m_7979_(lx(x), ly(y), b, dx / scale(), dy / scale());
	}

	@Override
	public boolean m_6050_(double x, double y, double delta) {
		if (!transfer() && inside(lx(x), ly(y), 254, 116, 322, 115) && !pending) {
			// Wheel down (negative delta) moves one row further, clamped to the same 0..size-5
			// range as rendering.
			scroll = Math.max(0, Math.min(Math.max(0, data.getAsJsonArray("enchants").size() - 5), scroll + (delta < 0 ? 1 : -1)));
			return true;
		}
		return false;
	}
}
