/*
 * Edits a list of monster-kill or trial-clear reward rules, kept as JSON objects that give a type
 * (item, xp or currency), a minimum and maximum amount, a chance, and a target id. The left column
 * is a scrollable list of rules, and the right column is a form for one rule. The form's text
 * lives in plain string fields so it survives widget rebuilds. The screen works on its own deep
 * copy of the rules, and the caller receives a fresh copy only through the apply button.
 */
package net.mcreator.akashiclibrary.client.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.Consumer;

import net.mcreator.akashiclibrary.content.LibraryMonsterRewards;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class LibraryMonsterRewardScreen extends Screen {
    private final Screen parent;
    /**
     * rules is this screen's private working copy, while currencies is the caller's object and is
     * only read, to offer choices and to validate currency targets.
     */
    private final JsonArray rules;
    private final JsonObject currencies;
    private final Consumer<JsonArray> apply;
    private String type = "item", target = "", min = "1", max = "1", chance = "100", status = "";
    private boolean trialMode;
    private int selected = -1, offset;
    /**
     * dirty is set by type and target changes and by any keystroke in the three boxes. While it is
     * set, selecting another row is refused, and apply first tries to save the pending rule.
     */
    private boolean dirty;
    private EditBox minimum, maximum, probability;

    public LibraryMonsterRewardScreen(Screen parent, JsonArray rules, JsonObject currencies, Consumer<JsonArray> apply) {
        super(LibraryText.literal("몬스터 처치 보상"));
        this.parent = parent;
        this.rules = rules.deepCopy();
        this.currencies = currencies;
        this.apply = apply;
    }

    public LibraryMonsterRewardScreen(Screen parent, JsonArray rules, JsonObject currencies, Consumer<JsonArray> apply, boolean trialMode) {
        this(parent, rules, currencies, apply);
        this.trialMode = trialMode;
    }
    private int w() { return Math.min(760, width - 24); }
    private int x() { return (width - w()) / 2; }
    private int lw() { return w() / 2 - 12; }
    private int rx() { return x() + w() / 2 + 4; }
    private int rw() { return w() / 2 - 4; }
    /**
     * Rows are 24 pixels tall below a 74-pixel header, with room left at the bottom for buttons.
     * For example, a height of 350 gives (350 - 134) / 24 = 9 visible rows.
     */
    private int rows() { return Math.max(1, (height - 134) / 24); }
    private String name() { return type.equals("xp") ? "경험치" : type.equals("currency") ? "화폐" : "아이템"; }
    /**
     * Copies the box text into the string fields before the widgets are rebuilt at the new size.
     */
    @Override public void resize(Minecraft minecraft, int width, int height) { capture(); super.resize(minecraft, width, height); }
    @Override protected void init() {
        int third = (rw() - 8) / 3; String[] keys = {"item", "xp", "currency"}, labels = {"아이템", "경험치", "화폐"};
        // Choosing a type clears the target, because an item id is not valid as a currency id and
        // the reverse also holds. The buttons are rebuilt so the check mark follows the chosen
        // type.
        for (int i = 0; i < 3; i++) { String key = keys[i]; addRenderableWidget(Button.builder(LibraryText.literal(labels[i] + (type.equals(key) ? " ✓" : "")), b -> { capture(); type = key; target = ""; dirty = true; rebuildWidgets(); }).bounds(rx() + i*(third + 4), 42, third, 22).build()); }
        // XP rules have no target, so the button does nothing for them. Otherwise the form is
        // captured before the chooser opens, and returning re-runs init from the saved strings.
        // The callback's target and dirty flag then show up in that rebuild.
        addRenderableWidget(Button.builder(LibraryText.literal(type.equals("xp") ? "경험치 (아이템 선택 불필요)" : target.isEmpty() ? "목록에서 선택..." : font.plainSubstrByWidth(target, rw() - 12)), b -> { if (type.equals("xp")) return; capture(); minecraft.setScreen(new LibraryRewardChoiceScreen(this, type.equals("item"), currencies, id -> { target = id; dirty = true; })); }).bounds(rx(), 86, rw(), 22).build());
        minimum = box(rx(), 132, min); maximum = box(rx() + rw()/2 + 4, 132, max); probability = box(rx(), 180, chance);
        addRenderableWidget(Button.builder(LibraryText.literal("추가 / 수정"), b -> saveRule()).bounds(rx(), 218, rw()/2 - 4, 22).build());
        // After removing the selected rule, reset clears the selection, so the form never points
        // at an index that has shifted.
        addRenderableWidget(Button.builder(LibraryText.literal("선택 삭제"), b -> { if (selected >= 0) { rules.remove(selected); reset(); } }).bounds(rx() + rw()/2 + 4, 218, rw()/2 - 4, 22).build());
        addRenderableWidget(Button.builder(LibraryText.literal("새 보상"), b -> reset()).bounds(x(), 42, lw(), 22).build());
        addRenderableWidget(Button.builder(LibraryText.literal("취소"), b -> onClose()).bounds(x(), height - 30, 100, 22).build());
        // When there are unsaved edits that fail validation, apply stops here and the status line
        // explains the problem. Nothing is sent to the caller in that case.
        addRenderableWidget(Button.builder(LibraryText.literal("보상 설정 적용"), b -> { if (dirty && !saveRule()) return; apply.accept(rules.deepCopy()); minecraft.setScreen(parent); }).bounds(rx(), height - 30, rw(), 22).build());
    }
    /**
     * setValue runs before setResponder is attached, so filling a box with its starting text does
     * not mark the form dirty.
     */
    private EditBox box(int x, int y, String value) { EditBox b = new EditBox(font, x, y, rw()/2 - 4, 20, Component.empty()); b.setMaxLength(12); b.setValue(value); b.setResponder(v -> dirty = true); return addRenderableWidget(b); }
    private void capture() { if (minimum != null) { min = minimum.getValue(); max = maximum.getValue(); chance = probability.getValue(); } }
    private void reset() { selected = -1; type = "item"; target = ""; min = "1"; max = "1"; chance = "100"; dirty = false; status = "새 보상을 입력하세요."; rebuildWidgets(); }
    /**
     * Amounts must be whole numbers from 0 to the per-type limit with min ≤ max, and the chance is
     * a percentage from 0 to 100. Failures in parsing or range fall through to the catch, which
     * shows these bounds.
     */
    private boolean saveRule() { capture(); try { int lo = Integer.parseInt(min), hi = Integer.parseInt(max); double odds = Double.parseDouble(chance); int limit = LibraryMonsterRewards.limit(type); if (lo < 0 || hi < lo || hi > limit || !Double.isFinite(odds) || odds < 0 || odds > 100) throw new IllegalArgumentException(); if (!type.equals("xp") && target.isEmpty()) { status = "목록에서 보상 대상을 선택하세요."; return false; }
        // The cap of 64 applies only when adding a rule, so an existing rule can still be edited
        // once the list is full.
        if (type.equals("currency") && !currencies.has(target)) { status = "등록된 화폐를 선택하세요."; return false; } if (selected < 0 && rules.size() >= 64) { status = "최대 64개 보상을 등록할 수 있습니다."; return false; }
        JsonObject r = new JsonObject(); r.addProperty("type", type); r.addProperty("min", lo); r.addProperty("max", hi); r.addProperty("chance", odds); if (type.equals("item")) r.addProperty("item", target); if (type.equals("currency")) r.addProperty("currency", target);
        // A new rule becomes the selection, and the list scrolls so it shows in the last visible
        // row. For example, with 12 rules and 9 rows, selected is 11 and offset becomes 3.
        if (selected >= 0) rules.set(selected, r); else { rules.add(r); selected = rules.size() - 1; offset = Math.max(0, selected - rows() + 1); } dirty = false; status = "등록됨. 아래 적용 후 제작기에서도 저장하세요."; return true; }
        catch (Exception e) { status = "정수 0~" + LibraryMonsterRewards.limit(type) + ", 최소≤최대, 확률 0~100을 입력하세요."; return false; } }
    /**
     * Loading a row replaces all form fields from the stored JSON. For an xp rule, the target is
     * read from the currency key, which falls back to empty.
     */
    private void select(int i) { if (dirty) { status = "작성 중입니다. 추가/수정 또는 새 보상을 눌러주세요."; return; } if (!rules.get(i).isJsonObject()) return; selected = i; JsonObject r = rules.get(i).getAsJsonObject(); type = LibraryMonsterRewards.text(r, "type", "item"); target = LibraryMonsterRewards.text(r, type.equals("item") ? "item" : "currency", ""); min = "" + LibraryMonsterRewards.minimum(r, type); max = "" + LibraryMonsterRewards.maximum(r, type); chance = "" + LibraryMonsterRewards.chance(r); rebuildWidgets(); }
    @Override public void render(GuiGraphics g, int mx, int my, float pt) {
        g.fill(0, 0, width, height, 0xF0181818); g.drawCenteredString(font, trialMode ? LibraryText.literal("시련 클리어 보상") : title, width/2, 16, 0xFFFF55);
        // The offset is clamped on every frame, because deleting rules can leave it past the end.
        // Entries that are not JSON objects leave an empty slot in the list.
        offset = Math.min(offset, Math.max(0, rules.size() - rows())); for (int r = 0; r < rows() && offset + r < rules.size(); r++) { int i = offset + r, y = 74 + r*24; if (!rules.get(i).isJsonObject()) continue; JsonObject o = rules.get(i).getAsJsonObject(); String t = LibraryMonsterRewards.text(o,"type","item"); String label = t.equals("xp") ? "경험치" : LibraryMonsterRewards.text(o, t.equals("item") ? "item" : "currency", ""); g.fill(x(), y, x()+lw(), y+22, i==selected ? 0xFF666600 : 0xFF303030); g.drawString(font, font.plainSubstrByWidth(label, lw()-8), x()+4, y+2, 0xFFFFFF, false); g.drawString(font, "" + LibraryMonsterRewards.minimum(o,t) + "~" + LibraryMonsterRewards.maximum(o,t) + " / " + LibraryMonsterRewards.chance(o) + "%", x()+4, y+12, 0xAAAAAA, false); }
        g.drawString(font, name() + " 대상", rx(), 73, 0xDDDDDD, false); g.drawString(font, "최소 수량", rx(), 119, 0xDDDDDD, false); g.drawString(font, "최대 수량", rx() + rw()/2 + 4, 119, 0xDDDDDD, false); g.drawString(font, "독립 지급 확률 (%)", rx(), 167, 0xDDDDDD, false);
        if (height > 330) { g.drawString(font, trialMode ? "참여자는 시작 시 기록 / 클리어 시 근처에 있어야 지급" : "화폐: 플레이어 처치자에게 지급", rx(), 254, 0xAAAAAA, false); g.drawString(font, trialMode ? "시련 제작기에서 참여자별/공동 지급을 선택하세요." : "경험치 설정 시 기본 경험치를 대체", rx(), 268, 0xAAAAAA, false); }
        g.drawString(font, font.plainSubstrByWidth(status, w()), x(), height-48, 0xFFFF55, false); for (Renderable r : renderables) r.render(g, mx, my, pt); }
    /**
     * The row index comes from the vertical offset. For example, a click at y = 130 gives (130 -
     * 74) / 24 = 2, which is the row at offset + 2. Clicks below the last rule fall through to the
     * widgets.
     */
    @Override public boolean mouseClicked(double mx, double my, int b) { if (b == 0 && mx >= x() && mx < x()+lw() && my >= 74 && my < 74 + rows()*24) { int i = offset + (int) (my - 74) / 24; if (i < rules.size()) { select(i); return true; } } return super.mouseClicked(mx, my, b); }
    /**
     * Scrolling up, with a positive sy, moves the list back one row at a time. The offset is kept
     * between 0 and the last full page.
     */
    @Override public boolean mouseScrolled(double mx, double my, double sx, double sy) { offset = Math.clamp(offset - (int) Math.signum(sy), 0, Math.max(0, rules.size() - rows())); return true; }
    @Override public void onClose() { minecraft.setScreen(parent); }
    @Override public boolean isPauseScreen() { return false; }
}
