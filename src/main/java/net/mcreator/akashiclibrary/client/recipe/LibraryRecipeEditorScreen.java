/*
 * Client screen that edits crafting recipes held in a JSON document given at construction, with a
 * "recipes" array of custom entries, an optional "disabled" list of recipe IDs and an optional
 * "available" list of existing recipes that can be overridden. The player picks an item from a
 * searchable, paged grid, and the left pane lists the recipes producing it; loading one fills the
 * 3x3 grid, result and count. Save and delete change root in place, then send the whole recipes
 * and disabled configuration to the server as one payload. render and mouseClicked compute the
 * same panel offsets from the screen centre, so hit areas and drawing must be changed together.
 */
package net.mcreator.akashiclibrary.client.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.mcreator.akashiclibrary.network.LibrarySaveRecipesPayload;
import net.mcreator.akashiclibrary.recipe.LibraryRecipeConfig;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryRecipeEditorScreen extends Screen {
	private static final int W = 760;
	private static final int H = 420;
	/**
	 * The item grid shows ROWS * COLS = 54 items per page.
	 */
	private static final int ROWS = 9;
	private static final int COLS = 6;

	/**
	 * Edited in place by save and delete, and read again by send to build the payload.
	 */
	private final JsonObject root;
	/**
	 * Item IDs from the item registry, sorted by display name; filtered() returns this list itself
	 * when the search is blank.
	 */
	private final List<String> items = new ArrayList<>();
	private EditBox recipeName;
	private EditBox search;
	private EditBox count;
	private int recipeScroll;
	private int itemScroll;
	/**
	 * Index into the list from listedRecipes() for the current item, or -1 while editing a new
	 * recipe.
	 */
	private int selectedRecipe = -1;
	/**
	 * True once an existing recipe has been loaded; it locks the ID label and is required by
	 * delete.
	 */
	private boolean loaded;
	private String selectedItem = "";
	private String result = "";
	private String message = "";
	/**
	 * Target ID of the loaded recipe when it overrides an existing recipe; empty for a custom
	 * recipe.
	 */
	private String sourceTarget = "";
	/**
	 * Nine item IDs in row-major order, where an empty string marks an empty slot.
	 */
	private final String[] slots = new String[9];

	public LibraryRecipeEditorScreen(String json) {
		super(LibraryText.literal("Recipe Editor"));
		// getAsJsonObject throws if the given JSON is not an object, so the screen cannot be built
		// from an array or a primitive.
		root = JsonParser.parseString(json).getAsJsonObject();
		Arrays.fill(slots, "");
		for (Item item : BuiltInRegistries.ITEM) {
			ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
			// Any item whose path is air is left out, whatever its namespace.
			if (id != null && !id.getPath().equals("air"))
				items.add(id.toString());
		}
		// Sorting by hover name builds an ItemStack for each comparison.
		items.sort(Comparator.comparing(this::displayName, String.CASE_INSENSITIVE_ORDER));
	}

	@Override
	protected void init() {
		int l = (width - W) / 2;
		int t = (height - H) / 2;
		recipeName = new EditBox(font, l + 208, t + 60, 218, 18, LibraryText.literal("Recipe ID"));
		recipeName.setHint(LibraryText.literal("Auto-generated"));
		addRenderableWidget(recipeName);
		count = new EditBox(font, l + 370, t + 270, 48, 18, LibraryText.literal("Count"));
		count.setValue("1");
		addRenderableWidget(count);
		search = new EditBox(font, l + 500, t + 56, 238, 18, LibraryText.literal("Search"));
		search.setHint(LibraryText.literal("Search items..."));
		search.setResponder(v -> itemScroll = 0);
		addRenderableWidget(search);
	}

	@Override
	public void render(GuiGraphics g, int mx, int my, float pt) {
		g.fill(0, 0, width, height, 0xa0000000);
		int l = (width - W) / 2;
		int t = (height - H) / 2;
		// Widgets are moved every frame so they follow the centred panel when the window size
		// changes.
		recipeName.setX(l + 208);
		recipeName.setY(t + 60);
		search.setX(l + 500);
		search.setY(t + 56);
		count.setX(l + 370);
		count.setY(t + 270);
		g.fill(l, t, l + W, t + H, 0xf0181818);
		g.renderOutline(l, t, W, H, 0xff707070);
		g.drawCenteredString(font, "AKASHIC RECIPE EDITOR", l + W / 2, t + 14, 0xffffffff);
		panel(g, l + 14, t + 45, 174, 320);
		panel(g, l + 198, t + 45, 282, 320);
		panel(g, l + 490, t + 45, 256, 320);
		int recipeTotal = listedRecipes().size();
		String recipeCount = Integer.toString(recipeTotal);
		List<String> visibleItems = filtered();
		String itemCount = Integer.toString(visibleItems.size());
		g.drawString(font, "RECIPES FOR ITEM", l + 24, t + 34, 0xffffff55, false);
		g.drawString(font, recipeCount, l + 178 - font.width(recipeCount), t + 34, 0xff77ff77, false);
		g.drawString(font, "CRAFTING RECIPE", l + 208, t + 34, 0xffffff55, false);
		g.drawString(font, "ITEMS", l + 500, t + 34, 0xffffff55, false);
		g.drawString(font, itemCount, l + 736 - font.width(itemCount), t + 34, 0xff77ff77, false);
		g.drawString(font, !loaded ? "RECIPE ID" : "RECIPE ID (LOCKED)", l + 208, t + 49, 0xffaaaaaa, false);
		renderRecipes(g, l, t, mx, my);
		renderCraft(g, l, t, mx, my);
		renderItems(g, l, t, mx, my);
		button(g, l + 14, t + 377, 84, "BACK", 0xffffffff, mx, my);
		button(g, l + 202, t + 377, 82, "NEW", 0xffffff55, mx, my);
		button(g, l + 290, t + 377, 90, "DELETE", 0xffff7777, mx, my);
		button(g, l + 590, t + 377, 156, "SAVE & APPLY", 0xff77ff77, mx, my);
		if (!message.isEmpty())
			g.drawCenteredString(font, message, l + 480, t + 389,
					message.startsWith("ERROR") ? 0xffff7777 : 0xff77ff77);
		recipeName.render(g, mx, my, pt);
		search.render(g, mx, my, pt);
		count.render(g, mx, my, pt);
	}

	private void renderRecipes(GuiGraphics g, int l, int t, int mx, int my) {
		List<JsonObject> listed = listedRecipes();
		int visible = 14;
		// Clamps the scroll so the last row can sit at the bottom: with 20 recipes and 14 visible
		// rows, the scroll stays between 0 and 6.
		recipeScroll = Math.max(0, Math.min(recipeScroll, Math.max(0, listed.size() - visible)));
		for (int row = 0; row < visible; row++) {
			int i = recipeScroll + row;
			if (i >= listed.size())
				break;
			int y = t + 56 + row * 21;
			boolean sel = i == selectedRecipe;
			g.fill(l + 20, y, l + 182, y + 18, sel ? 0xff5a5a28 : 0xff303030);
			g.renderOutline(l + 20, y, 162, 18, sel ? 0xffffff55 : 0xff555555);
			JsonObject r = listed.get(i);
			// Custom recipes without a target are shown under the akashic_library namespace.
			String id = r.has("target") ? r.get("target").getAsString() : "akashic_library:" + r.get("id").getAsString();
			g.drawString(font, trim(id, 22), l + 26, y + 5, 0xffffffff, false);
		}
		if (listed.isEmpty()) {
			g.drawCenteredString(font, selectedItem.isEmpty() ? "Select a result item" : "No crafting recipes",
					l + 101, t + 92, 0xffaaaaaa);
		}
	}

	private void renderCraft(GuiGraphics g, int l, int t, int mx, int my) {
		g.drawCenteredString(font, "3 x 3 WORKBENCH", l + 339, t + 91, 0xffaaaaaa);
		int sx = l + 242;
		int sy = t + 108;
		for (int i = 0; i < 9; i++) {
			int x = sx + (i % 3) * 38;
			int y = sy + (i / 3) * 38;
			slot(g, x, y, slots[i], mx, my);
		}
		g.drawString(font, "=>", l + 366, t + 145, 0xffffffff, false);
		slot(g, l + 402, t + 133, result, mx, my);
		g.drawString(font, "COUNT", l + 322, t + 275, 0xffaaaaaa, false);
		g.drawCenteredString(font, "Select an item, then left-click a slot.", l + 339, t + 304, 0xffaaaaaa);
		g.drawCenteredString(font, "Right-click a slot to clear it.", l + 339, t + 318, 0xffaaaaaa);
		g.drawCenteredString(font, "Click the output slot to set the result.", l + 339, t + 332, 0xffaaaaaa);
		if (!selectedItem.isEmpty()) {
			ItemStack s = stack(selectedItem);
			g.renderItem(s, l + 210, t + 337);
			g.drawString(font, "Selected: " + trim(s.getHoverName().getString(), 28), l + 230, t + 342, 0xffffff55,
					false);
		}
	}

	private void renderItems(GuiGraphics g, int l, int t, int mx, int my) {
		List<String> f = filtered();
		int per = ROWS * COLS;
		// Clamps to the last page: with 120 items and 54 per page the page index stays between 0
		// and 2, and with no items it stays 0.
		itemScroll = Math.max(0, Math.min(itemScroll, Math.max(0, (f.size() - 1) / per)));
		int start = itemScroll * per;
		for (int i = 0; i < per && start + i < f.size(); i++) {
			int x = l + 500 + (i % COLS) * 39;
			int y = t + 84 + (i / COLS) * 30;
			String id = f.get(start + i);
			boolean sel = id.equals(selectedItem);
			g.fill(x, y, x + 34, y + 26, sel ? 0xff626228 : 0xff303030);
			g.renderOutline(x, y, 34, 26, sel ? 0xffffff55 : 0xff555555);
			ItemStack s = stack(id);
			g.renderItem(s, x + 9, y + 5);
			if (inside(mx, my, x, y, 34, 26))
				g.renderTooltip(font, s, mx, my);
		}
		// The page count is rounded up with a minimum of 1, so 120 items show as 3 pages.
		g.drawCenteredString(font, (itemScroll + 1) + " / " + Math.max(1, (f.size() + per - 1) / per), l + 618,
				t + 343, 0xffffffff);
	}

	@Override
	public boolean mouseClicked(double mx, double my, int buttonId) {
		int l = (width - W) / 2;
		int t = (height - H) / 2;
		// Left-click checks the recipe list, item grid, crafting slots, output slot and buttons in
		// that order, and the first area hit consumes the click.
		if (buttonId == 0) {
			List<JsonObject> listed = listedRecipes();
			for (int row = 0; row < 14; row++) {
				int i = recipeScroll + row;
				if (i < listed.size() && inside(mx, my, l + 20, t + 56 + row * 21, 162, 18)) {
					load(i, listed.get(i));
					return true;
				}
			}
			List<String> f = filtered();
			int start = itemScroll * ROWS * COLS;
			for (int i = 0; i < ROWS * COLS && start + i < f.size(); i++) {
				int x = l + 500 + (i % COLS) * 39;
				int y = t + 84 + (i / COLS) * 30;
				if (inside(mx, my, x, y, 34, 26)) {
					selectedItem = f.get(start + i);
					// The recipe list depends on the selected item, so its scroll and selection
					// are reset.
					recipeScroll = 0;
					selectedRecipe = -1;
					return true;
				}
			}
			int sx = l + 242;
			int sy = t + 108;
			for (int i = 0; i < 9; i++) {
				int x = sx + (i % 3) * 38;
				int y = sy + (i / 3) * 38;
				// With no item selected, a click on a slot falls through to the areas checked
				// after it.
				if (inside(mx, my, x, y, 32, 32) && !selectedItem.isEmpty()) {
					slots[i] = selectedItem;
					return true;
				}
			}
			if (inside(mx, my, l + 402, t + 133, 32, 32) && !selectedItem.isEmpty()) {
				result = selectedItem;
				// An ID is generated only for a new recipe whose name box is still blank.
				if (selectedRecipe < 0 && recipeName.getValue().isBlank())
					recipeName.setValue(nextAutomaticId(selectedItem));
				return true;
			}
			if (inside(mx, my, l + 14, t + 377, 84, 24)) {
				onClose();
				return true;
			}
			if (inside(mx, my, l + 202, t + 377, 82, 24)) {
				clear();
				return true;
			}
			if (inside(mx, my, l + 290, t + 377, 90, 24)) {
				delete();
				return true;
			}
			if (inside(mx, my, l + 590, t + 377, 156, 24)) {
				save();
				return true;
			}
		} else if (buttonId == 1) {
			int sx = l + 242;
			int sy = t + 108;
			for (int i = 0; i < 9; i++) {
				if (inside(mx, my, sx + (i % 3) * 38, sy + (i / 3) * 38, 32, 32)) {
					slots[i] = "";
					return true;
				}
			}
			if (inside(mx, my, l + 402, t + 133, 32, 32)) {
				result = "";
				return true;
			}
		}
		return super.mouseClicked(mx, my, buttonId);
	}

	@Override
	public boolean mouseScrolled(double mx, double my, double dx, double dy) {
		int l = (width - W) / 2;
		int t = (height - H) / 2;
		// Each wheel notch moves the item grid by one page or the recipe list by one row; a
		// positive dy moves back.
		if (inside(mx, my, l + 490, t + 45, 256, 320)) {
			// Out-of-range values are clamped on the next render.
			itemScroll -= (int) Math.signum(dy);
			return true;
		}
		if (inside(mx, my, l + 14, t + 45, 174, 320)) {
			recipeScroll -= (int) Math.signum(dy);
			return true;
		}
		return super.mouseScrolled(mx, my, dx, dy);
	}

	private void load(int i, JsonObject r) {
		selectedRecipe = i;
		loaded = true;
		sourceTarget = r.has("target") ? r.get("target").getAsString() : "";
		// The shown ID is the target path after the colon, so "minecraft:stick" shows "stick"; a
		// target with no colon is shown whole.
		String shown = sourceTarget.isEmpty() ? r.get("id").getAsString()
				: sourceTarget.substring(sourceTarget.indexOf(':') + 1);
		// The ID of a loaded recipe is shown but locked against editing
		recipeName.setEditable(true);
		recipeName.setValue(shown);
		recipeName.setEditable(false);
		result = r.get("result").getAsString();
		count.setValue(r.get("count").getAsString());
		JsonArray slotArray = r.getAsJsonArray("slots");
		// The slots array must hold at least nine entries.
		for (int n = 0; n < 9; n++)
			slots[n] = slotArray.get(n).getAsString();
		// The shapeless flag only changes the message; save always writes the nine slots as a
		// shaped grid.
		message = r.has("shapeless") && r.get("shapeless").getAsBoolean()
				? "SHAPELESS PREVIEW - EDIT SAVES AS SHAPED"
				: "EXISTING RECIPE LOADED";
	}

	/**
	 * Returns the editor to the new-recipe state and unlocks the ID box.
	 */
	private void clear() {
		selectedRecipe = -1;
		loaded = false;
		sourceTarget = "";
		recipeName.setEditable(true);
		recipeName.setValue("");
		result = "";
		count.setValue("1");
		Arrays.fill(slots, "");
		message = "NEW RECIPE";
	}

	private void delete() {
		if (!loaded)
			return;
		// An override is removed and its target added to disabled, so the recipe it replaced stays
		// off; a custom recipe is removed by ID without touching disabled.
		if (!sourceTarget.isEmpty()) {
			removeConfiguredTarget(sourceTarget);
			if (!contains(disabled(), sourceTarget))
				disabled().add(sourceTarget);
		} else {
			String id = recipeName.getValue();
			for (int i = recipes().size() - 1; i >= 0; i--)
				if (recipes().get(i).getAsJsonObject().get("id").getAsString().equals(id))
					recipes().remove(i);
		}
		clear();
		send("RECIPE DISABLED");
	}

	private void save() {
		if (result.isEmpty()) {
			message = "ERROR: SET RESULT";
			return;
		}
		// Checks run in order: result, ID, at least one ingredient, then count, and the first
		// failure only sets an error message.
		if (selectedRecipe < 0 && recipeName.getValue().isBlank())
			recipeName.setValue(nextAutomaticId(result));
		String id = LibraryRecipeConfig.clean(recipeName.getValue());
		if (id.isEmpty()) {
			message = "ERROR: INVALID ID";
			return;
		}
		boolean any = Arrays.stream(slots).anyMatch(s -> !s.isEmpty());
		if (!any) {
			message = "ERROR: ADD INGREDIENT";
			return;
		}
		int amount;
		try {
			// The count is clamped to 1..99, so "0" becomes 1 and "250" becomes 99, while
			// non-numeric text is an error.
			amount = Math.max(1, Math.min(99, Integer.parseInt(count.getValue())));
		} catch (Exception e) {
			message = "ERROR: INVALID COUNT";
			return;
		}
		JsonObject r = new JsonObject();
		r.addProperty("id", id);
		if (!sourceTarget.isEmpty())
			r.addProperty("target", sourceTarget);
		r.addProperty("result", result);
		r.addProperty("count", amount);
		JsonArray slotArray = new JsonArray();
		for (String slot : slots)
			slotArray.add(slot);
		r.add("slots", slotArray);
		JsonArray recipeArray = recipes();
		int existing = -1;
		// An override replaces the entry with the same target and a custom recipe replaces the
		// entry with the same ID; otherwise the recipe is appended.
		for (int i = 0; i < recipeArray.size(); i++) {
			JsonObject old = recipeArray.get(i).getAsJsonObject();
			if (!sourceTarget.isEmpty() && old.has("target") && old.get("target").getAsString().equals(sourceTarget)) {
				existing = i;
				break;
			}
			if (sourceTarget.isEmpty() && old.get("id").getAsString().equals(id)) {
				existing = i;
				break;
			}
		}
		if (existing >= 0)
			recipeArray.set(existing, r);
		else
			recipeArray.add(r);
		String activeId = sourceTarget.isEmpty() ? "akashic_library:" + id : sourceTarget;
		// Taking the ID off the disabled list makes a recipe that was disabled earlier active
		// again.
		remove(disabled(), activeId);
		recipeName.setValue(id);
		send(sourceTarget.isEmpty() ? "SAVED & APPLIED" : "ORIGINAL RECIPE OVERRIDDEN");
	}

	private void send(String text) {
		JsonObject configuration = new JsonObject();
		configuration.addProperty("configVersion", 1);
		// Deep copies keep the payload separate from later edits to root.
		configuration.add("recipes", recipes().deepCopy());
		configuration.add("disabled", disabled().deepCopy());
		String json = configuration.toString();
		// When the JSON exceeds one million characters nothing is sent, but root keeps the changes
		// the caller already made.
		if (json.length() > 1_000_000) {
			message = "ERROR: TOO MANY CUSTOM RECIPES - NOT SENT";
			return;
		}
		PacketDistributor.sendToServer(new LibrarySaveRecipesPayload(json));
		message = "SAVE REQUEST SENT";
	}

	private JsonArray recipes() {
		return root.getAsJsonArray("recipes");
	}

	private JsonArray disabled() {
		// Created on first use so callers can add to it directly.
		if (!root.has("disabled"))
			root.add("disabled", new JsonArray());
		return root.getAsJsonArray("disabled");
	}

	private List<JsonObject> listedRecipes() {
		List<JsonObject> out = new ArrayList<>();
		if (selectedItem.isEmpty())
			return out;
		// Custom recipes come first, then available recipes whose target is neither overridden
		// (tracked in seen) nor disabled; selectedRecipe depends on this order.
		Set<String> seen = new HashSet<>();
		for (JsonElement e : recipes()) {
			JsonObject r = e.getAsJsonObject();
			if (r.get("result").getAsString().equals(selectedItem)) {
				out.add(r);
				if (r.has("target"))
					seen.add(r.get("target").getAsString());
			}
		}
		if (root.has("available"))
			for (JsonElement e : root.getAsJsonArray("available")) {
				JsonObject r = e.getAsJsonObject();
				String target = r.get("target").getAsString();
				if (r.get("result").getAsString().equals(selectedItem) && !seen.contains(target)
						&& !contains(disabled(), target))
					out.add(r);
			}
		return out;
	}

	private void removeConfiguredTarget(String target) {
		// Walks backwards so each removal does not shift entries still to be checked.
		for (int i = recipes().size() - 1; i >= 0; i--) {
			JsonObject r = recipes().get(i).getAsJsonObject();
			if (r.has("target") && r.get("target").getAsString().equals(target))
				recipes().remove(i);
		}
	}

	private static boolean contains(JsonArray a, String value) {
		// Every element must be a JSON string, because getAsString is called on each one.
		for (JsonElement e : a)
			if (e.getAsString().equals(value))
				return true;
		return false;
	}

	private static void remove(JsonArray a, String value) {
		for (int i = a.size() - 1; i >= 0; i--)
			if (a.get(i).getAsString().equals(value))
				a.remove(i);
	}

	/**
	 * For "minecraft:oak_planks" the base is "oak_planks_custom" after LibraryRecipeConfig.clean;
	 * if that ID is taken it tries "oak_planks_custom_2", "oak_planks_custom_3" and so on, and an
	 * unparsable ID starts from "custom_recipe_custom".
	 */
	private String nextAutomaticId(String itemId) {
		ResourceLocation item = ResourceLocation.tryParse(itemId);
		String base = LibraryRecipeConfig.clean((item == null ? "custom_recipe" : item.getPath()) + "_custom");
		String candidate = base;
		int suffix = 2;
		while (hasCustomId(candidate))
			candidate = base + "_" + suffix++;
		return candidate;
	}

	private boolean hasCustomId(String id) {
		// Only custom recipe IDs are checked, not targets of available recipes.
		for (JsonElement e : recipes())
			if (e.getAsJsonObject().get("id").getAsString().equals(id))
				return true;
		return false;
	}

	private List<String> filtered() {
		// search is null until init runs, so filtered() then returns every item.
		String q = search == null ? "" : search.getValue().toLowerCase(Locale.ROOT);
		if (q.isBlank())
			return items;
		List<String> out = new ArrayList<>();
		for (String id : items)
			if (id.toLowerCase(Locale.ROOT).contains(q) || displayName(id).toLowerCase(Locale.ROOT).contains(q))
				out.add(id);
		return out;
	}

	private String displayName(String id) {
		return stack(id).getHoverName().getString();
	}

	private ItemStack stack(String id) {
		ResourceLocation key = ResourceLocation.tryParse(id);
		// An unparsable ID gives ItemStack.EMPTY.
		return key == null ? ItemStack.EMPTY : new ItemStack(BuiltInRegistries.ITEM.get(key));
	}

	private void slot(GuiGraphics g, int x, int y, String id, int mx, int my) {
		g.fill(x, y, x + 32, y + 32, 0xff202020);
		g.renderOutline(x, y, 32, 32, 0xff777777);
		if (!id.isEmpty()) {
			ItemStack s = stack(id);
			g.renderItem(s, x + 8, y + 8);
			if (inside(mx, my, x, y, 32, 32))
				g.renderTooltip(font, s, mx, my);
		}
	}

	private void panel(GuiGraphics g, int x, int y, int w, int h) {
		g.fill(x, y, x + w, y + h, 0xff202020);
		g.renderOutline(x, y, w, h, 0xff505050);
	}

	private void button(GuiGraphics g, int x, int y, int w, String text, int color, int mx, int my) {
		g.fill(x, y, x + w, y + 24, inside(mx, my, x, y, w, 24) ? 0xff505050 : 0xff303030);
		g.renderOutline(x, y, w, 24, 0xff777777);
		g.drawCenteredString(font, text, x + w / 2, y + 8, color);
	}

	private static boolean inside(double x, double y, int bx, int by, int w, int h) {
		// The rectangle is half-open, so the pixel at bx + w is outside.
		return x >= bx && x < bx + w && y >= by && y < by + h;
	}

	private static String trim(String s, int n) {
		// With n = 22, a 30-character string becomes its first 20 characters plus "..", 22 in all.
		return s.length() <= n ? s : s.substring(0, n - 2) + "..";
	}

	@Override
	public boolean isPauseScreen() {
		// Returning false keeps the game running in single player while the editor is open.
		return false;
	}
}
