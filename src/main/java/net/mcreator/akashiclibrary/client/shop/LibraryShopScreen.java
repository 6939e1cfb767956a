/*
 * Client-side shop screen that works from a JSON config string and a JSON balance string, showing
 * either a player view or an admin editor. The player view browses listings and sends BUY, SELL
 * and REFRESH requests; the admin editor edits products, currencies and categories. The
 * constructor parses both strings with update, then collectItems builds a sorted key list and a
 * display-name map from the item registry, including generated gun and spell-scroll variants.
 * render draws either renderShop or renderAdmin, and mouseClicked tests the same rectangles to
 * route clicks; both place the panel at ((width - W) / 2, (height - H) / 2). Admin edits change
 * the config object in place and reach the server only through SAVE & APPLY. categoryCache holds
 * the derived category list and is set to null wherever categories or listing assignments change.
 */
package net.mcreator.akashiclibrary.client.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.resource.index.ClientGunIndex;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.mcreator.akashiclibrary.network.LibraryShopActionPayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryShopScreen extends Screen {
	/**
	 * W and H are the pixel size of the centred panel; ROWS is how many rows the main list shows
	 * at once.
	 */
	private static final int W = 760, H = 420, ROWS = 12;
	/**
	 * Parsed config: "listings" is an array of item/currency/buy/sell/count/categories objects,
	 * and "currencies" and "categories" are objects keyed by ID. Optional top-level flags such as
	 * tradeAllowed, marketQuote, marketNextDayTime and tradeMessage are also read here.
	 */
	private JsonObject config;
	/**
	 * Maps currency ID to a long amount; a currency with no entry is shown as 0.
	 */
	private JsonObject balances;
	private boolean admin;
	/**
	 * 0 selects the products tab, 1 currencies and 2 categories; any other value is drawn and
	 * clicked as categories.
	 */
	private int adminTab;
	/**
	 * First visible row of the main list and of the category column; they are clamped separately
	 * in mouseScrolled.
	 */
	private int scroll, categoryScroll;
	/**
	 * Meaning depends on the view: a listings index in the shop, a row index into
	 * visibleProductItems on the admin products tab, and a key index on the currency and category
	 * tabs; -1 means nothing is selected.
	 */
	private int selected = -1;
	/**
	 * Item key of the product being edited on the admin products tab; blank disables move, remove
	 * and category apply.
	 */
	private String selectedItem = "";
	private String selectedCategory = "", message = "";
	/**
	 * The five admin boxes are reused per tab. On products they hold currency, buy, sell, bundle
	 * count and categories. On currencies they hold ID, name, icon and colour, and on categories
	 * they hold ID, name, icon and parent.
	 */
	private EditBox search, idBox, nameBox, iconBox, valueBox, categoriesBox, quantity;
	/**
	 * registeredTab switches the admin product list between every known item and only listed
	 * items; sellableOnly limits the shop list to listings the player can sell now.
	 */
	private boolean registeredTab, sellableOnly;
	/**
	 * Cached result of visibleCategories; null forces the list to be rebuilt on the next call.
	 */
	private List<String> categoryCache;
	/**
	 * Reads false when the key is absent, so trading buttons stay hidden unless the config turns
	 * them on.
	 */
	private boolean tradeAllowed() { return config.has("tradeAllowed") && config.get("tradeAllowed").getAsBoolean(); }
	/** 상점 화면은 게임을 일시정지하지 않는다. */
	@Override
	public boolean isPauseScreen() { return false; }
	/** 관리자가 아닐 때 100틱마다 서버에 시세 새로고침을 요청한다. */
	@Override public void tick() {
		super.tick();
		// Admins never count; for players the counter reaches 100 after 100 ticks, then resets and
		// sends one REFRESH request.
		if (admin || ++marketRefreshTicks < 100) return;
		marketRefreshTicks = 0;
		PacketDistributor.sendToServer(new LibraryShopActionPayload(
				"REFRESH", 0, ""));
	}
	private int marketRefreshTicks;
	/**
	 * Every item key the admin can list, sorted by display name in collectItems; filled once per
	 * screen instance.
	 */
	private final List<String> allItems = new ArrayList<>();
	/**
	 * Display name per key; lookups fall back to the key itself through name().
	 */
	private final Map<String, String> names = new HashMap<>();
	/**
	 * update runs before init, so search is still null and the selection and message are left
	 * alone on this first call.
	 */
	public LibraryShopScreen(String cfg, String bal, boolean adm) {
		super(LibraryText.literal("Akashic Shop")); update(cfg, bal, adm); collectItems();
	}
	public void update(String cfg, String bal, boolean adm) {
		// When an admin screen receives a non-admin payload whose config has refreshOnly true, the
		// method returns early, so the admin's in-memory config and flags stay as they are. The
		// incoming string is parsed twice to check the flag.
		if (config != null && admin && !adm
				&& JsonParser.parseString(cfg).getAsJsonObject().has("refreshOnly")
				&& JsonParser.parseString(cfg).getAsJsonObject().get("refreshOnly").getAsBoolean()) return;
		// The config is about to be replaced, so the category list derived from the old one must
		// be rebuilt.
		categoryCache = null;
		config = JsonParser.parseString(cfg).getAsJsonObject();
		balances = JsonParser.parseString(bal).getAsJsonObject(); admin = adm;
		// search is null until init has run, so only later updates touch selection and message: an
		// admin payload drops the current selection, and a tradeMessage is copied into the status
		// line.
		if (search != null) {
			if (adm) { selected = -1; selectedItem = ""; }
			if (config.has("tradeMessage")) message = text(config, "tradeMessage", "");
		}
	}
	private void collectItems() {
		for (Item item : BuiltInRegistries.ITEM) {
			ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
			// Air and the two base items are skipped because their variants are added below as
			// separate keys, one per gun or spell level.
			if (id == null || item == Items.AIR
					|| id.toString().equals("tacz:modern_kinetic_gun")
					|| id.toString().equals("irons_spellbooks:scroll")) continue;
			String key = id.toString(); allItems.add(key);
			names.put(key, new ItemStack(item).getHoverName().getString());
		}

		// Catching Throwable means any failure here, including missing classes, just leaves the
		// gun variants out; the registry items gathered above are kept.
		try {
			Item gun = BuiltInRegistries.ITEM.get(
					ResourceLocation.parse("tacz:modern_kinetic_gun"));
			// Each client gun index entry gets a fresh stack with that gun ID set, so
			// LibraryItemIdentity.key yields a distinct key per gun.
			for (Map.Entry<ResourceLocation, ClientGunIndex> entry
					: TimelessAPI.getAllClientGunIndex()) {
				ItemStack stack = new ItemStack(gun);
				var iface = IGun.getIGunOrNull(stack);
				// Stacks that do not expose the gun interface are skipped without adding a key.
				if (iface == null) continue;
				iface.setGunId(stack, entry.getKey());
				String key = LibraryItemIdentity.key(stack);
				allItems.add(key);
				names.put(key, stack.getHoverName().getString());
			}
		} catch (Throwable ignored) {}

		try {
			Item scrollItem = BuiltInRegistries.ITEM.get(
					ResourceLocation.parse("irons_spellbooks:scroll"));
			// One key per level from min to max inclusive; a spell with levels 1 to 3 adds three
			// keys whose names end in " [Lv.1]", " [Lv.2]" and " [Lv.3]".
			for (AbstractSpell spell : SpellRegistry.getEnabledSpells()) {
				for (int level = spell.getMinLevel(); level <= spell.getMaxLevel();
						level++) {
					ItemStack stack = new ItemStack(scrollItem);
					ISpellContainer.createScrollContainer(spell, level, stack);
					String key = LibraryItemIdentity.key(stack);
					allItems.add(key);
					names.put(key, stack.getHoverName().getString()
							+ " [Lv." + level + "]");
				}
			}
		} catch (Throwable ignored) {}

		// Sorted case-insensitively by display name, with the key used for any item lacking a
		// name, so the admin list reads alphabetically.
		allItems.sort(Comparator.comparing(k -> names.getOrDefault(k, k), String.CASE_INSENSITIVE_ORDER));
	}
	@Override protected void init() {
		// Top-left corner of the centred panel; for a 960×540 screen l = 100 and t = 60. Every
		// later coordinate is an offset from these two values.
		int l = (width - W) / 2, t = (height - H) / 2;
		search = box(l + 18, t + 48, 280, "Search...");
		idBox = box(l + 500, t + 104, 220, "");
		nameBox = box(l + 500, t + 142, 220, "");
		iconBox = box(l + 500, t + 180, 180, "");
		valueBox = box(l + 500, t + 218, 220, "");
		categoriesBox = box(l + 500, t + 256, 180, "");
		// Both the hint and the value are "1", so the quantity starts at one bundle.
		quantity = box(l + 430, t + 202, 100, "1"); quantity.setValue("1");
		// Any change to the search text jumps the list back to its first row, so a short result
		// list is not scrolled past its end.
		search.setResponder(v -> scroll = 0);
	}
	private EditBox box(int x, int y, int w, String hint) {
		EditBox xbox = new EditBox(font, x, y, w, 18, Component.empty());
		xbox.setHint(LibraryText.literal(hint)); addRenderableWidget(xbox); return xbox;
	}
	/**
	 * Draw order matters: backdrop, panels, view content, bottom buttons, message, visible edit
	 * boxes, and the category tooltip last so it sits on top of everything.
	 */
	@Override public void render(GuiGraphics g, int mx, int my, float pt) {
		int l = (width - W) / 2, t = (height - H) / 2;
		g.fill(0, 0, width, height, 0xA0000000); g.fill(l, t, l + W, t + H, 0xF0181818); g.renderOutline(l, t, W, H, 0xFF707070);
		// The title shows the settings title for admins, the merchant name (default "상인") when
		// trading is on, or a browse-only notice otherwise.
		g.drawCenteredString(font, admin ? "SHOP SETTINGS"
				: config.has("tradeAllowed") && config.get("tradeAllowed").getAsBoolean()
				? text(config, "merchantName", "상인") + " · 거래"
				: "상품·시세 열람 — 거래는 상인에게", l + W / 2, t + 12, 0xFFFFFFFF);
		panel(g, l + 12, t + 40, 300, 330); panel(g, l + 320, t + 40, 428, 330);
		if (admin) renderAdmin(g, l, t, mx, my); else renderShop(g, l, t, mx, my);
		if (!admin && tradeAllowed()) button(g, l + 330, t + 390, 130, "판매함 열기", 0xFFFFFF55, mx, my);
		button(g, l + 18, t + 390, 100, "BACK", 0xFFFFFFFF, mx, my);
		if (admin) button(g, l + 600, t + 390, 142, "SAVE & APPLY", 0xFF80FF80, mx, my);
		if (!admin) button(g, l + 140, t + 390, 170,
				sellableOnly ? "지금 판매 가능: ON" : "지금 판매 가능: OFF", sellableOnly ? 0xFFFFFF55 : 0xFFFFFFFF, mx, my);
		if (!message.isEmpty()) g.drawString(font, message, l + 330, t + 350, 0xFFFFFF80, false);
		// Only visible boxes are drawn; visibility is set each frame by renderShop, renderAdmin
		// and setFields.
		for (EditBox box : new EditBox[]{search, idBox, nameBox, iconBox, valueBox, categoriesBox, quantity})
			if (box.visible) box.render(g, mx, my, pt);
		// The tooltip uses the same geometry as the drawn category rows: the shop starts at t + 95
		// with 11 rows and the admin registered tab at t + 149 with 9 rows, both 21 px apart.
		if (!admin || (adminTab == 0 && registeredTab)) {
			List<String> cats = visibleCategories(); int y = t + (admin ? 149 : 95); int rows = admin ? 9 : 11;
			// Stops at the first hovered row, so at most one tooltip is drawn per frame.
			for (int i = 0; i < rows && categoryScroll + i < cats.size(); i++)
				if (in(mx, my, l + 18, y + i * 21, 96, 19)) {
					String id = cats.get(categoryScroll + i);
					g.renderTooltip(font, LibraryText.literal(text(config.getAsJsonObject("categories")
							.getAsJsonObject(id), "name", id)), mx, my); break;
				}
		}
	}
	private void renderShop(GuiGraphics g, int l, int t, int mx, int my) {
		// All admin boxes are hidden in the shop; the quantity box appears only once a listing is
		// selected.
		setFields(false, false, false, false, false); quantity.visible = selected >= 0; search.visible = true;
		List<String> cats = visibleCategories(); int cy = t + 74;
		// The ALL row sits above the category rows and is highlighted when no category filter is
		// active.
		simpleRow(g, l + 18, cy, 96, "ALL", selectedCategory.isBlank());
		for (int i = 0; i < 11 && categoryScroll + i < cats.size(); i++) {
			String id = cats.get(categoryScroll + i); String name = categoryName(id); simpleRow(g, l + 18, cy + 21 + i * 21, 96, name, id.equals(selectedCategory));
			renderCategoryIcon(g, id, l + 20, cy + 22 + i * 21);
		}
		drawScrollbar(g, l + 115, cy + 21, 3, 231, categoryScroll, cats.size(), 11);
		// filteredListings returns indices into the listings array and, as a side effect, clamps
		// scroll and clears a selection that is no longer shown. Calling it every frame keeps both
		// values valid.
		JsonArray list = config.getAsJsonArray("listings"); List<Integer> shown = filteredListings(list);
		for (int row = 0; row < ROWS && scroll + row < shown.size(); row++) {
			// n is the real listings index, so comparing it with selected highlights the right row
			// even after filtering.
			int n = shown.get(scroll + row); JsonObject o = list.get(n).getAsJsonObject();
			row(g, l + 122, t + 74 + row * 21, 176, text(o, "item", ""), n == selected);
		}
		drawScrollbar(g, l + 299, t + 74, 3, 252, scroll, shown.size(), ROWS);
		// The bounds check guards against a selection left over from a config that has since
		// shrunk.
		if (selected >= 0 && selected < list.size()) {
			JsonObject o = list.get(selected).getAsJsonObject(); String key = text(o, "item", ""), cur = text(o, "currency", "");
			JsonObject currencies = config.getAsJsonObject("currencies");
			// An unknown currency gets an empty object, so its display name falls back to the raw
			// currency ID.
			JsonObject def = currencies.has(cur) ? currencies.getAsJsonObject(cur) : new JsonObject();
			g.drawString(font, name(key), l + 340, t + 60, 0xFFFFFF80, false);
			g.drawString(font, text(def, "name", cur) + ": " + (balances.has(cur) ? balances.get(cur).getAsLong() : 0L), l + 340, t + 86, 0xFFFFD34E, false);
			// marketPercent defaults to 100, giving 0. A value of 85 gives -15, shown as "-15%" in
			// green with the buy hint, and 120 gives "+20%" with the sell hint.
			int change = (int) number(o, "marketPercent", 100L) - 100;
			g.drawString(font, "시세 " + (change > 0 ? "+" : "") + change + "%"
					+ (change < 0 ? " · 구매 유리" : change > 0 ? " · 판매 유리" : " · 기준가"),
					l + 340, t + 101, change < 0 ? 0xFF80FF80 : 0xFFFFD060, false);
			g.drawString(font, "Bundle: " + number(o, "count", 1L) + " items", l + 340, t + 116, 0xFFFFFFFF, false);
			g.drawString(font, "Buy / bundle: " + price(o, "buy"), l + 340, t + 148, 0xFFFFFFFF, false);
			g.drawString(font, "개당 구매: " + unitPrice(o, "buy"), l + 340, t + 160,
					0xFFAAAAAA, false);
			g.drawString(font, "Sell / bundle: " + price(o, "sell"), l + 340, t + 180, 0xFFFFFFFF, false);
			g.drawString(font, "개당 판매: " + unitPrice(o, "sell"), l + 340, t + 192,
					0xFFAAAAAA, false);
			g.drawString(font, "Bundles", l + 340, t + 208, 0xFFFFFFFF, false);
			button(g, l + 540, t + 202, 42, "1", 0xFFFFFFFF, mx, my); button(g, l + 586, t + 202, 42, "10", 0xFFFFFFFF, mx, my);
			button(g, l + 632, t + 202, 42, "64", 0xFFFFFFFF, mx, my); button(g, l + 678, t + 202, 42, "ALL", 0xFFFFFF55, mx, my);
			// Colour only: BUY and SELL turn grey when trading is off or the price is negative (-1
			// means disabled).
			button(g, l + 340, t + 238, 170, "BUY", tradeAllowed() && number(o, "buy", -1L) >= 0L ? 0xFF80FF80 : 0xFF777777, mx, my);
			button(g, l + 532, t + 238, 170, "SELL", tradeAllowed() && number(o, "sell", -1L) >= 0L ? 0xFFFFD060 : 0xFF777777, mx, my);
			renderTotals(g, o, l, t);
		}
		renderBalances(g, l, t);
		if (config.has("marketNextDayTime") && minecraft.level != null) {
			// Remaining ticks are clamped at zero and shown in days of 24000 ticks with one
			// decimal; 36000 ticks remaining prints "1.5".
			long remain = Math.max(0L, number(config, "marketNextDayTime", 0L) - minecraft.level.getDayTime());
			g.drawString(font, "시세 갱신: " + String.format(Locale.ROOT, "%.1f", remain / 24000.0) + "일 후", l + 340, t + 333, 0xFFAAAAAA, false);
		}
	}
	/**
	 * Shows the total price for the typed number of bundles, warning when the balance is short.
	 */
	private void renderTotals(GuiGraphics g, JsonObject listing, int l, int t) {
		long bundles;
		try {
			// The typed bundle count is clamped to 1…1,000,000 ("0" becomes 1 and "5000000"
			// becomes 1000000); non-numeric text shows an input prompt and stops.
			bundles = Math.max(1L, Math.min(1_000_000L, Long.parseLong(quantity.getValue())));
		} catch (Exception ex) {
			g.drawString(font, "수량을 입력하세요", l + 340, t + 268, 0xFFFF8080, false);
			return;
		}
		String currency = text(listing, "currency", "");
		JsonObject defs = config.getAsJsonObject("currencies");
		String label = defs.has(currency) ? text(defs.getAsJsonObject(currency), "name", currency) : currency;
		long buy = number(listing, "buy", -1L), sell = number(listing, "sell", -1L);
		// BigInteger keeps bundles × price from overflowing a long; a disabled price of -1 is
		// never shown because its branch prints the disabled text instead.
		java.math.BigInteger amount = java.math.BigInteger.valueOf(bundles);
		java.math.BigInteger buyTotal = amount.multiply(java.math.BigInteger.valueOf(buy));
		long balance = balances.has(currency) ? balances.get(currency).getAsLong() : 0L;
		// Short only when buying is enabled and the total exceeds the balance: 10 bundles at 25 is
		// 250 against a balance of 200, so the line turns red.
		boolean insufficient = buy >= 0L && buyTotal.compareTo(java.math.BigInteger.valueOf(balance)) > 0;
		String purchase = buy < 0L ? "구매 불가" : buyTotal + " " + label
				+ (insufficient ? " (잔액 부족)" : "");
		String sale = sell < 0L ? "판매 불가" : amount.multiply(
				java.math.BigInteger.valueOf(sell)) + " " + label;
		// Each total line is cut to 398 px so long currency names stay inside the right panel.
		g.drawString(font, font.plainSubstrByWidth("총 구매: " + purchase, 398), l + 340, t + 268,
				insufficient ? 0xFFFF8080 : 0xFF80FF80, false);
		g.drawString(font, font.plainSubstrByWidth("총 판매: " + sale, 398), l + 340, t + 280,
				0xFFFFD060, false);
	}
	/**
	 * Lists balances for every configured currency, 16 px apart starting at t + 304. The loop
	 * breaks once y passes t + 350, so only the first three currencies fit (304, 320, 336).
	 */
	private void renderBalances(GuiGraphics g, int l, int t) {
		int y = t + 304;
		for (Map.Entry<String, JsonElement> entry : config.getAsJsonObject("currencies").entrySet()) {
			if (y > t + 350) break; JsonObject o = entry.getValue().getAsJsonObject();
			g.drawString(font, text(o, "name", entry.getKey()) + ": " + (balances.has(entry.getKey()) ? balances.get(entry.getKey()).getAsLong() : 0L), l + 330, y, 0xFFFFD34E, false); y += 16;
		}
	}
	private void renderAdmin(GuiGraphics g, int l, int t, int mx, int my) {
		quantity.visible = false; search.visible = true;
		button(g, l + 18, t + 74, 90, "PRODUCTS", adminTab == 0 ? 0xFFFFFF55 : 0xFFFFFFFF, mx, my);
		button(g, l + 112, t + 74, 90, "CURRENCIES", adminTab == 1 ? 0xFFFFFF55 : 0xFFFFFFFF, mx, my);
		button(g, l + 206, t + 74, 92, "CATEGORIES", adminTab == 2 ? 0xFFFFFF55 : 0xFFFFFFFF, mx, my);
		// Tab 0 draws products, 1 currencies, and any other value categories, matching the routing
		// in mouseClicked.
		if (adminTab == 0) renderProducts(g, l, t, mx, my); else if (adminTab == 1) renderCurrencies(g, l, t, mx, my); else renderCategories(g, l, t, mx, my);
	}
	/**
	 * All five boxes are visible here, including categoriesBox, which only this tab uses.
	 */
	private void renderProducts(GuiGraphics g, int l, int t, int mx, int my) {
		setFields(true, true, true, true, true);
		button(g, l + 18, t + 100, 136, "ALL ITEMS", !registeredTab ? 0xFFFFFF55 : 0xFFFFFFFF, mx, my);
		button(g, l + 162, t + 100, 136, "REGISTERED", registeredTab ? 0xFFFFFF55 : 0xFFFFFFFF, mx, my);
		// The list is either every known item or only registered listings, filtered by search and,
		// when registered, by category.
		List<String> shown = visibleProductItems();
		if (registeredTab) {
			List<String> cats = visibleCategories(); simpleRow(g, l + 18, t + 128, 96, "ALL", selectedCategory.isBlank());
			for (int i = 0; i < 9 && categoryScroll + i < cats.size(); i++) { String id = cats.get(categoryScroll + i); simpleRow(g, l + 18, t + 149 + i * 21, 96, categoryName(id), id.equals(selectedCategory)); renderCategoryIcon(g, id, l + 20, t + 150 + i * 21); }
			drawScrollbar(g, l + 115, t + 149, 3, 189, categoryScroll, cats.size(), 9);
			// Admin rows are 19 px apart, unlike 21 px in the shop; clickProducts uses the same
			// spacing and a 17 px hit height.
			for (int row = 0; row < ROWS && scroll + row < shown.size(); row++) { String key = shown.get(scroll + row); row(g, l + 122, t + 128 + row * 19, 176, key, key.equals(selectedItem)); }
			drawScrollbar(g, l + 299, t + 128, 3, 228, scroll, shown.size(), ROWS); button(g, l + 18, t + 352, 132, "MOVE UP", 0xFFFFFF55, mx, my); button(g, l + 166, t + 352, 132, "MOVE DOWN", 0xFFFFFF55, mx, my);
		} else {
			// Without the category column the list starts at l + 18 and is 280 px wide, matching
			// listX and listW in clickProducts.
			for (int row = 0; row < ROWS && scroll + row < shown.size(); row++) { String key = shown.get(scroll + row); row(g, l + 18, t + 128 + row * 19, 280, key, key.equals(selectedItem)); }
			drawScrollbar(g, l + 299, t + 128, 3, 228, scroll, shown.size(), ROWS);
		}
		// Labels for the product tab's reuse of the boxes: currency, buy, sell, bundle count,
		// categories.
		label(g, "Currency ID", l + 330, t + 108); label(g, "Buy price (-1 disabled)", l + 330, t + 146); label(g, "Sell price (-1 disabled)", l + 330, t + 184); label(g, "Bundle amount", l + 330, t + 222); label(g, "Categories", l + 330, t + 260);
		button(g, l + 684, t + 256, 36, "...", 0xFFFFFF55, mx, my);
		button(g, l + 340, t + 294, 170, "ADD / UPDATE", 0xFF80FF80, mx, my); button(g, l + 532, t + 294, 170, "REMOVE", 0xFFFF8080, mx, my);
	}
	/**
	 * Currency rows follow the key order of the currencies object; the categories box is hidden.
	 */
	private void renderCurrencies(GuiGraphics g, int l, int t, int mx, int my) {
		setFields(true, true, true, true, false); List<String> ids = new ArrayList<>(config.getAsJsonObject("currencies").keySet());
		renderIdList(g, ids, l, t); label(g, "Currency ID", l + 330, t + 108); label(g, "Display name", l + 330, t + 146); label(g, "Icon item ID", l + 330, t + 184); label(g, "Color (#RRGGBB)", l + 330, t + 222);
		actionButtons(g, l, t, mx, my);
	}
	private void renderCategories(GuiGraphics g, int l, int t, int mx, int my) {
		// Category rows follow the key order of the categories object, which moveCategory rewrites
		// to change the order.
		setFields(true, true, true, true, false); List<String> ids = new ArrayList<>(config.getAsJsonObject("categories").keySet());
		renderIdList(g, ids, l, t); button(g, l + 18, t + 352, 132, "MOVE UP", 0xFFFFFF55, mx, my); button(g, l + 166, t + 352, 132, "MOVE DOWN", 0xFFFFFF55, mx, my);
		label(g, "Category ID", l + 330, t + 108); label(g, "Display name", l + 330, t + 146); label(g, "Icon item", l + 330, t + 184); button(g, l + 684, t + 180, 36, "...", 0xFFFFFF55, mx, my);
		label(g, "Parent category ID (optional)", l + 330, t + 222); actionButtons(g, l, t, mx, my);
	}
	private void renderIdList(GuiGraphics g, List<String> ids, int l, int t) {
		// The row label depends on the tab: currency display name on tab 1 and indented category
		// name on tab 2. The highlight compares the absolute index scroll + row with selected.
		for (int row = 0; row < ROWS && scroll + row < ids.size(); row++) { String id = ids.get(scroll + row); String label = id; if (adminTab == 1) label = text(config.getAsJsonObject("currencies").getAsJsonObject(id), "name", id); if (adminTab == 2) label = categoryName(id); simpleRow(g, l + 18, t + 102 + row * 19, 280, label, scroll + row == selected); }
		drawScrollbar(g, l + 299, t + 102, 3, 228, scroll, ids.size(), ROWS);
	}
	private void actionButtons(GuiGraphics g, int l, int t, int mx, int my) { button(g, l + 340, t + 266, 170, "ADD / UPDATE", 0xFF80FF80, mx, my); button(g, l + 532, t + 266, 170, "REMOVE", 0xFFFF8080, mx, my); }
	/**
	 * Only the left button is handled; other buttons go to the superclass. Checks run top to
	 * bottom and the first hit returns, so overlapping regions are decided by this order.
	 */
	@Override public boolean mouseClicked(double mx, double my, int button) {
		if (button != 0) return super.mouseClicked(mx, my, button); int l = (width - W) / 2, t = (height - H) / 2;
		// The cart screen gets the current config and balances as JSON strings plus this screen as
		// its parent.
		if (!admin && tradeAllowed() && in(mx, my, l + 330, t + 390, 130, 22)) { minecraft.setScreen(new LibraryShopCartScreen(this, config.toString(), balances.toString())); return true; }
		if (in(mx, my, l + 18, t + 390, 100, 22)) { onClose(); return true; }
		// Toggling the sellable filter also resets scroll, selection, category and search, so the
		// filtered list starts fresh.
		if (!admin && in(mx, my, l + 140, t + 390, 170, 22)) { sellableOnly = !sellableOnly; scroll = 0; selected = -1; selectedCategory = ""; search.setValue(""); return true; }
		// The whole edited config is sent as the payload string; the status message is set locally
		// right away.
		if (admin && in(mx, my, l + 600, t + 390, 142, 22)) { PacketDistributor.sendToServer(new LibraryShopActionPayload("SAVE", 0, config.toString())); message = "SAVED & APPLIED"; return true; }
		// Tab buttons switch tabs and clear edit state; every other admin click goes to the
		// current tab's handler, then to the superclass if unhandled.
		if (admin) { if (in(mx, my, l + 18, t + 74, 90, 22)) { adminTab = 0; clear(); return true; } if (in(mx, my, l + 112, t + 74, 90, 22)) { adminTab = 1; clear(); return true; } if (in(mx, my, l + 206, t + 74, 92, 22)) { adminTab = 2; clear(); return true; } boolean handled = adminTab == 0 ? clickProducts(mx, my, l, t) : adminTab == 1 ? clickCurrency(mx, my, l, t) : clickCategory(mx, my, l, t); return handled || super.mouseClicked(mx, my, button); }
		// ALL row in the shop: drops the category filter and resets the list.
		if (in(mx, my, l + 18, t + 74, 96, 19)) { selectedCategory = ""; selected = -1; scroll = 0; return true; }
		// Category rows start at t + 95 (cy + 21 in renderShop), 21 px apart, for at most 11 rows.
		List<String> cats = visibleCategories(); for (int i = 0; i < 11 && categoryScroll + i < cats.size(); i++) if (in(mx, my, l + 18, t + 95 + i * 21, 96, 19)) { selectedCategory = cats.get(categoryScroll + i); selected = -1; scroll = 0; return true; }
		// selected becomes the real listings index, and the bundle count goes back to 1 for each
		// new pick.
		JsonArray list = config.getAsJsonArray("listings"); List<Integer> shown = filteredListings(list); for (int row = 0; row < ROWS && scroll + row < shown.size(); row++) if (in(mx, my, l + 122, t + 74 + row * 21, 176, 19)) { selected = shown.get(scroll + row); quantity.setValue("1"); return true; }
		if (selected >= 0 && in(mx, my, l + 540, t + 202, 42, 22)) { quantity.setValue("1"); return true; }
		if (selected >= 0 && in(mx, my, l + 586, t + 202, 42, 22)) { quantity.setValue("10"); return true; }
		if (selected >= 0 && in(mx, my, l + 632, t + 202, 42, 22)) { quantity.setValue("64"); return true; }
		// ALL fills in how many whole bundles the player can sell: holding 130 of an item whose
		// bundle count is 64 gives 2.
		if (selected >= 0 && in(mx, my, l + 678, t + 202, 42, 22)) { quantity.setValue(Long.toString(maxSellBundles())); return true; }
		// Payload is action, listings index and "quantity|marketQuote"; for example ten bundles
		// send "10|" followed by the current quote text, or an empty one if there is none.
		if (tradeAllowed() && selected >= 0 && in(mx, my, l + 340, t + 238, 170, 22)) { PacketDistributor.sendToServer(new LibraryShopActionPayload("BUY", selected, quantityValue() + "|" + text(config, "marketQuote", ""))); return true; }
		if (tradeAllowed() && selected >= 0 && in(mx, my, l + 532, t + 238, 170, 22))
		{
			// Listings flagged weaponBuyback open the cart screen instead of sending a direct SELL
			// request.
			if (list.get(selected).getAsJsonObject().has("weaponBuyback")) {
				minecraft.setScreen(new LibraryShopCartScreen(this, config.toString(), balances.toString()));
				return true;
			}
			PacketDistributor.sendToServer(new LibraryShopActionPayload("SELL", selected, quantityValue() + "|" + text(config, "marketQuote", ""))); return true;
		}
		return super.mouseClicked(mx, my, button);
	}
	private boolean clickProducts(double mx, double my, int l, int t) {
		// Switching between all and registered items drops the category filter and the whole
		// selection.
		if (in(mx, my, l + 18, t + 100, 136, 22)) { registeredTab = false; selectedCategory = ""; clearSelection(); return true; }
		if (in(mx, my, l + 162, t + 100, 136, 22)) { registeredTab = true; selectedCategory = ""; clearSelection(); return true; }
		if (registeredTab) {
			if (in(mx, my, l + 18, t + 128, 96, 19)) { selectedCategory = ""; clearSelection(); return true; }
			// Picking a category keeps it as the filter and clears only the item selection.
			List<String> cats = visibleCategories(); for (int i = 0; i < 9 && categoryScroll + i < cats.size(); i++) if (in(mx, my, l + 18, t + 149 + i * 21, 96, 19)) { selectedCategory = cats.get(categoryScroll + i); clearSelectionKeepCategory(); return true; }
		}
		// Here selected is a row index into visibleProductItems, not a listings index; loadProduct
		// then fills the boxes from the matching listing.
		List<String> shown = visibleProductItems(); int listX = registeredTab ? l + 122 : l + 18; int listW = registeredTab ? 176 : 280; for (int row = 0; row < ROWS && scroll + row < shown.size(); row++) if (in(mx, my, listX, t + 128 + row * 19, listW, 17)) { selected = scroll + row; selectedItem = shown.get(selected); loadProduct(selectedItem); return true; }
		if (registeredTab && in(mx, my, l + 18, t + 352, 132, 22)) { moveProduct(-1); return true; }
		if (registeredTab && in(mx, my, l + 166, t + 352, 132, 22)) { moveProduct(1); return true; }
		// The "..." button opens the multi-select category picker for the product.
		if (in(mx, my, l + 684, t + 256, 36, 22)) { openCategoryPicker(); return true; }
		if (in(mx, my, l + 340, t + 294, 170, 22)) { saveProduct(); return true; }
		if (in(mx, my, l + 532, t + 294, 170, 22)) { removeProduct(); return true; }
		return false;
	}
	private boolean clickCurrency(double mx, double my, int l, int t) {
		// clickedList returns an absolute index into the current key order, so ids.get(i) matches
		// what renderIdList drew.
		List<String> ids = new ArrayList<>(config.getAsJsonObject("currencies").keySet()); int i = clickedList(mx, my, l, t, ids.size());
		// Missing name, icon or colour are filled with defaults (the ID, gold nugget and #FFD34E),
		// so saving right away writes complete values.
		if (i >= 0) { selected = i; String id = ids.get(i); JsonObject v = config.getAsJsonObject("currencies").getAsJsonObject(id); idBox.setValue(id); nameBox.setValue(text(v, "name", id)); iconBox.setValue(text(v, "icon", "minecraft:gold_nugget")); valueBox.setValue(text(v, "color", "#FFD34E")); return true; }
		if (in(mx, my, l + 340, t + 266, 170, 22)) { saveCurrency(); return true; }
		// Removes the currency whose key equals the trimmed ID box, then clears all edit state.
		if (in(mx, my, l + 532, t + 266, 170, 22)) { if (!idBox.getValue().isBlank()) config.getAsJsonObject("currencies").remove(idBox.getValue().trim()); clear(); return true; }
		return false;
	}
	private boolean clickCategory(double mx, double my, int l, int t) {
		List<String> ids = new ArrayList<>(config.getAsJsonObject("categories").keySet()); int i = clickedList(mx, my, l, t, ids.size());
		// On this tab valueBox holds the parent category ID, blank for a top-level category.
		if (i >= 0) { selected = i; String id = ids.get(i); JsonObject v = config.getAsJsonObject("categories").getAsJsonObject(id); idBox.setValue(id); nameBox.setValue(text(v, "name", id)); iconBox.setValue(text(v, "icon", "minecraft:chest")); valueBox.setValue(text(v, "parent", "")); return true; }
		if (in(mx, my, l + 18, t + 352, 132, 22)) { moveCategory(-1); return true; }
		if (in(mx, my, l + 166, t + 352, 132, 22)) { moveCategory(1); return true; }
		if (in(mx, my, l + 684, t + 180, 36, 22)) { openIconPicker(); return true; }
		if (in(mx, my, l + 340, t + 266, 170, 22)) { saveCategory(); return true; }
		if (in(mx, my, l + 532, t + 266, 170, 22)) { removeCategory(); return true; }
		return false;
	}
	/**
	 * Row hit test for the currency and category lists: rows 19 px apart, 17 px tall, from t +
	 * 102; -1 when no row was hit.
	 */
	private int clickedList(double mx, double my, int l, int t, int size) {
		for (int row = 0; row < ROWS && scroll + row < size; row++) if (in(mx, my, l + 18, t + 102 + row * 19, 280, 17)) return scroll + row;
		return -1;
	}
	/**
	 * The boxes are first set to defaults for an unlisted item (gold, buy -1, sell -1, count 1,
	 * uncategorized), then overwritten from the first listing whose item matches the key.
	 */
	private void loadProduct(String key) { idBox.setValue("gold"); nameBox.setValue("-1"); iconBox.setValue("-1"); valueBox.setValue("1"); categoriesBox.setValue("uncategorized"); for (JsonElement el : config.getAsJsonArray("listings")) { JsonObject o = el.getAsJsonObject(); if (text(o, "item", "").equals(key)) { idBox.setValue(text(o, "currency", "gold")); nameBox.setValue(Long.toString(number(o, "buy", -1L))); iconBox.setValue(Long.toString(number(o, "sell", -1L))); valueBox.setValue(Long.toString(number(o, "count", 1L))); categoriesBox.setValue(String.join(",", listingCategories(o))); break; } } }
	/**
	 * A blank key, an unknown currency or an unparsable number throws and shows INVALID VALUES.
	 * Category IDs pass through cleanId and must already exist, so "Tools, weapons" becomes tools
	 * and weapons, with uncategorized used when none remain. Old listings for the key are removed
	 * back to front so indices stay valid, and the new one is appended, which puts an updated
	 * product last.
	 */
	private void saveProduct() { categoryCache = null; try { String key = selectedItem, cur = idBox.getValue().trim(); if (key.isBlank() || !config.getAsJsonObject("currencies").has(cur)) throw new Exception(); long buy = Long.parseLong(nameBox.getValue()), sell = Long.parseLong(iconBox.getValue()), count = Math.max(1L, Long.parseLong(valueBox.getValue())); JsonArray cats = new JsonArray(); for (String raw : categoriesBox.getValue().split(",")) { String id = cleanId(raw); if (!id.isBlank() && config.getAsJsonObject("categories").has(id)) cats.add(id); } if (cats.isEmpty()) cats.add("uncategorized"); JsonArray list = config.getAsJsonArray("listings"); for (int i = list.size() - 1; i >= 0; i--) if (text(list.get(i).getAsJsonObject(), "item", "").equals(key)) list.remove(i); JsonObject o = new JsonObject(); o.addProperty("item", key); o.addProperty("currency", cur); o.addProperty("buy", buy); o.addProperty("sell", sell); o.addProperty("count", count); o.add("categories", cats); list.add(o); message = "PRODUCT UPDATED"; } catch (Exception ex) { message = "INVALID VALUES"; } }
	/**
	 * Removes every listing for the selected key, back to front so removals don't shift indices
	 * still to be checked.
	 */
	private void removeProduct() { categoryCache = null; if (selectedItem.isBlank()) return; JsonArray list = config.getAsJsonArray("listings"); for (int i = list.size() - 1; i >= 0; i--) if (text(list.get(i).getAsJsonObject(), "item", "").equals(selectedItem)) list.remove(i); clearSelection(); message = "PRODUCT REMOVED"; }
	/**
	 * ID goes through cleanId and the name must not be blank. A colour not matching #RRGGBB falls
	 * back to #FFD34E, and adding under an existing ID replaces that currency.
	 */
	private void saveCurrency() { String id = cleanId(idBox.getValue()); if (id.isBlank() || nameBox.getValue().isBlank()) { message = "INVALID VALUES"; return; } JsonObject o = new JsonObject(); o.addProperty("name", nameBox.getValue()); o.addProperty("icon", iconBox.getValue().isBlank() ? "minecraft:gold_nugget" : iconBox.getValue()); o.addProperty("color", valueBox.getValue().matches("#[0-9a-fA-F]{6}") ? valueBox.getValue() : "#FFD34E"); config.getAsJsonObject("currencies").add(id, o); message = "CURRENCY UPDATED"; }
	/**
	 * A category whose parent equals its own ID is rejected; a blank parent is stored as "" and
	 * read as top-level.
	 */
	private void saveCategory() { categoryCache = null; String id = cleanId(idBox.getValue()), parent = cleanId(valueBox.getValue()); if (id.isBlank() || nameBox.getValue().isBlank() || id.equals(parent)) { message = "INVALID VALUES"; return; } JsonObject o = new JsonObject(); o.addProperty("name", nameBox.getValue()); o.addProperty("icon", iconBox.getValue().isBlank() ? "minecraft:chest" : iconBox.getValue()); o.addProperty("parent", parent); config.getAsJsonObject("categories").add(id, o); message = "CATEGORY UPDATED"; }
	/**
	 * uncategorized cannot be removed. Every listing drops the removed ID, and a listing left with
	 * none is set to uncategorized.
	 */
	private void removeCategory() { categoryCache = null; String id = cleanId(idBox.getValue()); if (id.isBlank() || id.equals("uncategorized")) return; config.getAsJsonObject("categories").remove(id); for (JsonElement el : config.getAsJsonArray("listings")) { JsonObject o = el.getAsJsonObject(); JsonArray next = new JsonArray(); for (String cat : listingCategories(o)) if (!cat.equals(id)) next.add(cat); if (next.isEmpty()) next.add("uncategorized"); o.add("categories", next); } clear(); message = "CATEGORY REMOVED"; }
	/**
	 * Captures the current box values so the picker callback can write them back along with the
	 * chosen icon item ID.
	 */
	private void openIconPicker() {
		String av = idBox.getValue(), bv = nameBox.getValue(), dv = valueBox.getValue();
		List<LibraryShopPickerScreen.Entry> entries = new ArrayList<>();
		for (Item item : BuiltInRegistries.ITEM) {
			if (item == Items.AIR) continue;
			var id = BuiltInRegistries.ITEM.getKey(item); if (id == null) continue;
			ItemStack stack = new ItemStack(item);
			entries.add(new LibraryShopPickerScreen.Entry(id.toString(), stack.getHoverName().getString(), stack));
		}
		entries.sort(Comparator.comparing(LibraryShopPickerScreen.Entry::name, String.CASE_INSENSITIVE_ORDER));
		// Single-select picker with no preselection; the chosen value lands in iconBox.
		Minecraft.getInstance().setScreen(new LibraryShopPickerScreen(this, entries, false, List.of(), value -> { idBox.setValue(av); nameBox.setValue(bv); iconBox.setValue(value); valueBox.setValue(dv); }));
	}
	/**
	 * Multi-select picker over the configured categories, preselected from the IDs in
	 * categoriesBox.
	 */
	private void openCategoryPicker() {
		String av = idBox.getValue(), bv = nameBox.getValue(), cv = iconBox.getValue(), dv = valueBox.getValue();
		List<LibraryShopPickerScreen.Entry> entries = new ArrayList<>();
		for (String id : config.getAsJsonObject("categories").keySet()) {
			JsonObject category = config.getAsJsonObject("categories").getAsJsonObject(id); ItemStack icon = ItemStack.EMPTY;
			// A bad icon ID leaves the entry with an empty stack instead of failing the whole
			// list.
			try { icon = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(text(category, "icon", "minecraft:chest")))); } catch (Exception ignored) {}
			entries.add(new LibraryShopPickerScreen.Entry(id, text(category, "name", id), icon));
		}
		// Comma-separated IDs, trimmed, with blanks dropped; they are not passed through cleanId.
		List<String> selectedIds = Arrays.stream(categoriesBox.getValue().split(",")).map(String::trim).filter(s -> !s.isBlank()).toList();
		Minecraft.getInstance().setScreen(new LibraryShopPickerScreen(this, entries, true, selectedIds, value -> { idBox.setValue(av); nameBox.setValue(bv); iconBox.setValue(cv); valueBox.setValue(dv); categoriesBox.setValue(value); applyCategoriesToExistingProduct(value); }));
	}
	/**
	 * Writes the picked categories straight onto the first listing for selectedItem, so the change
	 * applies without pressing ADD / UPDATE. Unknown IDs are dropped and an empty result becomes
	 * uncategorized.
	 */
	private void applyCategoriesToExistingProduct(String value) {
		categoryCache = null; if (selectedItem.isBlank()) return;
		JsonArray chosen = new JsonArray();
		for (String raw : value.split(",")) { String id = cleanId(raw); if (config.getAsJsonObject("categories").has(id)) chosen.add(id); }
		if (chosen.isEmpty()) chosen.add("uncategorized");
		for (JsonElement el : config.getAsJsonArray("listings")) { JsonObject o = el.getAsJsonObject(); if (text(o, "item", "").equals(selectedItem)) { o.add("categories", chosen); message = "CATEGORIES APPLIED"; return; } }
	}
	/**
	 * Same 1…1,000,000 clamp as renderTotals; unparsable text resets the box to "1" and sends "1".
	 */
	private String quantityValue() { try { return Long.toString(Math.max(1L, Math.min(1_000_000L, Long.parseLong(quantity.getValue())))); } catch (Exception ex) { quantity.setValue("1"); return "1"; } }
	/**
	 * Adds up stacks in the player's main inventory whose key matches the selected listing, then
	 * divides by the bundle count (at least 1). Returns 0 when nothing is selected or there is no
	 * player.
	 */
	private long maxSellBundles() { if (selected >= 0 && Minecraft.getInstance().player != null) { JsonObject listing = config.getAsJsonArray("listings").get(selected).getAsJsonObject(); String key = text(listing, "item", ""); long owned = 0L; for (ItemStack stack : Minecraft.getInstance().player.getInventory().items) if (LibraryItemIdentity.key(stack).equals(key)) owned += stack.getCount(); return owned / Math.max(1L, number(listing, "count", 1L)); } return 0L; }
	/**
	 * Swaps the selected listing with its neighbour in the visible, filtered list, so hidden
	 * listings are stepped over. With listings [A, B, C] and only A and C visible, moving C up
	 * swaps positions 0 and 2, giving [C, B, A].
	 */
	private void moveProduct(int direction) { if (selectedItem.isBlank()) return; List<String> visible = visibleProductItems(); int visibleFrom = visible.indexOf(selectedItem), visibleTo = visibleFrom + direction; if (visibleFrom < 0 || visibleTo < 0 || visibleTo >= visible.size()) return; String target = visible.get(visibleTo); JsonArray list = config.getAsJsonArray("listings"); int from = -1, to = -1; for (int i = 0; i < list.size(); i++) { String key = text(list.get(i).getAsJsonObject(), "item", ""); if (key.equals(selectedItem)) from = i; if (key.equals(target)) to = i; } if (from < 0 || to < 0) return; JsonElement other = list.get(to); list.set(to, list.get(from)); list.set(from, other); selected = visibleTo; message = "PRODUCT ORDER UPDATED"; }
	/**
	 * Order comes from the categories object's key order, so a new object is built in the swapped
	 * order from deep copies and replaces the old one.
	 */
	private void moveCategory(int direction) { categoryCache = null; String id = cleanId(idBox.getValue()); JsonObject categories = config.getAsJsonObject("categories"); List<String> ids = new ArrayList<>(categories.keySet()); int from = ids.indexOf(id), to = from + direction; if (from < 0 || to < 0 || to >= ids.size()) return; Collections.swap(ids, from, to); JsonObject reordered = new JsonObject(); for (String key : ids) reordered.add(key, categories.get(key).deepCopy()); config.add("categories", reordered); selected = to; message = "CATEGORY ORDER UPDATED"; }
	/**
	 * step is the negated sign of sy, so scrolling up moves toward the top. The result is clamped
	 * to 0…max(0, size − rows); for 20 products and 12 rows the largest scroll is 8. The pointer
	 * position decides whether the category column or the main list scrolls.
	 */
	@Override public boolean mouseScrolled(double x, double y, double sx, double sy) { int l = (width - W) / 2, t = (height - H) / 2, step = -(int) Math.signum(sy); boolean category = !admin && in(x, y, l + 18, t + 74, 100, 252) || admin && adminTab == 0 && registeredTab && in(x, y, l + 18, t + 128, 100, 210); if (category) { int rows = admin ? 9 : 11; categoryScroll = Math.max(0, Math.min(Math.max(0, visibleCategories().size() - rows), categoryScroll + step)); } else { int size = admin && adminTab == 0 ? visibleProductItems().size() : admin && adminTab == 1 ? config.getAsJsonObject("currencies").size() : admin && adminTab == 2 ? config.getAsJsonObject("categories").size() : filteredListings(config.getAsJsonArray("listings")).size(); scroll = Math.max(0, Math.min(Math.max(0, size - ROWS), scroll + step)); } return true; }
	/**
	 * A key matches when the lower-cased query appears in its key or in its display name.
	 */
	private List<String> filteredItems() { String q = query(); return allItems.stream().filter(k -> q.isBlank() || k.toLowerCase(Locale.ROOT).contains(q) || name(k).toLowerCase(Locale.ROOT).contains(q)).toList(); }
	/**
	 * On the registered tab, listing keys in array order, filtered by selected category (including
	 * subcategories) and by the query.
	 */
	private List<String> visibleProductItems() { if (!registeredTab) return filteredItems(); String q = query(); List<String> out = new ArrayList<>(); for (JsonElement el : config.getAsJsonArray("listings")) { JsonObject listing = el.getAsJsonObject(); String key = text(listing, "item", ""); if ((selectedCategory.isBlank() || matchesCategory(listing, selectedCategory)) && (q.isBlank() || key.toLowerCase(Locale.ROOT).contains(q) || name(key).toLowerCase(Locale.ROOT).contains(q))) out.add(key); } return out; }
	/** 재고·거래 가능 여부, 판매 가능 필터, 카테고리, 검색어를 통과한 상품의 인덱스를 돌려준다. */
	private List<Integer> filteredListings(JsonArray list) { String q = query(); Map<String, Long> owned = new HashMap<>(); if (sellableOnly && Minecraft.getInstance().player != null) for (ItemStack stack : Minecraft.getInstance().player.getInventory().items) if (!stack.isEmpty()) owned.merge(LibraryItemIdentity.key(stack), (long) stack.getCount(), Long::sum); List<Integer> out = new ArrayList<>(); for (int i = 0; i < list.size(); i++) { JsonObject o = list.get(i).getAsJsonObject(); String key = text(o, "item", ""); if (stockVisible(o) && (number(o, "buy", -1L) >= 0L || number(o, "sell", -1L) >= 0L) && (!sellableOnly || (number(o, "sell", -1L) >= 0L && owned.getOrDefault(key, 0L) >= Math.max(1L, number(o, "count", 1L)))) && (selectedCategory.isBlank() || matchesCategory(o, selectedCategory)) && (q.isBlank() || key.toLowerCase(Locale.ROOT).contains(q) || name(key).toLowerCase(Locale.ROOT).contains(q))) out.add(i); } scroll = Math.max(0, Math.min(scroll, Math.max(0, out.size() - ROWS))); if (selected >= 0 && !out.contains(selected)) selected = -1; return out; }
	/**
	 * Admins see every listing; players see a listing unless merchantAvailable is present and
	 * false.
	 */
	private boolean stockVisible(JsonObject item) { return admin || !item.has("merchantAvailable") || item.get("merchantAvailable").getAsBoolean(); }
	/**
	 * Keeps the categories that have at least one visible listing matching them directly or
	 * through a subcategory, in config key order. The result stays cached until categoryCache is
	 * set to null.
	 */
	private List<String> visibleCategories() { if (categoryCache != null) return categoryCache; List<String> out = new ArrayList<>(); for (String id : config.getAsJsonObject("categories").keySet()) for (JsonElement el : config.getAsJsonArray("listings")) if (stockVisible(el.getAsJsonObject()) && matchesCategory(el.getAsJsonObject(), id)) { out.add(id); break; } categoryCache = out; return out; }
	/**
	 * A listing matches a category when it is assigned directly or when the category is an
	 * ancestor of an assigned one. The seen set ends the parent walk on a cycle such as a → b → a.
	 */
	private boolean matchesCategory(JsonObject listing, String id) { Set<String> assigned = new HashSet<>(listingCategories(listing)); if (assigned.contains(id)) return true; for (String child : assigned) { String p = categoryParent(child); Set<String> seen = new HashSet<>(); while (!p.isBlank() && seen.add(p)) { if (p.equals(id)) return true; p = categoryParent(p); } } return false; }
	/**
	 * A missing, non-array or empty categories value is treated as uncategorized, so every listing
	 * belongs somewhere.
	 */
	private List<String> listingCategories(JsonObject o) { List<String> out = new ArrayList<>(); if (o.has("categories") && o.get("categories").isJsonArray()) for (JsonElement e : o.getAsJsonArray("categories")) out.add(e.getAsString()); if (out.isEmpty()) out.add("uncategorized"); return out; }
	/**
	 * Subcategories get an indent prefix; an unknown ID is shown as itself.
	 */
	private String categoryName(String id) { JsonObject cats = config.getAsJsonObject("categories"); if (!cats.has(id)) return id; JsonObject o = cats.getAsJsonObject(id); String parent = text(o, "parent", ""); return (parent.isBlank() ? "" : "  └ ") + text(o, "name", id); }
	private String categoryParent(String id) { JsonObject cats = config.getAsJsonObject("categories"); return cats.has(id) ? text(cats.getAsJsonObject(id), "parent", "") : ""; }
	/**
	 * Icons whose ID fails to parse are skipped silently; an empty stack draws nothing.
	 */
	private void renderCategoryIcon(GuiGraphics g, String id, int x, int y) { try { String item = text(config.getAsJsonObject("categories").getAsJsonObject(id), "icon", "minecraft:chest"); ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(item))); if (!stack.isEmpty()) g.renderItem(stack, x, y); } catch (Exception ignored) {} }
	/**
	 * Before init there is no search box, so the query is empty and nothing is filtered.
	 */
	private String query() { return search == null ? "" : search.getValue().toLowerCase(Locale.ROOT); }
	/**
	 * Full reset used when switching tabs: both scrolls, selection, all admin boxes and the
	 * message.
	 */
	private void clear() { scroll = 0; categoryScroll = 0; selected = -1; selectedItem = ""; for (EditBox box : new EditBox[]{idBox, nameBox, iconBox, valueBox, categoriesBox}) box.setValue(""); message = ""; }
	/**
	 * Resets the list scroll, selection, boxes and message but leaves categoryScroll and
	 * selectedCategory as they are; callers set the category first.
	 */
	private void clearSelection() { scroll = 0; selected = -1; selectedItem = ""; for (EditBox box : new EditBox[]{idBox, nameBox, iconBox, valueBox, categoriesBox}) box.setValue(""); message = ""; }
	/**
	 * Used right after a category row is picked, so the selectedCategory just assigned remains the
	 * active filter.
	 */
	private void clearSelectionKeepCategory() { scroll = 0; selected = -1; selectedItem = ""; for (EditBox box : new EditBox[]{idBox, nameBox, iconBox, valueBox, categoriesBox}) box.setValue(""); message = ""; }
	/**
	 * Flags in box order: ID, name, icon, value, categories.
	 */
	private void setFields(boolean av, boolean bv, boolean cv, boolean dv, boolean ev) { idBox.visible = av; nameBox.visible = bv; iconBox.visible = cv; valueBox.visible = dv; categoriesBox.visible = ev; }
	/**
	 * Draws the name row and then the item icon for the key on top of its left edge.
	 */
	private void row(GuiGraphics g, int x, int y, int w, String key, boolean active) { simpleRow(g, x, y, w, name(key), active); ItemStack stack = LibraryItemIdentity.stack(key); if (!stack.isEmpty()) g.renderItem(stack, x + 2, y + 1); }
	/**
	 * Text starts 23 px in to leave room for an icon; the width budget shrinks by 10 more pixels
	 * when the ▶ marker is shown.
	 */
	private void simpleRow(GuiGraphics g, int x, int y, int w, String value, boolean active) { g.fill(x, y, x + w, y + 17, active ? 0xFF686818 : 0xFF303030); g.renderOutline(x, y, w, 17, active ? 0xFFFFFF00 : 0xFF505050); g.drawString(font, (active ? "▶ " : "") + font.plainSubstrByWidth(value, w - (active ? 38 : 28)), x + 23, y + 5, active ? 0xFFFFFF55 : 0xFFFFFFFF, false); }
	private String name(String key) { return names.getOrDefault(key, key); }
	private void panel(GuiGraphics g, int x, int y, int w, int h) { g.fill(x, y, x + w, y + h, 0xFF202020); g.renderOutline(x, y, w, h, 0xFF505050); }
	/**
	 * Hover shading uses the same in() test and 22 px height as the click checks, so what lights
	 * up is what responds.
	 */
	private void button(GuiGraphics g, int x, int y, int w, String value, int color, int mx, int my) { g.fill(x, y, x + w, y + 22, in(mx, my, x, y, w, 22) ? 0xFF505050 : 0xFF303030); g.renderOutline(x, y, w, 22, 0xFF777777); g.drawCenteredString(font, value, x + w / 2, y + 7, color); }
	/**
	 * Drawn only when rows overflow. The thumb is proportional with a 12 px minimum: height 252,
	 * 12 of 48 rows shown and offset 18 give a 63 px thumb at 189 × 18 / 36 = 94 px.
	 */
	private void drawScrollbar(GuiGraphics g, int x, int y, int w, int h, int offset, int total, int visible) { if (total <= visible) return; g.fill(x, y, x + w, y + h, 0xFF181818); int thumb = Math.max(12, h * visible / total); int range = h - thumb; int pos = range * offset / Math.max(1, total - visible); g.fill(x, y + pos, x + w, y + pos + thumb, 0xFFAAAAAA); }
	private void label(GuiGraphics g, String value, int x, int y) { g.drawString(font, value, x, y, 0xFFC0C0C0, false); }
	/**
	 * Half-open test: the left and top edges are inside, the right and bottom edges are not.
	 */
	private static boolean in(double x, double y, int bx, int by, int w, int h) { return x >= bx && x < bx + w && y >= by && y < by + h; }
	/**
	 * Trims, lower-cases and replaces every character other than letters, digits, underscore, dot
	 * and hyphen with "_"; " My Cat!" becomes "my_cat_".
	 */
	private static String cleanId(String value) { return value.trim().toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}_.-]", "_"); }
	/**
	 * Returns the fallback when the key is absent or its value cannot be read as a string, for
	 * example a nested object.
	 */
	private static String text(JsonObject o, String k, String fallback) { try { return o.has(k) ? o.get(k).getAsString() : fallback; } catch (Exception ex) { return fallback; } }
	/**
	 * Same fallback rule for longs, so a malformed price reads as the given default, usually -1
	 * meaning disabled.
	 */
	private static long number(JsonObject o, String k, long fallback) { try { return o.has(k) ? o.get(k).getAsLong() : fallback; } catch (Exception ex) { return fallback; } }
	/**
	 * Any negative price is shown as Disabled.
	 */
	private static String price(JsonObject o, String k) { long value = number(o, k, -1L); return value < 0L ? "Disabled" : Long.toString(value); }
	/**
	 * Price per single item: the bundle price divided by the bundle count (at least 1), rounded
	 * half-up to three decimals. Trailing zeros are stripped and the result is printed in plain
	 * form, so 100 / 3 gives 33.333, 64 / 64 gives 1 and 1000 / 1 gives 1000.
	 */
	private static String unitPrice(JsonObject o, String k) {
		long value = number(o, k, -1L);
		if (value < 0L) return "비활성";
		return java.math.BigDecimal.valueOf(value).divide(
				java.math.BigDecimal.valueOf(Math.max(1L, number(o, "count", 1L))), 3,
				java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}
}
