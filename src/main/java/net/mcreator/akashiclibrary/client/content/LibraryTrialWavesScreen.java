/*
 * Edits a list of trial monster rows (mob id, custom flag, count, wave) on a private deep copy and
 * hands a fresh copy to the apply callback only when "구성 적용" succeeds. The left column lists rows
 * with wheel scrolling, and clicking a row loads it into the form. In the right column, the picker
 * button, count box and wave box fill a pending row, which commit validates and then appends or
 * writes over the selected index. Form input is held in string fields so that every init can
 * rebuild the widgets from them, and capture must copy the boxes into those fields before any
 * rebuild or read. The dirty flag stops another row from being loaded while edits are unsaved.
 */
package net.mcreator.akashiclibrary.client.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.Consumer;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.trial.LibraryTrialDefinition;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class LibraryTrialWavesScreen extends Screen {
	private final Screen parent;
	private final JsonArray rows;
	private final JsonObject customs;
	private final Consumer<JsonArray> apply;
	/**
	 * Count and wave stay as raw text so half-typed input survives widget rebuilds; they are
	 * parsed only in commit.
	 */
	private String mob = "", count = "1", wave = "1", message = "";
	private boolean custom, dirty;
	/**
	 * selected indexes rows, and -1 means the next commit appends; offset is the first list row
	 * drawn.
	 */
	private int selected = -1, offset;
	private EditBox countBox, waveBox;

	public LibraryTrialWavesScreen(Screen parent, JsonArray rows, JsonObject customs, Consumer<JsonArray> apply) {
		super(LibraryText.literal("시련 몬스터 · 웨이브"));
		this.parent = parent;
		// Edits, deletes and cancel work on this copy, so the caller's array stays as it was until
		// apply hands over another copy.
		this.rows = rows.deepCopy();
		this.customs = customs;
		this.apply = apply;
	}

	private int x() {
		return (this.width - this.w()) / 2;
	}

	private int w() {
		return Math.min(760, this.width - 24);
	}

	private int rx() {
		return this.x() + this.w() / 2 + 8;
	}

	private int rw() {
		return this.w() / 2 - 8;
	}

	private int visible() {
		// Rows are 24 px tall and fit between the list top at 76 and the bottom buttons; height
		// 376 gives (376-136)/24 = 10 rows, and a tiny window still gets 1.
		return Math.max(1, (this.height - 136) / 24);
	}

	private void capture() {
		// The boxes are null until the first init, so the fields keep their defaults.
		if (this.countBox != null) {
			this.count = this.countBox.getValue();
			this.wave = this.waveBox.getValue();
		}
	}

	private void reset() {
		this.mob = "";
		this.wave = "1";
		this.count = "1";
		this.selected = -1;
		this.dirty = false;
		// Rebuilding runs init, which refills the boxes and the picker label from the cleared
		// fields.
		this.rebuildWidgets();
	}

	@Override
	public void resize(Minecraft minecraft, int width, int height) {
		// super.resize rebuilds the widgets from the fields, so unsaved box text has to be
		// captured first.
		this.capture();
		super.resize(minecraft, width, height);
	}

	@Override
	protected void init() {
		this.addRenderableWidget(Button.builder(LibraryText.literal("새 구성"), press -> this.reset()).bounds(this.x(), 42, this.w() / 2 - 12, 22).build());
		this.addRenderableWidget(Button.builder(LibraryText.literal(this.mob.isEmpty() ? "몬스터 목록에서 선택" : this.font.plainSubstrByWidth(this.mob, this.rw() - 12)), press -> {
			this.capture();
			// The picker callback only stores the choice and marks the form dirty; the button
			// label shows the new mob the next time init runs.
			this.minecraft.setScreen(new LibraryTrialMobPickerScreen(this, this.customs, (id, isCustom) -> {
				this.mob = id;
				this.custom = isCustom;
				this.dirty = true;
			}));
		}).bounds(this.rx(), 66, this.rw(), 22).build());
		this.countBox = new EditBox(this.font, this.rx(), 116, this.rw(), 20, Component.empty());
		this.countBox.setValue(this.count);
		this.countBox.setResponder(text -> this.dirty = true);
		this.addRenderableWidget(this.countBox);
		this.waveBox = new EditBox(this.font, this.rx(), 166, this.rw(), 20, Component.empty());
		this.waveBox.setValue(this.wave);
		this.waveBox.setResponder(text -> this.dirty = true);
		this.addRenderableWidget(this.waveBox);
		this.addRenderableWidget(Button.builder(LibraryText.literal("추가 / 수정"), press -> this.commit()).bounds(this.rx(), 206, this.rw() / 2 - 4, 22).build());
		this.addRenderableWidget(Button.builder(LibraryText.literal("삭제"), press -> {
			if (this.selected >= 0) {
				// Indices after the removed row shift down, so reset drops the selection instead
				// of keeping a stale index.
				this.rows.remove(this.selected);
				this.reset();
			}
		}).bounds(this.rx() + this.rw() / 2 + 4, 206, this.rw() / 2 - 4, 22).build());
		this.addRenderableWidget(Button.builder(LibraryText.literal("취소"), press -> this.onClose()).bounds(this.x(), this.height - 30, 100, 22).build());
		this.addRenderableWidget(Button.builder(LibraryText.literal("구성 적용"), press -> {
			// With nothing pending, the rows apply as they are; otherwise commit must succeed, and
			// on failure the screen stays open with its error message.
			if (!this.dirty || this.commit()) {
				this.apply.accept(this.rows.deepCopy());
				this.minecraft.setScreen(this.parent);
			}
		}).bounds(this.rx(), this.height - 30, this.rw(), 22).build());
	}

	/**
	 * Accepts count 1..256, wave 1..32 and a non-blank mob; a parse error, out-of-range value or
	 * blank mob throws into the catch. The candidate list is queued through
	 * LibraryTrialDefinition.queue before rows changes, so any exception from queue also leaves
	 * rows untouched.
	 */
	private boolean commit() {
		this.capture();
		try {
			int countValue = Integer.parseInt(this.count);
			int waveValue = Integer.parseInt(this.wave);
			if (countValue < 1 || countValue > 256 || waveValue < 1 || waveValue > 32 || this.mob.isBlank())
				throw new IllegalArgumentException();
			JsonObject row = new JsonObject();
			row.addProperty("mob", this.mob);
			row.addProperty("custom", this.custom);
			row.addProperty("count", countValue);
			row.addProperty("wave", waveValue);
			JsonArray next = this.rows.deepCopy();
			if (this.selected < 0) next.add(row);
			else next.set(this.selected, row);
			JsonObject definition = new JsonObject();
			definition.add("mobs", next);
			LibraryTrialDefinition.queue(definition);
			if (this.selected < 0) {
				this.rows.add(row);
				// The new row becomes selected, so a later commit edits it instead of appending a
				// duplicate.
				this.selected = this.rows.size() - 1;
			} else {
				this.rows.set(this.selected, row);
			}
			this.dirty = false;
			this.message = "등록됨. 구성 적용을 눌러주세요.";
			return true;
		} catch (Exception e) {
			this.message = "종류 선택, 마릿수 1~256, 웨이브 1~32 / 총 256마리 이하";
			return false;
		}
	}

	@Override
	public void render(GuiGraphics g, int mx, int my, float pt) {
		g.fill(0, 0, this.width, this.height, 0xf0181818);
		g.drawCenteredString(this.font, this.title, this.width / 2, 16, 0xffff55);
		// Rows can shrink after a delete, so offset is clamped each frame to keep the last page
		// full.
		this.offset = Math.min(this.offset, Math.max(0, this.rows.size() - this.visible()));
		for (int r = 0; r < this.visible() && this.offset + r < this.rows.size(); r++) {
			int i = this.offset + r, y = 76 + r * 24;
			if (!this.rows.get(i).isJsonObject()) continue;
			JsonObject row = this.rows.get(i).getAsJsonObject();
			g.fill(this.x(), y, this.x() + this.w() / 2 - 12, y + 22, i == this.selected ? 0xff666600 : 0xff303030);
			// Values are read with defaults and bounds, so a malformed row still renders, e.g. "W2
			// / id ×5".
			String label = "W" + LibraryTrialDefinition.number(row, "wave", 1, 1, 32) + " / " + LibraryTrialDefinition.text(row, "mob", "") + " ×" + LibraryTrialDefinition.number(row, "count", 1, 1, 256);
			g.drawString(this.font, this.font.plainSubstrByWidth(label, this.w() / 2 - 20), this.x() + 4, y + 7, 0xffffff, false);
		}
		g.drawString(this.font, "몬스터 종류", this.rx(), 52, 0xaaaaaa, false);
		g.drawString(this.font, "마릿수", this.rx(), 102, 0xaaaaaa, false);
		g.drawString(this.font, "웨이브 번호", this.rx(), 152, 0xaaaaaa, false);
		g.drawString(this.font, this.font.plainSubstrByWidth(this.message, this.w()), this.x(), this.height - 48, 0xffff55, false);
		for (Renderable widget : this.renderables) widget.render(g, mx, my, pt);
	}

	@Override
	public boolean mouseClicked(double mx, double my, int button) {
		// This hit test matches the list geometry in render: width w/2-12, 24 px slots from y 76.
		// With offset 0, my=130 gives (130-76)/24 = 2, the third row.
		if (button == 0 && mx >= this.x() && mx < this.x() + this.w() / 2 - 12 && my >= 76 && my < 76 + this.visible() * 24) {
			int i = this.offset + (int) (my - 76) / 24;
			if (i < this.rows.size()) {
				if (this.dirty) {
					this.message = "작성 중인 구성을 추가/수정하거나 새 구성을 누르세요.";
					return true;
				}
				// Non-object entries are skipped in render, and a click on one is consumed without
				// selecting it.
				if (!this.rows.get(i).isJsonObject()) return true;
				this.selected = i;
				JsonObject row = this.rows.get(i).getAsJsonObject();
				this.mob = LibraryTrialDefinition.text(row, "mob", "");
				this.custom = LibraryTrialDefinition.flag(row, "custom", false);
				this.count = "" + LibraryTrialDefinition.number(row, "count", 1, 1, 256);
				this.wave = "" + LibraryTrialDefinition.number(row, "wave", 1, 1, 32);
				this.rebuildWidgets();
				return true;
			}
		}
		return super.mouseClicked(mx, my, button);
	}

	@Override
	public boolean mouseScrolled(double mx, double my, double sx, double sy) {
		// One row per wheel notch, bounded by the same limit render applies.
		this.offset = Math.clamp(this.offset - (int) Math.signum(sy), 0, Math.max(0, this.rows.size() - this.visible()));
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
}
