/*
 * Builds a searchable, scrollable pick list of reward choices and passes the chosen id to a
 * callback before returning to the parent screen. In item mode the constructor takes each registry
 * item with a non-empty default stack. It then adds one entry per gun index and one per level of
 * each enabled spell as a scroll. In currency mode it lists the keys of the currencies object
 * instead. Entries are fixed once built and sorted by display name. shown() re-filters them
 * against the search text on every render, click and scroll, and offset indexes into that filtered
 * list.
 */
package net.mcreator.akashiclibrary.client.content;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.resource.index.ClientGunIndex;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class LibraryRewardChoiceScreen extends Screen {
	private final Screen parent;
	private final Consumer<String> chosen;
	/**
	 * Built once in the constructor; each Entry's id is what the callback receives, and search
	 * matches on its name and id together.
	 */
	private final List<Entry> entries = new ArrayList<>();
	private EditBox search;
	/**
	 * Index of the first visible row in the filtered list; the search responder resets it to 0 so
	 * a narrower filter cannot leave it past the end.
	 */
	private int offset;

	public LibraryRewardChoiceScreen(Screen parent, boolean items, JsonObject currencies, Consumer<String> chosen) {
		super(LibraryText.literal(items ? "보상 아이템 선택" : "보상 화폐 선택"));
		this.parent = parent;
		this.chosen = chosen;
		if (items) {
			for (Item item : BuiltInRegistries.ITEM) {
				ItemStack stack = item.getDefaultInstance();
				if (!stack.isEmpty())
					entries.add(new Entry(BuiltInRegistries.ITEM.getKey(item).toString(), stack.getHoverName().getString(), stack));
			}
		} else {
			for (Map.Entry<String, JsonElement> e : currencies.entrySet()) {
				String name = e.getKey();
				try {
					// Uses the currency's name field as its label; a missing or non-object value
					// throws and leaves the map key as the name.
					name = e.getValue().getAsJsonObject().get("name").getAsString();
				} catch (Exception ignored) {
				}
				entries.add(new Entry(e.getKey(), name, ItemStack.EMPTY));
			}
		}
		if (items) {
			// The Throwable catch skips the gun entries if the gun API cannot be used; entries
			// added before a failure stay in the list.
			try {
				Item gunItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse("tacz:modern_kinetic_gun"));
				for (Map.Entry<ResourceLocation, ClientGunIndex> gun : TimelessAPI.getAllClientGunIndex()) {
					ItemStack stack = new ItemStack(gunItem);
					IGun api = IGun.getIGunOrNull(stack);
					if (api != null) {
						// Each gun index gets its own stack of the same gun item with its gun id
						// set, so the entries differ only by that id.
						api.setGunId(stack, gun.getKey());
						entries.add(new Entry(LibraryItemIdentity.key(stack), stack.getHoverName().getString(), stack));
					}
				}
			} catch (Throwable ignored) {
			}
			try {
				Item scrollItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse("irons_spellbooks:scroll"));
				for (AbstractSpell spell : SpellRegistry.getEnabledSpells()) {
					// One entry per level from min to max inclusive; e.g. min 1 and max 3 give
					// three entries labelled [Lv.1], [Lv.2] and [Lv.3].
					for (int level = spell.getMinLevel(); level <= spell.getMaxLevel(); level++) {
						ItemStack stack = new ItemStack(scrollItem);
						ISpellContainer.createScrollContainer(spell, level, stack);
						entries.add(new Entry(LibraryItemIdentity.key(stack), stack.getHoverName().getString() + " [Lv." + level + "]", stack));
					}
				}
			} catch (Throwable ignored) {
			}
			// Drops entries whose id is exactly the base gun or scroll registry id, such as the
			// ones the registry loop added.
			entries.removeIf(entry -> entry.id().equals("tacz:modern_kinetic_gun") || entry.id().equals("irons_spellbooks:scroll"));
		}
		entries.sort(Comparator.comparing(Entry::name));
	}

	private int w() {
		// Width caps at 600 and otherwise leaves 12 pixels each side; e.g. a 400-wide screen gives
		// 376.
		return Math.min(600, this.width - 24);
	}

	private int x() {
		return (this.width - w()) / 2;
	}

	private int rows() {
		// Rows fit between the list top at y=68 and the cancel button, 22 pixels each, never fewer
		// than one; e.g. height 330 gives (330-110)/22 = 10.
		return Math.max(1, (this.height - 110) / 22);
	}

	@Override
	protected void init() {
		this.search = new EditBox(this.font, x(), 38, w(), 20, LibraryText.literal("검색"));
		this.search.setHint(LibraryText.literal("이름 또는 ID 검색..."));
		this.search.setResponder(s -> this.offset = 0);
		this.addRenderableWidget(this.search);
		this.addRenderableWidget(Button.builder(LibraryText.literal("취소"), b -> onClose()).bounds(x(), this.height - 28, 100, 20).build());
	}

	private List<Entry> shown() {
		String q = this.search.getValue().toLowerCase(Locale.ROOT);
		// Case-insensitive substring match on name and id joined by a space, so an empty query
		// keeps every entry.
		return this.entries.stream().filter(e -> (e.name() + " " + e.id()).toLowerCase(Locale.ROOT).contains(q)).toList();
	}

	@Override
	public void render(GuiGraphics g, int mx, int my, float pt) {
		g.fill(0, 0, this.width, this.height, 0xF0181818);
		g.drawCenteredString(this.font, this.title, this.width / 2, 16, 0xFFFF55);
		List<Entry> list = shown();
		for (int r = 0; r < rows() && this.offset + r < list.size(); r++) {
			Entry e = list.get(this.offset + r);
			int y = 68 + r * 22;
			g.fill(x(), y, x() + w(), y + 20, 0xFF303030);
			if (!e.icon().isEmpty())
				g.renderItem(e.icon(), x() + 2, y + 2);
			g.drawString(this.font, this.font.plainSubstrByWidth(e.name() + " [" + e.id() + "]", w() - 28), x() + 24, y + 6, 0xFFFFFF, false);
		}
		if (list.isEmpty())
			g.drawString(this.font, "등록된 항목이 없거나 검색 결과가 없습니다.", x(), 72, 0xAAAAAA, false);
		for (Renderable widget : this.renderables)
			widget.render(g, mx, my, pt);
	}

	@Override
	public boolean mouseClicked(double x, double y, int b) {
		// Only left clicks in the row band are handled; the index is offset plus whole 22-pixel
		// steps below y=68, e.g. y=115 with offset 5 gives 5+2 = 7.
		if (b == 0 && x >= x() && x < x() + w() && y >= 68 && y < 68 + rows() * 22) {
			int i = this.offset + (int) (y - 68) / 22;
			List<Entry> list = shown();
			// A click below the last filtered entry falls through to the widgets.
			if (i < list.size()) {
				this.chosen.accept(list.get(i).id());
				this.minecraft.setScreen(this.parent);
				return true;
			}
		}
		return super.mouseClicked(x, y, b);
	}

	@Override
	public boolean mouseScrolled(double x, double y, double sx, double sy) {
		// Each wheel notch moves one row against the scroll sign, clamped so the last page stays
		// full; e.g. 30 matches and 10 rows allow offsets 0 to 20.
		this.offset = Math.clamp(this.offset - (int) Math.signum(sy), 0, Math.max(0, shown().size() - rows()));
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

	/**
	 * icon is ItemStack.EMPTY for currencies, which render() then skips drawing.
	 */
	private record Entry(String id, String name, ItemStack icon) {
	}
}
