/*
 * Edits one item's melee balance rule inside a shared balance JSON. Seven text fields map by index
 * to LibraryLrMeleeBalance.KEYS and are read from and written to root's "entries" object under
 * key. Saving or restoring rewrites that entry in place, then persist pushes the whole root to the
 * client config, sends it to the server and calls applyAll. Closing returns to the parent screen.
 */
package net.mcreator.akashiclibrary.client.balance;

import com.google.gson.JsonObject;

import net.mcreator.akashiclibrary.balance.LibraryItemBalanceConfig;
import net.mcreator.akashiclibrary.integration.LibraryLrMeleeBalance;
import net.mcreator.akashiclibrary.network.LibrarySaveItemBalancePayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryLrMeleeScreen extends Screen {
    private final Screen parent;
    private final JsonObject root;
    private final String key;
    private final String name;
    /**
     * Index i here, in labels and in LibraryLrMeleeBalance.KEYS must name the same setting; save
     * checks indices 2 and 5, the two ranges, separately.
     */
    private final EditBox[] fields = new EditBox[7];
    private final String[] labels = {"기본 피해 (맨손 1 포함)", "좌클릭 피해 배율 (1=원본)", "좌클릭 사거리 (블록)", "좌클릭 쿨다운 (초)", "우클릭 피해 배율 (1=원본)", "우클릭 사거리 (블록)", "우클릭 쿨다운 (초)"};
    private String message = "";

    public LibraryLrMeleeScreen(Screen parent, JsonObject root, String key, String name) {
        super(LibraryText.literal("근접 공격 설정"));
        this.parent = parent;
        this.root = root;
        this.key = key;
        this.name = name;
    }

    protected void init() {
        // The panel is at most 440 wide, with at least 10 px left at each side, and is centred;
        // its top never goes above 4. For example, a 300x400 window gives w=280, l=10, t=35, so
        // field 3 sits at y=35+56+84=175. render repeats this arithmetic.
        int w = Math.min(440, this.width - 20), l = (this.width - w) / 2, t = Math.max(4, (this.height - 330) / 2);
        // Requires root to hold an "entries" object. A key with no rule is read as an empty rule,
        // so its fields start blank.
        JsonObject es = root.getAsJsonObject("entries");
        JsonObject r = es.has(key) ? es.getAsJsonObject(key) : new JsonObject();
        for (int i = 0; i < 7; i++) {
            // Keep typed values when the screen is re-initialised
            String draft = fields[i] == null ? (r.has(LibraryLrMeleeBalance.KEYS[i]) ? r.get(LibraryLrMeleeBalance.KEYS[i]).getAsString() : "") : fields[i].getValue();
            fields[i] = new EditBox(this.font, l + w - 130, t + 56 + i * 28, 125, 18, LibraryText.literal(labels[i]));
            fields[i].setHint(LibraryText.literal("빈칸 = 원본"));
            fields[i].setValue(draft);
            this.addRenderableWidget(fields[i]);
        }
        this.addRenderableWidget(Button.builder(LibraryText.literal("뒤로"), button -> this.onClose()).bounds(l, t + 302, 85, 20).build());
        // Removes only the melee keys, so other properties in the same entry survive; the entry
        // itself goes only when nothing is left.
        this.addRenderableWidget(Button.builder(LibraryText.literal("원본 복원"), button -> {
            if (es.has(key)) {
                JsonObject rule = es.getAsJsonObject(key);
                for (String k : LibraryLrMeleeBalance.KEYS) rule.remove(k);
                if (rule.isEmpty()) es.remove(key);
            }
            for (EditBox f : fields) f.setValue("");
            persist();
            message = "원본 복원. 무기를 다른 슬롯으로 옮겼다 드세요.";
        }).bounds(l + 95, t + 302, 105, 20).build());
        this.addRenderableWidget(Button.builder(LibraryText.literal("저장 및 적용"), button -> save()).bounds(l + w - 130, t + 302, 130, 20).build());
    }

    private void save() {
        try {
            JsonObject es = root.getAsJsonObject("entries");
            // Works on a copy, so a bad value part-way through leaves root untouched; the copy
            // replaces the entry only after all seven fields pass.
            JsonObject rule = es.has(key) ? es.getAsJsonObject(key).deepCopy() : new JsonObject();
            for (int i = 0; i < 7; i++) {
                String k = LibraryLrMeleeBalance.KEYS[i];
                String text = fields[i].getValue().trim();
                // Removing first makes a cleared field drop the key, so the original value returns
                // instead of the old number.
                rule.remove(k);
                if (!text.isEmpty()) {
                    double v = Double.parseDouble(text);
                    // Each value must be finite and within 0..1000000, and the two range fields (2
                    // and 5) must also be within 0.1..128. For example, "200" in field 5 throws
                    // here and nothing is saved.
                    if (!Double.isFinite(v) || v < 0 || v > 1_000_000 || ((i == 2 || i == 5) && (v < 0.1 || v > 128))) throw new IllegalArgumentException();
                    rule.addProperty(k, v);
                }
            }
            if (rule.isEmpty()) es.remove(key); else es.add(key, rule);
            persist();
            message = "저장했습니다. 무기를 다른 슬롯으로 옮겼다 드세요.";
        } catch (Exception e) {
            message = "숫자만 입력: 사거리 0.1~128 / 그 외 0~1000000";
        }
    }

    private void persist() {
        // Order: the local config is updated, the same JSON goes to the server, then applyAll
        // runs.
        LibraryItemBalanceConfig.replaceClient(root.toString());
        PacketDistributor.sendToServer(new LibrarySaveItemBalancePayload(root.toString()));
        LibraryLrMeleeBalance.applyAll();
    }

    public void render(GuiGraphics g, int mx, int my, float pt) {
        g.fill(0, 0, this.width, this.height, 0xF0181818);
        int w = Math.min(440, this.width - 20), l = (this.width - w) / 2, t = Math.max(4, (this.height - 330) / 2);
        g.drawCenteredString(this.font, "LesRaisins 근접 공격 설정", this.width / 2, t + 7, 0xFFFFFF55);
        g.drawCenteredString(this.font, this.font.plainSubstrByWidth(name, w - 10), this.width / 2, t + 25, 0xFFFFFFFF);
        // Labels sit 5 px below each box's top (61 vs 56).
        for (int i = 0; i < 7; i++) g.drawString(this.font, labels[i], l, t + 61 + i * 28, 0xFFDDDDDD, false);
        g.drawString(this.font, "배율은 기존 좌/우 배율에 곱합니다. 버프·모션은 유지합니다.", l, t + 259, 0xFFAAAAAA, false);
        g.drawString(this.font, "쿨다운은 0.05초 단위, 최소 타격 지연+1틱입니다.", l, t + 273, 0xFFAAAAAA, false);
        g.drawString(this.font, message, l, t + 287, 0xFFFFFF55, false);
        for (Renderable renderable : this.renderables) renderable.render(g, mx, my, pt);
    }

    public void onClose() { this.minecraft.setScreen(parent); }
    public boolean isPauseScreen() { return false; }
}
