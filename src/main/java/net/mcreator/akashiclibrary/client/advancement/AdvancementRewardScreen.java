/*
 * Shows the advancement reward totals and payout history that the server sends. Each init adds
 * three buttons and sends an AdvancementRewardsPayload with an empty string as its request. The
 * reply comes back through receive, and render shows a waiting line until it arrives. Two views,
 * totals ("rows") and per-advancement history ("history"), share one scroll offset. The offset
 * moves with the mouse wheel and is clamped in both render and mouseScrolled.
 */
package net.mcreator.akashiclibrary.client.advancement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.stream.StreamSupport;

import net.mcreator.akashiclibrary.advancement.AdvancementRewards;
import net.mcreator.akashiclibrary.network.AdvancementRewardsPayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class AdvancementRewardScreen extends Screen {
    private final Screen parent;
    /**
     * Null until the first reply. After that it holds "count", "rows" and "history".
     */
    private JsonObject data;
    private boolean history;
    private int offset;

    public AdvancementRewardScreen(Screen parent) {
        super(LibraryText.literal("도전과제 누적 스텟"));
        this.parent = parent;
    }

    /**
     * The reply is stored only if this screen is still the one open; otherwise it is dropped. A
     * new reply replaces the old data, which render picks up on its next frame.
     */
    public static void receive(String json) {
        if (Minecraft.getInstance().screen instanceof AdvancementRewardScreen screen) {
            screen.data = JsonParser.parseString(json).getAsJsonObject();
        }
    }

    /**
     * The panel is capped at 660x420 and keeps a 6-pixel margin on each side of smaller windows.
     */
    private int w() {
        return Math.min(660, this.width - 12);
    }

    private int h() {
        return Math.min(420, this.height - 12);
    }

    private int x() {
        return (this.width - this.w()) / 2;
    }

    private int y() {
        return (this.height - this.h()) / 2;
    }

    /**
     * Header and footer take 118 pixels. History rows are 33 tall (title plus bonus line) and
     * total rows are 18. Example: h = 420 gives 302 / 18 = 16 rows, or 302 / 33 = 9 in history
     * view. The minimum of 1 covers tiny windows.
     */
    private int rows() {
        int rowHeight = this.history ? 33 : 18;
        return Math.max(1, (this.h() - 118) / rowHeight);
    }

    @Override
    protected void init() {
        this.addRenderableWidget(Button.builder(LibraryText.literal("합계 / 지급 내역"), button -> {
            // The two lists differ in length, so switching views resets the scroll to the top.
            this.history = !this.history;
            this.offset = 0;
        }).bounds(this.x() + 10, this.y() + this.h() - 28, 120, 20).build());
        // Refresh keeps the current data, so the old values stay on screen until the reply
        // replaces them.
        this.addRenderableWidget(Button.builder(LibraryText.literal("새로고침"), button -> this.request())
                .bounds(this.x() + 138, this.y() + this.h() - 28, 85, 20).build());
        this.addRenderableWidget(Button.builder(LibraryText.literal("뒤로"), button -> this.onClose())
                .bounds(this.x() + this.w() - 80, this.y() + this.h() - 28, 70, 20).build());
        // A request goes out every time init runs, including re-inits after a window resize.
        this.request();
    }

    private void request() {
        PacketDistributor.sendToServer(new AdvancementRewardsPayload(""));
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void onClose() {
        this.minecraft.setScreen(this.parent);
    }

    private void line(GuiGraphics g, String value, int x, int y, int max, int color) {
        // Text is cut to max pixels, and a negative width becomes 0, which draws nothing.
        g.drawString(this.font, this.font.plainSubstrByWidth(value, Math.max(0, max)), x, y, color);
    }

    private String format(JsonObject row, String key) {
        // Each row's "percent" flag chooses how AdvancementRewards formats the value, and the
        // result is always prefixed with "+".
        return "+" + AdvancementRewards.format(row.get(key).getAsDouble(), row.get("percent").getAsBoolean());
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float dt) {
        int x = this.x();
        int y = this.y();
        int w = this.w();
        int h = this.h();
        g.fill(0, 0, this.width, this.height, 0xB0000000);
        g.fill(x, y, x + w, y + h, 0xFF202020);
        g.renderOutline(x, y, w, h, 0xFF888888);
        g.drawCenteredString(this.font, "도전과제 · 영구 누적 보상", this.width / 2, y + 12, 0xFFFFDD66);
        if (this.data == null) {
            this.line(g, "서버에서 보상을 확인하는 중…", x + 12, y + 36, w - 24, 0xFFBBBBBB);
        } else {
            this.line(g, "보상 받은 도전과제: " + this.data.get("count").getAsInt() + "개 · 사망/초기화와 별도 유지", x + 12, y + 32, w - 24, 0xFFBBBBBB);
            this.line(g, this.history ? "지급 당시 보상 내역 · 목록 위에서 휠 스크롤" : "도전과제 보상은 상한 없이 누적됩니다.", x + 12, y + 47, w - 24, 0xFFAAAAAA);
            JsonArray list = this.data.getAsJsonArray(this.history ? "history" : "rows");
            // The clamp is repeated here because a refresh, a view switch or a resize can shrink
            // the list or the row count. Example: 20 entries and 16 rows limit offset to 4.
            this.offset = Math.max(0, Math.min(this.offset, Math.max(0, list.size() - this.rows())));
            if (!this.history) {
                this.line(g, "보상", x + 12, y + 66, w / 2 - 24, 0xFFFFDD66);
                this.line(g, "획득 합계", x + w / 2, y + 66, w / 4 - 3, 0xFFFFDD66);
                this.line(g, "적용 보너스", x + w * 3 / 4, y + 66, w / 4 - 12, 0xFFFFDD66);
            }
            for (int i = 0; i < this.rows() && i + this.offset < list.size(); i++) {
                JsonObject row = list.get(i + this.offset).getAsJsonObject();
                int yy = y + 83 + i * (this.history ? 33 : 18);
                if (this.history) {
                    Component title;
                    try {
                        // Titles arrive as serialized component JSON. A parse exception or a null
                        // result falls back to the raw advancement id.
                        title = Component.Serializer.fromJson(row.get("title").getAsString(), this.minecraft.level.registryAccess());
                    } catch (Exception ex) {
                        title = LibraryText.literal(row.get("id").getAsString());
                    }
                    this.line(g, title == null ? row.get("id").getAsString() : title.getString(), x + 12, yy, w - 24, 0xFFFFDD66);
                    String text = String.join(" · ", StreamSupport.stream(row.getAsJsonArray("bonuses").spliterator(), false)
                            .map(JsonElement::getAsString).toList());
                    this.line(g, text, x + 12, yy + 12, w - 24, 0xFFBBBBBB);
                    // The hover band is 28 of the 33 row pixels, so the gap between rows shows no
                    // tooltip.
                    if (mx >= x + 12 && mx < x + w - 12 && my >= yy && my < yy + 28) {
                        g.renderTooltip(this.font, LibraryText.literal(row.get("id").getAsString()), mx, my);
                    }
                } else {
                    boolean available = row.get("available").getAsBoolean();
                    this.line(g, row.get("name").getAsString(), x + 12, yy, w / 2 - 24, 0xFFFFFFFF);
                    this.line(g, format(row, "earned"), x + w / 2, yy, w / 4 - 3, 0xFFBBBBBB);
                    // If the reward is not available, the applied column shows a red placeholder
                    // instead of a number.
                    this.line(g, available ? format(row, "applied") : "미지원", x + w * 3 / 4, yy, w / 4 - 12, available ? 0xFF88FF88 : 0xFFFF8888);
                }
            }
            this.line(g, "기본 스텟의 파생 효과는 별도 · 다른 보상/장비 능력치는 포함하지 않음", x + 12, y + h - 43, w - 24, 0xFF999999);
        }
        // Widgets are drawn after the panel so the buttons sit on top. super.render is not called,
        // so this loop is the only thing that draws them.
        for (Renderable widget : this.renderables) {
            widget.render(g, mx, my, dt);
        }
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double dx, double dy) {
        // Returning false before data arrives, or on a purely horizontal scroll, leaves the event
        // unhandled.
        if (this.data == null || dy == 0.0) {
            return false;
        }
        int max = Math.max(0, this.data.getAsJsonArray(this.history ? "history" : "rows").size() - this.rows());
        // Scrolling down (negative dy) moves forward one row, clamped to the same maximum that
        // render uses.
        this.offset = Math.max(0, Math.min(max, this.offset + (dy < 0.0 ? 1 : -1)));
        return true;
    }
}
