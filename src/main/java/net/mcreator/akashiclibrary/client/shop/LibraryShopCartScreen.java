/*
 * Runs a sell cart over the player's 36 main inventory slots. The player queues a count per slot,
 * and the cart is grouped by market listing, priced per currency and sent to the server as a
 * SELL_CART request. update() parses the server's config JSON and rebuilds stockIndex, which maps
 * an item key to a sellable listing. The amounts and keys arrays remember, per slot, the queued
 * count and the item identity at the time of the last click. reconcile() runs on every tick, every
 * frame and before selling, dropping or capping queued slots whose stack changed. The pending flag
 * blocks edits from sell() until a later update() carries a tradeMessage. Closing hands the latest
 * config and balances back to the parent shop screen.
 */
package net.mcreator.akashiclibrary.client.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import net.mcreator.akashiclibrary.network.LibraryShopActionPayload;
import net.mcreator.akashiclibrary.shop.LibraryShopCart;
import net.mcreator.akashiclibrary.shop.LibraryWeaponBuyback;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryShopCartScreen extends Screen {
	private final LibraryShopScreen parent;
	private JsonObject config;
	/**
	 * Maps an item key to the first listing with a positive sell price whose merchantAvailable
	 * flag is true or absent. putIfAbsent keeps the earliest index when listings repeat an item.
	 */
	private final Map<String, Integer> stockIndex = new HashMap<>();
	private String balances;
	/**
	 * Queued count per inventory slot 0–35; 0 means the slot is not in the cart.
	 */
	private final int[] amounts = new int[36];
	/**
	 * Identity key captured when a slot was last clicked or added. reconcile() compares it with
	 * the current stack to detect swapped items.
	 */
	private final String[] keys = new String[36];
	private String message = "";
	private int ticks;
	private int scroll;
	private boolean pending;
	private static final int W = 560, H = 330;

	public LibraryShopCartScreen(LibraryShopScreen parent, String cfg, String balances) {
		super(LibraryText.literal("판매함"));
		this.parent = parent;
		update(cfg, balances);
	}

	public void update(String cfg, String bal) {
		JsonObject next = JsonParser.parseString(cfg).getAsJsonObject();
		// Only true when a previous config exists and its marketQuote differs. The first call from
		// the constructor therefore never shows the price-change notice.
		boolean changed = config != null && !config.get("marketQuote").equals(next.get("marketQuote"));
		config = next;
		this.balances = bal;
		stockIndex.clear();
		JsonArray offers = config.getAsJsonArray("listings");
		for (int i = 0; i < offers.size(); i++) {
			JsonObject o = offers.get(i).getAsJsonObject();
			if (o.get("sell").getAsLong() > 0
					&& (!o.has("merchantAvailable") || o.get("merchantAvailable").getAsBoolean()))
				stockIndex.putIfAbsent(o.get("item").getAsString(), i);
		}
		if (changed)
			message = "시세가 바뀌었습니다. 새 총액을 확인하세요.";
		// A tradeMessage is assigned after the quote notice, so it replaces that notice and ends
		// the pending state. Only the bulk-sale-completed message empties the cart; any other
		// reply keeps the queued amounts so the player can retry.
		if (next.has("tradeMessage")) {
			pending = false;
			message = next.get("tradeMessage").getAsString();
			if (message.equals("일괄 판매 완료"))
				Arrays.fill(amounts, 0);
		}
	}

	private ItemStack stack(int slot) {
		return minecraft.player.getInventory().items.get(slot);
	}

	private int listing(int slot) {
		ItemStack s = stack(slot);
		String key = LibraryItemIdentity.key(s);
		// Returns the listing index, or -1 when LibraryShopCart.safe rejects the stack or no
		// listing exists. -1 is treated as "not sellable" everywhere.
		return !LibraryShopCart.safe(s, key) ? -1 : stockIndex.getOrDefault(key, -1);
	}

	/**
	 * If a queued slot is no longer listed or holds a different item, its amount is reset and a
	 * notice is shown. Otherwise the amount is capped to what remains, so 10 queued with 6 left
	 * becomes 6.
	 */
	private void reconcile() {
		if (minecraft.player == null)
			return;
		for (int i = 0; i < 36; i++) {
			if (amounts[i] <= 0)
				continue;
			if (listing(i) < 0 || !LibraryItemIdentity.key(stack(i)).equals(keys[i])) {
				amounts[i] = 0;
				message = "변경된 인벤토리 항목을 판매함에서 뺐습니다.";
			} else
				amounts[i] = Math.min(amounts[i], stack(i).getCount());
		}
	}

	/**
	 * Sums queued slots by listing index in slot order. Two slots of the same item holding 64 and
	 * 20 become one row of 84, placed where the first slot falls.
	 */
	private Map<Integer, Long> grouped() {
		Map<Integer, Long> map = new LinkedHashMap<>();
		for (int i = 0; i < 36; i++)
			if (amounts[i] > 0) {
				int index = listing(i);
				if (index >= 0)
					map.merge(index, (long) amounts[i], Long::sum);
			}
		return map;
	}

	private long price(int index, long count) {
		JsonObject o = config.getAsJsonArray("listings").get(index).getAsJsonObject();
		// The price is computed by LibraryShopCart.value from the listing's sell price, the
		// quantity and the listing's own "count" field.
		return LibraryShopCart.value(o.get("sell").getAsLong(), count, o.get("count").getAsLong());
	}

	private Map<String, Long> totals() {
		Map<String, Long> result = new LinkedHashMap<>();
		for (Entry<Integer, Long> e : grouped().entrySet()) {
			JsonObject o = config.getAsJsonArray("listings").get(e.getKey()).getAsJsonObject();
			// Math::addExact makes a per-currency overflow throw ArithmeticException instead of
			// wrapping. Callers catch it as a RuntimeException.
			result.merge(o.get("currency").getAsString(), price(e.getKey(), e.getValue()), Math::addExact);
		}
		return result;
	}

	/**
	 * Requires no pending trade, tradeAllowed, a non-empty cart, a price above zero for every row
	 * and totals that do not overflow. Any runtime exception along the way yields false.
	 */
	private boolean ready() {
		if (pending || !config.get("tradeAllowed").getAsBoolean() || grouped().isEmpty())
			return false;
		try {
			for (Entry<Integer, Long> e : grouped().entrySet())
				if (price(e.getKey(), e.getValue()) <= 0)
					return false;
			totals();
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	private String currency(String id) {
		JsonObject currencies = config.getAsJsonObject("currencies");
		// Falls back to the raw currency id when the config has no display name for it.
		return currencies.has(id) ? currencies.getAsJsonObject(id).get("name").getAsString() : id;
	}

	private void sell() {
		// Reconciles first so the request reflects the inventory as it is now, and only sends when
		// ready() passes.
		reconcile();
		if (!ready())
			return;
		JsonObject request = new JsonObject();
		// Carries the marketQuote the cart was priced against, along with slot, count, listing
		// index and captured key for each queued slot.
		request.addProperty("quote", config.get("marketQuote").getAsString());
		JsonArray entries = new JsonArray();
		for (int i = 0; i < 36; i++)
			if (amounts[i] > 0) {
				JsonObject e = new JsonObject();
				e.addProperty("slot", i);
				e.addProperty("count", amounts[i]);
				e.addProperty("index", listing(i));
				e.addProperty("key", keys[i]);
				entries.add(e);
			}
		request.add("entries", entries);
		// Set before sending so clicks and ready() are blocked until update() receives a
		// tradeMessage.
		pending = true;
		message = "판매 처리 중…";
		PacketDistributor.sendToServer(
				new LibraryShopActionPayload("SELL_CART", 0, request.toString()));
	}

	@Override
	public void tick() {
		// Asks the server for fresh data every 100 ticks, which is five seconds at the normal 20
		// ticks per second.
		if (++ticks % 100 == 0)
			PacketDistributor.sendToServer(new LibraryShopActionPayload("REFRESH", 0, ""));
		reconcile();
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}

	@Override
	public void onClose() {
		parent.update(config.toString(), balances, false);
		minecraft.setScreen(parent);
	}

	private static boolean in(double x, double y, int l, int t, int w, int h) {
		// Half-open rectangle test, so a point on the right or bottom edge is outside.
		return x >= l && x < l + w && y >= t && y < t + h;
	}

	private void button(GuiGraphics g, int x, int y, int w, String text, boolean active) {
		g.fill(x, y, x + w, y + 22, 0xFF303030);
		g.renderOutline(x, y, w, 22, 0xFF777777);
		g.drawCenteredString(font, text, x + w / 2, y + 7, active ? 0xFFFFFF77 : 0xFF777777);
	}

	@Override
	public void render(GuiGraphics g, int mx, int my, float pt) {
		if (minecraft.player == null)
			return;
		reconcile();
		int x = (width - W) / 2, y = (height - H) / 2;
		g.fill(0, 0, width, height, 0xA0000000);
		g.fill(x, y, x + W, y + H, 0xFF202020);
		g.renderOutline(x, y, W, H, 0xFF777777);
		g.drawCenteredString(font, "상인 판매함", x + 280, y + 12, 0xFFFFFF88);
		g.drawString(font, "인벤토리 · 판매 가능한 일반 아이템", x + 16, y + 38, 0xFFFFFFFF);
		int hover = -1;
		for (int slot = 0; slot < 36; slot++) {
			// hotbar slots (0-8) are drawn below the main inventory rows
			int row = slot < 9 ? 3 : slot / 9 - 1, col = slot % 9;
			int sx = x + 16 + col * 25, sy = y + 60 + row * 25;
			g.fill(sx, sy, sx + 23, sy + 23, amounts[slot] > 0 ? 0xFF626020 : 0xFF353535);
			ItemStack s = stack(slot);
			if (!s.isEmpty()) {
				g.renderItem(s, sx + 3, sy + 3);
				// Stacks that cannot be sold are shaded over.
				if (listing(slot) < 0)
					g.fill(sx, sy, sx + 23, sy + 23, 0xB0202020);
			}
			if (amounts[slot] > 0)
				g.drawString(font, amounts[slot] + "", sx + 2, sy + 15, 0xFFFFFF55);
			if (in(mx, my, sx, sy, 23, 23))
				hover = slot;
		}
		g.drawString(font, "클릭: 1개 담기 / Shift: 해당 칸 전체", x + 16, y + 174, 0xFFBBBBBB);
		g.drawString(font, "우클릭: 1개 빼기 / Shift: 해당 칸 비우기", x + 16, y + 188, 0xFFBBBBBB);
		g.drawWordWrap(font, LibraryText.literal(
				"장비·강화품·이름 변경품은 보호됩니다. 묶음 미만도 판매 가능하며 품목별 소수 금액은 버립니다."),
				x + 16, y + 211, 226, 0xFF999999);
		button(g, x + 16, y + 270, 108, "모두 담기", !pending);
		button(g, x + 132, y + 270, 108, "판매함 비우기", !pending);
		g.drawString(font, "판매 예정 · 목록에서 우클릭하면 제외", x + 260, y + 38, 0xFFFFFF88);
		ArrayList<Entry<Integer, Long>> rows = new ArrayList<>(grouped().entrySet());
		// Clamps scroll so the last page of 7 rows stays full; with 10 rows the maximum is 3.
		// mouseScrolled only bounds the low end.
		scroll = Math.max(0, Math.min(scroll, Math.max(0, rows.size() - 7)));
		for (int r = 0; r < 7 && (r + scroll) < rows.size(); r++) {
			Entry<Integer, Long> e = rows.get(r + scroll);
			JsonObject o = config.getAsJsonArray("listings").get(e.getKey()).getAsJsonObject();
			var item = LibraryItemIdentity.stack(o.get("item").getAsString());
			int yy = y + 58 + r * 23;
			g.renderItem(item, x + 261, yy);
			String name = font.plainSubstrByWidth(item.getHoverName().getString(), 132);
			g.drawString(font, name + " ×" + e.getValue(), x + 282, yy, 0xFFFFFFFF);
			String amount;
			try {
				amount = price(e.getKey(), e.getValue()) + " " + currency(o.get("currency").getAsString());
			} catch (RuntimeException ex) {
				amount = "금액 초과";
			}
			g.drawString(font, amount, x + 282, yy + 10, 0xFFFFD060);
		}
		int line = y + 224;
		try {
			for (Entry<String, Long> e : totals().entrySet()) {
				// Stops listing currencies before they reach the button row.
				if (line > y + 260)
					break;
				g.drawString(font, "총 판매: " + e.getValue() + " " + currency(e.getKey()), x + 260, line, 0xFFFFD060);
				line += 12;
			}
		} catch (RuntimeException e) {
			g.drawString(font, "금액이 너무 큽니다.", x + 260, line, 0xFFFF7777);
		}
		// The confirm button's colour reflects ready(); sell() checks again when clicked.
		button(g, x + 260, y + 270, 140, pending ? "처리 중" : "판매 확정", ready());
		button(g, x + 410, y + 270, 132, "뒤로", true);
		g.drawString(font, font.plainSubstrByWidth(message, W - 32), x + 16, y + 310, 0xFFFFFF88);
		if (hover >= 0 && !stack(hover).isEmpty())
			g.renderTooltip(font,
					LibraryText.literal(stack(hover).getHoverName().getString() + " · 보유 " + stack(hover).getCount()
							+ (listing(hover) < 0 ? " · 보호 또는 매입 불가" : " · 담음 " + amounts[hover])),
					mx, my);
	}

	@Override
	public boolean mouseClicked(double mx, double my, int button) {
		int x = (width - W) / 2, y = (height - H) / 2;
		// Back is checked before the pending guard so the player can leave while a sale is in
		// flight.
		if (in(mx, my, x + 410, y + 270, 132, 22)) {
			onClose();
			return true;
		}
		if (pending)
			return true;
		for (int i = 0; i < 36; i++) {
			int row = i < 9 ? 3 : i / 9 - 1;
			if (in(mx, my, x + 16 + (i % 9) * 25, y + 60 + row * 25, 23, 23)) {
				if (listing(i) < 0)
					return true;
				// The warning is shown, but the weapon is still queued.
				if (LibraryWeaponBuyback.weapon(stack(i)))
					message = "무기와 부착물은 반환되지 않습니다. 총의 파츠·탄약을 먼저 빼주세요.";
				keys[i] = LibraryItemIdentity.key(stack(i));
				if (button == 0)
					amounts[i] = hasShiftDown() ? stack(i).getCount() : Math.min(stack(i).getCount(), amounts[i] + 1);
				if (button == 1)
					amounts[i] = hasShiftDown() ? 0 : Math.max(0, amounts[i] - 1);
				return true;
			}
		}
		if (button == 1 && in(mx, my, x + 260, y + 58, 285, 161)) {
			ArrayList<Integer> rows = new ArrayList<>(grouped().keySet());
			// Row = pixel offset / 23 + scroll; a click 50 pixels down with scroll 2 hits row 4.
			// Every slot mapping to that listing is cleared.
			int row = (int) (my - y - 58) / 23 + scroll;
			if (row < rows.size()) {
				int index = rows.get(row);
				for (int i = 0; i < 36; i++)
					if (listing(i) == index)
						amounts[i] = 0;
			}
			return true;
		}
		if (button == 0 && in(mx, my, x + 16, y + 270, 108, 22)) {
			// Queues each sellable non-weapon slot at its full count.
			for (int i = 0; i < 36; i++)
				if (listing(i) >= 0 && !LibraryWeaponBuyback.weapon(stack(i))) {
					keys[i] = LibraryItemIdentity.key(stack(i));
					amounts[i] = stack(i).getCount();
				}
			return true;
		}
		if (button == 0 && in(mx, my, x + 132, y + 270, 108, 22)) {
			Arrays.fill(amounts, 0);
			return true;
		}
		if (button == 0 && in(mx, my, x + 260, y + 270, 140, 22)) {
			sell();
			return true;
		}
		return super.mouseClicked(mx, my, button);
	}

	@Override
	public boolean mouseScrolled(double x, double y, double sx, double sy) {
		// Wheel up (positive sy) lowers scroll; the upper bound is applied in render.
		scroll = Math.max(0, scroll - (int) Math.signum(sy));
		return true;
	}
}
