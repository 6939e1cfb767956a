/*
 * Client screen for choosing a melee item and editing its swing trail colors and glow flags, which
 * are stored in a JSON document. The constructor parses the JSON and builds a sorted list of
 * registry items that have main-hand attack damage or attack speed modifiers. Clicking a row
 * copies that item's rule into two hex boxes and two three-state glow flags. Save or reset writes
 * the rule back into `root`, then `apply` replaces the client config and sends the whole JSON to
 * the server. While `pickerTarget` is nonzero, an HSV picker overlay draws on top and takes every
 * left click until CANCEL or SELECT.
 */
package net.mcreator.akashiclibrary.client.balance;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.mcreator.akashiclibrary.balance.LibraryItemBalanceConfig;
import net.mcreator.akashiclibrary.network.LibrarySaveItemBalancePayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

/**
 * The panel is a fixed W×H box centred on the screen. Render and click code each recompute `l` and
 * `t` from `width` and `height`, so drawing and hit tests share the same offsets.
 */
public final class LibrarySwingEffectEditorScreen extends Screen {
	private static final int W = 650;
	private static final int H = 360;
	private static final int ROWS = 12;
	/**
	 * The whole config document. Its "entries" object maps keys such as "item:<registry id>" to
	 * rule objects. It changes only in `save` and `reset`, and BACK hands it on as a string.
	 */
	private final JsonObject root;
	/**
	 * Filled once in the constructor and sorted by display name. `filtered()` derives the visible
	 * subset from it on every frame and every click.
	 */
	private final List<Entry> items = new ArrayList<>();
	private EditBox search;
	private EditBox primary;
	private EditBox secondary;
	/**
	 * Null until a row is clicked. The color boxes, glow buttons and the RESET and SAVE actions
	 * all need it.
	 */
	private Entry selected;
	/**
	 * Index of the first visible row in the filtered list. `mouseScrolled` can push it out of
	 * range, and `renderList` clamps it back.
	 */
	private int scroll;
	/**
	 * Three-state glow flags: null means the key is absent (the original effect), and TRUE or
	 * FALSE is written as a JSON boolean.
	 */
	private Boolean primaryGlow;
	private Boolean secondaryGlow;
	private String message = "";
	/**
	 * 0 means no picker, 1 edits the primary box and 2 edits the secondary box.
	 */
	private int pickerTarget;
	/**
	 * HSV components in 0..1. Hue 0 and hue 1 both give red.
	 */
	private float pickerHue;
	private float pickerSaturation = 1F;
	private float pickerValue = 1F;
	/**
	 * 0 means no drag, 1 means dragging in the saturation/value square and 2 means dragging on the
	 * hue strip. A click sets it and a mouse release clears it.
	 */
	private int pickerDrag;

	public LibrarySwingEffectEditorScreen(String json) {
		super(LibraryText.literal("Swing Effect Editor"));
		// Malformed JSON or a non-object root makes Gson throw here, so the screen is never built.
		root = JsonParser.parseString(json).getAsJsonObject();
		// Guarantees "entries" exists, so `select`, `save` and `reset` can call
		// `getAsJsonObject("entries")` without a null check.
		if (!root.has("entries")) root.add("entries", new JsonObject());
		for (Item item : BuiltInRegistries.ITEM) {
			ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
			if (id == null || item == Items.AIR) continue;
			ItemStack stack = new ItemStack(item);
			if (isMelee(stack)) items.add(new Entry("item:" + id, stack.getHoverName().getString(), stack));
		}
		items.sort(Comparator.comparing(Entry::name, String.CASE_INSENSITIVE_ORDER));
	}

	@Override
	protected void init() {
		int l = (width - W) / 2;
		int t = (height - H) / 2;
		search = new EditBox(font, l + 18, t + 64, 278, 18, Component.empty());
		search.setHint(LibraryText.literal("Search melee weapons..."));
		// Any change to the search text jumps the list back to the top of the new filter.
		search.setResponder(value -> scroll = 0);
		addRenderableWidget(search);

		primary = colorBox(l + 488, t + 126);
		secondary = colorBox(l + 488, t + 190);
		if (selected != null) select(selected); else updateVisibility();
	}

	private EditBox colorBox(int x, int y) {
		EditBox box = new EditBox(font, x, y, 130, 18, Component.empty());
		box.setHint(LibraryText.literal("Original / #RRGGBB"));
		// Nine characters fits "#RRGGBBAA".
		box.setMaxLength(9);
		addRenderableWidget(box);
		return box;
	}

	@Override
	public void render(GuiGraphics g, int mx, int my, float partialTick) {
		g.fill(0, 0, width, height, 0xA0000000);
		int l = (width - W) / 2;
		int t = (height - H) / 2;
		primary.setX(l + 488); primary.setY(t + 126);
		secondary.setX(l + 488); secondary.setY(t + 190);
		// Both boxes are hidden while the picker overlay is open.
		primary.visible = selected != null && pickerTarget == 0;
		secondary.visible = selected != null && pickerTarget == 0;
		g.fill(l, t, l + W, t + H, 0xF0181818);
		g.renderOutline(l, t, W, H, 0xFF707070);
		g.drawCenteredString(font, "BETTER COMBAT SWING EFFECT", l + 325, t + 13, 0xFFFFFFFF);
		panel(g, l + 12, t + 58, 290, 250);
		panel(g, l + 312, t + 58, 326, 250);
		renderList(g, l, t);
		if (pickerTarget == 0) g.drawString(font, selected == null ? "SELECT A MELEE WEAPON" : selected.key, l + 326, t + 76, 0xFFFFFF55, false);

		if (selected != null && pickerTarget == 0) {
			g.drawString(font, "Primary Color", l + 326, t + 130, 0xFFC0C0C0, false);
			g.drawString(font, "Secondary Color", l + 326, t + 194, 0xFFC0C0C0, false);
			// The swatches at x 460 double as picker openers: `mouseClicked` tests a 28×26 area
			// around each 18×18 swatch.
			preview(g, l + 460, t + 126, primary.getValue());
			preview(g, l + 460, t + 190, secondary.getValue());
			button(g, l + 326, t + 154, 292, glowText("PRIMARY GLOW", primaryGlow), glowColor(primaryGlow), mx, my);
			button(g, l + 326, t + 218, 292, glowText("SECONDARY GLOW", secondaryGlow), glowColor(secondaryGlow), mx, my);
			g.drawString(font, "Original = Better Combat default", l + 326, t + 254, 0xFFAAAAAA, false);
		}

		button(g, l + 12, t + 320, 82, "BACK", 0xFFFFFFFF, mx, my);
		button(g, l + 336, t + 320, 92, "RESET FX", selected == null ? 0xFF707070 : 0xFFFF7777, mx, my);
		button(g, l + 438, t + 320, 200, "SAVE & APPLY", selected == null ? 0xFF707070 : 0xFF77FF77, mx, my);
		if (!message.isEmpty() && pickerTarget == 0) g.drawString(font, message, l + 326, t + 286, 0xFF77FF77, false);
		search.render(g, mx, my, partialTick);
		if (primary.visible) primary.render(g, mx, my, partialTick);
		if (secondary.visible) secondary.render(g, mx, my, partialTick);
		// Drawn after all widgets so the overlay covers them.
		if (pickerTarget != 0) renderPicker(g, l, t, mx, my);
	}

	private void renderPicker(GuiGraphics g, int l, int t, int mx, int my) {
		int px = l + 344;
		int py = t + 76;
		int squareX = px + 14;
		int squareY = py + 28;
		int squareW = 190;
		int squareH = 146;
		int hueX = px + 216;
		g.fill(px, py, px + 254, py + 238, 0xFF181818);
		g.renderOutline(px, py, 254, 238, 0xFFFFFFFF);
		g.drawCenteredString(font, pickerTarget == 1 ? "PRIMARY COLOR" : "SECONDARY COLOR", px + 127, py + 9, 0xFFFFFF55);

		// The square is filled in 2×2 cells. x maps to saturation over `squareW - 1` (189) and y
		// maps to value, which is 1 at the top and falls to 0 at the bottom.
		for (int y = 0; y < squareH; y += 2) {
			for (int x = 0; x < squareW; x += 2) {
				float saturation = x / (float) (squareW - 1);
				float value = 1F - y / (float) (squareH - 1);
				g.fill(squareX + x, squareY + y, squareX + x + 2, squareY + y + 2, 0xFF000000 | hsv(pickerHue, saturation, value));
			}
		}
		// The hue strip uses one pixel row per hue step, with hue = y / 145.
		for (int y = 0; y < squareH; y++) g.fill(hueX, squareY + y, hueX + 18, squareY + y + 1, 0xFF000000 | hsv(y / (float) (squareH - 1), 1F, 1F));

		// Inverse of `updatePicker`. For example, saturation 0.5 gives an x offset of
		// Math.round(94.5) = 95.
		int cursorX = squareX + Math.round(pickerSaturation * (squareW - 1));
		int cursorY = squareY + Math.round((1F - pickerValue) * (squareH - 1));
		g.renderOutline(cursorX - 3, cursorY - 3, 7, 7, 0xFFFFFFFF);
		int hueY = squareY + Math.round(pickerHue * (squareH - 1));
		g.renderOutline(hueX - 2, hueY - 2, 22, 5, 0xFFFFFFFF);
		int chosen = 0xFF000000 | hsv(pickerHue, pickerSaturation, pickerValue);
		g.fill(squareX, py + 184, squareX + 34, py + 206, chosen);
		g.renderOutline(squareX, py + 184, 34, 22, 0xFFFFFFFF);
		g.drawString(font, pickerHex(), squareX + 42, py + 191, 0xFFFFFFFF, false);
		button(g, px + 14, py + 210, 106, "CANCEL", 0xFFFFFFFF, mx, my);
		button(g, px + 134, py + 210, 106, "SELECT", 0xFF77FF77, mx, my);
	}

	private void renderList(GuiGraphics g, int l, int t) {
		List<Entry> filtered = filtered();
		// With 20 matches and 12 rows, scroll is held to 0..8. With 12 or fewer matches it is
		// always 0.
		scroll = Math.max(0, Math.min(scroll, Math.max(0, filtered.size() - ROWS)));
		for (int row = 0; row < ROWS; row++) {
			int index = scroll + row;
			if (index >= filtered.size()) break;
			Entry entry = filtered.get(index);
			// Rows are 15 px tall at a 17 px pitch. `mouseClicked` repeats this exact geometry.
			int y = t + 88 + row * 17;
			boolean active = selected != null && selected.key.equals(entry.key);
			g.fill(l + 18, y, l + 296, y + 15, active ? 0xFF555528 : 0xFF303030);
			g.renderOutline(l + 18, y, 278, 15, active ? 0xFFFFFF55 : 0xFF505050);
			g.renderItem(entry.stack, l + 20, y);
			// Names longer than 31 characters keep their first 29 characters plus "..".
			g.drawString(font, trim(entry.name, 31), l + 40, y + 4, 0xFFFFFFFF, false);
		}
		g.drawString(font, filtered.size() + " melee weapons", l + 20, t + 294, 0xFFAAAAAA, false);
	}

	@Override
	public boolean mouseClicked(double mx, double my, int button) {
		int l = (width - W) / 2;
		int t = (height - H) / 2;
		if (button == 0) {
			// The picker is modal: every left click is consumed, including clicks outside the
			// overlay.
			if (pickerTarget != 0) {
				int px = l + 344;
				int py = t + 76;
				int squareX = px + 14;
				int squareY = py + 28;
				if (in(mx, my, squareX, squareY, 190, 146)) { pickerDrag = 1; updatePicker(mx, my, l, t); return true; }
				if (in(mx, my, px + 216, squareY, 18, 146)) { pickerDrag = 2; updatePicker(mx, my, l, t); return true; }
				// CANCEL closes the overlay without touching either color box.
				if (in(mx, my, px + 14, py + 210, 106, 22)) { pickerTarget = 0; pickerDrag = 0; return true; }
				if (in(mx, my, px + 134, py + 210, 106, 22)) { choosePickerColor(); return true; }
				return true;
			}
			List<Entry> filtered = filtered();
			for (int row = 0; row < ROWS; row++) {
				int index = scroll + row;
				if (index < filtered.size() && in(mx, my, l + 18, t + 88 + row * 17, 278, 15)) { select(filtered.get(index)); return true; }
			}
			if (selected != null && in(mx, my, l + 326, t + 154, 292, 22)) { primaryGlow = next(primaryGlow); return true; }
			if (selected != null && in(mx, my, l + 326, t + 218, 292, 22)) { secondaryGlow = next(secondaryGlow); return true; }
			if (selected != null && in(mx, my, l + 456, t + 122, 28, 26)) { openPicker(1); return true; }
			if (selected != null && in(mx, my, l + 456, t + 186, 28, 26)) { openPicker(2); return true; }
			if (in(mx, my, l + 12, t + 320, 82, 22)) { minecraft.setScreen(new LibraryItemBalanceEditorScreen(root.toString())); return true; }
			if (in(mx, my, l + 336, t + 320, 92, 22)) { reset(); return true; }
			if (in(mx, my, l + 438, t + 320, 200, 22)) { save(); return true; }
		}
		// Right and middle clicks, and left clicks that hit none of the custom areas, go to the
		// superclass, which handles the EditBoxes.
		return super.mouseClicked(mx, my, button);
	}

	@Override
	public boolean mouseDragged(double mx, double my, int button, double dx, double dy) { if (pickerTarget != 0 && pickerDrag != 0) { updatePicker(mx, my, (width - W) / 2, (height - H) / 2); return true; } return super.mouseDragged(mx, my, button, dx, dy); }
	@Override public boolean mouseReleased(double mx, double my, int button) { pickerDrag = 0; return super.mouseReleased(mx, my, button); }
	/**
	 * A positive sy scrolls up. The range is only corrected in renderList.
	 */
	@Override public boolean mouseScrolled(double mx, double my, double sx, double sy) { scroll -= (int) Math.signum(sy); return true; }

	private void select(Entry entry) {
		selected = entry;
		JsonObject entries = root.getAsJsonObject("entries");
		// If the item has no rule, an empty object is used, which yields empty boxes and null
		// glows.
		JsonObject rule = entries.has(entry.key) ? entries.getAsJsonObject(entry.key) : new JsonObject();
		primary.setValue(value(rule, "trailPrimaryColor"));
		secondary.setValue(value(rule, "trailSecondaryColor"));
		primaryGlow = bool(rule, "trailPrimaryGlow");
		secondaryGlow = bool(rule, "trailSecondaryGlow");
		message = "";
		updateVisibility();
	}

	private void save() {
		if (selected == null) { message = "SELECT A MELEE WEAPON"; return; }
		try {
			// Both values are normalized before `root` is touched, so one bad color leaves the
			// JSON unchanged and only sets the error message.
			String p = normalize(primary.getValue()), s = normalize(secondary.getValue());
			JsonObject entries = root.getAsJsonObject("entries");
			JsonObject rule = entries.has(selected.key) ? entries.getAsJsonObject(selected.key) : new JsonObject();
			setOrRemove(rule, "trailPrimaryColor", p); setOrRemove(rule, "trailSecondaryColor", s);
			setOrRemove(rule, "trailPrimaryGlow", primaryGlow); setOrRemove(rule, "trailSecondaryGlow", secondaryGlow);
			// Only the four trail keys are written, and other keys in the rule are kept. A rule
			// left with no keys is dropped from "entries".
			if (rule.isEmpty()) entries.remove(selected.key); else entries.add(selected.key, rule);
			apply();
			message = "SWING EFFECT SAVED & APPLIED";
		} catch (IllegalArgumentException exception) { message = "USE #RRGGBB OR #RRGGBBAA"; }
	}

	private void reset() {
		if (selected == null) return;
		JsonObject entries = root.getAsJsonObject("entries");
		if (entries.has(selected.key)) {
			JsonObject rule = entries.getAsJsonObject(selected.key);
			// Removes only the trail keys. If other properties are present, the rule stays.
			for (String key : new String[] {"trailPrimaryColor", "trailSecondaryColor", "trailPrimaryGlow", "trailSecondaryGlow"}) rule.remove(key);
			if (rule.isEmpty()) entries.remove(selected.key);
		}
		primary.setValue(""); secondary.setValue(""); primaryGlow = null; secondaryGlow = null;
		apply();
		message = "ORIGINAL SWING EFFECT RESTORED";
	}

	/**
	 * Replaces the local config first, then sends the full document, not just the edited rule, to
	 * the server.
	 */
	private void apply() { LibraryItemBalanceConfig.replaceClient(root.toString()); PacketDistributor.sendToServer(new LibrarySaveItemBalancePayload(root.toString())); }
	private void openPicker(int target) {
		pickerTarget = target;
		String value = target == 1 ? primary.getValue() : secondary.getValue();
		int rgb = 0xFFFFFF;
		// Only RRGGBB is read, so any alpha is ignored. Blank or invalid text falls back to white,
		// which opens the picker at hue 0, saturation 0, value 1.
		try { String normalized = normalize(value); if (normalized != null) rgb = (int) (Long.parseUnsignedLong(normalized.substring(1, 7), 16) & 0xFFFFFFL); } catch (Exception ignored) {}
		float[] hsv = rgbToHsv(rgb);
		pickerHue = hsv[0];
		pickerSaturation = hsv[1];
		pickerValue = hsv[2];
	}

	private void updatePicker(double mx, double my, int l, int t) {
		int px = l + 344;
		int py = t + 76;
		int squareX = px + 14;
		int squareY = py + 28;
		if (pickerDrag == 1) {
			// Dividing by 189 and 145 matches the `width - 1` and `height - 1` scaling used when
			// drawing.
			pickerSaturation = clamp((float) ((mx - squareX) / 189D));
			pickerValue = 1F - clamp((float) ((my - squareY) / 145D));
		} else if (pickerDrag == 2) {
			pickerHue = clamp((float) ((my - squareY) / 145D));
		}
	}

	private void choosePickerColor() {
		// `pickerHex` always gives six digits, so choosing a color drops any alpha typed earlier.
		// The choice is saved only when SAVE & APPLY is pressed.
		if (pickerTarget == 1) primary.setValue(pickerHex()); else secondary.setValue(pickerHex());
		pickerTarget = 0;
		pickerDrag = 0;
		message = "COLOR SELECTED - PRESS SAVE & APPLY";
	}

	/**
	 * For example, hue 0, saturation 1 and value 1 give "#FF0000".
	 */
	private String pickerHex() { return String.format(Locale.ROOT, "#%06X", hsv(pickerHue, pickerSaturation, pickerValue)); }
	/**
	 * Case-insensitive substring match on the display name or the key. A blank query keeps every
	 * item.
	 */
	private List<Entry> filtered() { String query = search == null ? "" : search.getValue().toLowerCase(Locale.ROOT); List<Entry> result = new ArrayList<>(); for (Entry entry : items) if (query.isBlank() || entry.name.toLowerCase(Locale.ROOT).contains(query) || entry.key.toLowerCase(Locale.ROOT).contains(query)) result.add(entry); return result; }
	private void updateVisibility() { if (primary != null) primary.visible = selected != null; if (secondary != null) secondary.visible = selected != null; }
	/**
	 * An item counts as melee if any main-hand modifier targets attack damage or attack speed. The
	 * one-element array lets the lambda set the result.
	 */
	private static boolean isMelee(ItemStack stack) { boolean[] found = {false}; stack.forEachModifier(EquipmentSlot.MAINHAND, (attribute, modifier) -> { if (attribute.equals(Attributes.ATTACK_DAMAGE) || attribute.equals(Attributes.ATTACK_SPEED)) found[0] = true; }); return found[0]; }
	private static String value(JsonObject object, String key) { return object.has(key) ? object.get(key).getAsString() : ""; }
	private static Boolean bool(JsonObject object, String key) { return object.has(key) ? object.get(key).getAsBoolean() : null; }
	// Cycles original -> on -> off -> original.
	private static Boolean next(Boolean value) { return value == null ? Boolean.TRUE : value ? Boolean.FALSE : null; }
	private static String glowText(String label, Boolean value) { return label + ": " + (value == null ? "ORIGINAL" : value ? "ON" : "OFF"); }
	private static int glowColor(Boolean value) { return value == null ? 0xFFFFFFFF : value ? 0xFF77FF77 : 0xFFFF7777; }
	/**
	 * Blank text returns null, meaning "original". Otherwise a missing "#" is added, so "ff8800"
	 * becomes "#FF8800". Anything other than 6 or 8 hex digits throws `IllegalArgumentException`.
	 */
	private static String normalize(String value) { if (value == null || value.isBlank()) return null; String out = value.trim(); if (!out.startsWith("#")) out = "#" + out; if (!out.matches("#[0-9a-fA-F]{6}([0-9a-fA-F]{2})?")) throw new IllegalArgumentException(); return out.toUpperCase(Locale.ROOT); }
	private static void setOrRemove(JsonObject object, String key, String value) { if (value == null) object.remove(key); else object.addProperty(key, value); }
	private static void setOrRemove(JsonObject object, String key, Boolean value) { if (value == null) object.remove(key); else object.addProperty(key, value); }
	// #RRGGBBAA is moved into ARGB order for drawing.
	private static void preview(GuiGraphics g, int x, int y, String value) { int argb = 0xFF404040; try { String c = normalize(value); if (c != null) { long rgba = Long.parseUnsignedLong(c.substring(1), 16); argb = c.length() == 7 ? (int) (0xFF000000L | rgba) : (int) (((rgba & 0xFFL) << 24) | (rgba >>> 8)); } } catch (Exception ignored) {} g.fill(x, y, x + 18, y + 18, argb); g.renderOutline(x, y, 18, 18, 0xFFFFFFFF); }
	/**
	 * Hue is wrapped to [0,1) and scaled to six sectors, so 1.0 behaves like 0. For example, hue
	 * 0.5, s 1, v 1 gives sector 3 and f 0, so r = 0, g = 1, b = 1, which is 0x00FFFF. The result
	 * has no alpha, and callers OR in 0xFF000000.
	 */
	private static int hsv(float hue, float saturation, float value) { float h = (hue - (float) Math.floor(hue)) * 6F; int sector = (int) h; float f = h - sector; float p = value * (1F - saturation); float q = value * (1F - saturation * f); float u = value * (1F - saturation * (1F - f)); float r, g, b; switch (sector) { case 0 -> { r = value; g = u; b = p; } case 1 -> { r = q; g = value; b = p; } case 2 -> { r = p; g = value; b = u; } case 3 -> { r = p; g = q; b = value; } case 4 -> { r = u; g = p; b = value; } default -> { r = value; g = p; b = q; } } return (Math.round(r * 255F) << 16) | (Math.round(g * 255F) << 8) | Math.round(b * 255F); }
	/**
	 * Inverse of `hsv`. For example, 0xFF8800 gives r = 1, g ≈ 0.533, b = 0. Red is the maximum,
	 * so h ≈ 0.533 / 6 ≈ 0.089, with s = 1 and v = 1.
	 */
	private static float[] rgbToHsv(int rgb) {
		float r = ((rgb >> 16) & 0xFF) / 255F;
		float g = ((rgb >> 8) & 0xFF) / 255F;
		float b = (rgb & 0xFF) / 255F;
		float max = Math.max(r, Math.max(g, b));
		float min = Math.min(r, Math.min(g, b));
		float delta = max - min;
		float h = 0F;
		if (delta != 0F) {
			if (max == r) h = ((g - b) / delta) % 6F;
			else if (max == g) h = (b - r) / delta + 2F;
			else h = (r - g) / delta + 4F;
			h /= 6F;
			// The red branch can go negative. For 0xFF00FF, (0 − 1) % 6 = −1, divided by 6 gives
			// −0.167, and wrapping gives 0.833.
			if (h < 0F) h += 1F;
		}
		// Black has no defined saturation, so it is reported as 0.
		return new float[] { h, max == 0F ? 0F : delta / max, max };
	}
	private static float clamp(float value) { return Math.max(0F, Math.min(1F, value)); }
	private void panel(GuiGraphics g, int x, int y, int w, int h) { g.fill(x, y, x + w, y + h, 0xFF202020); g.renderOutline(x, y, w, h, 0xFF505050); }
	private void button(GuiGraphics g, int x, int y, int w, String text, int color, int mx, int my) { g.fill(x, y, x + w, y + 22, in(mx, my, x, y, w, 22) ? 0xFF505050 : 0xFF303030); g.renderOutline(x, y, w, 22, 0xFF777777); g.drawCenteredString(font, text, x + w / 2, y + 7, color); }
	/**
	 * A half-open rectangle test: the right and bottom edges fall outside.
	 */
	private static boolean in(double x, double y, int bx, int by, int w, int h) { return x >= bx && x < bx + w && y >= by && y < by + h; }
	private static String trim(String value, int length) { return value.length() <= length ? value : value.substring(0, length - 2) + ".."; }
	/**
	 * The game keeps running while this screen is open.
	 */
	@Override public boolean isPauseScreen() { return false; }
	/**
	 * `key` is the "item:<id>" string used in "entries", `name` is the display name used for
	 * sorting and search, and `stack` is drawn as the row icon.
	 */
	private record Entry(String key, String name, ItemStack stack) {}
}
