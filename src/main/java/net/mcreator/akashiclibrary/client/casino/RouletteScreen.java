/*
 * Runs the client side of an American roulette table and draws it on a fixed 720×440 canvas that
 * is scaled to fit the window. Each server JSON message goes through receive, which opens the
 * screen or refreshes the open one. A message carrying a result records the tick when the spin
 * starts, and tick, drawWheel and drawWin all time their sounds and animation from it. The player
 * picks a bet with the buttons, and request sends the stake and the server's nonce. The pending,
 * spinning and wait flags lock input until the server answers, the animation ends and any
 * countdown reaches zero.
 */
package net.mcreator.akashiclibrary.client.casino;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.math.Axis;

import net.mcreator.akashiclibrary.casino.RouletteRules;
import net.mcreator.akashiclibrary.casino.SlotPayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

/** 아메리칸 룰렛 — 0/00, 38칸 배당 및 회전 휠 연출. */
public final class RouletteScreen extends Screen {
    private static final int W = 720, H = 440, SPIN_TICKS = 160;
    private JsonObject data;
    private float scale;
    /**
     * start begins at -1000 so that age - start is at least 1000 and spinning() stays false until
     * a first result arrives; a negative start also means no spin has happened yet. bet is -1
     * while nothing is chosen.
     */
    private int left, top, age, start = -1000, wait, bet = -1, result, placedBet;
    private boolean pending;
    private EditBox cost;
    private String stakeText = "100", message = "", error = "";

    public RouletteScreen(JsonObject d) {
        super(LibraryText.literal("GOLDEN CROWN · ROULETTE"));
        data = d;
        wait = d.get("wait").getAsInt();
        message = d.get("message").getAsString();
    }

    /**
     * Parses the server JSON, then refreshes the open roulette screen in place or opens a new one.
     */
    public static void receive(String json) {
        var mc = Minecraft.getInstance();
        var d = JsonParser.parseString(json).getAsJsonObject();
        if (mc.screen instanceof RouletteScreen s) s.update(d);
        else mc.setScreen(new RouletteScreen(d));
    }

    /**
     * Any server reply clears pending. When the reply has a result, setting start to the current
     * age starts the 160-tick spin. The rebuild re-evaluates which widgets are enabled.
     */
    private void update(JsonObject d) {
        data = d;
        pending = false;
        message = d.get("message").getAsString();
        wait = d.get("wait").getAsInt();
        if (d.has("result")) {
            result = d.get("result").getAsInt();
            start = age;
        }
        rebuild();
    }

    private boolean spinning() {
        return age - start < SPIN_TICKS;
    }

    @Override
    protected void init() {
        // Fits the virtual canvas into the window without distortion. For example, 1440×900 gives
        // scale min(2, 2.045) = 2, left 0 and top (900 - 880) / 2 = 10.
        scale = Math.min(width / (float) W, height / (float) H);
        left = (int) ((width - W * scale) / 2);
        top = (int) ((height - H * scale) / 2);
        rebuild();
    }

    /**
     * All buttons are 20 units high and positioned in canvas coordinates, because render and the
     * mouse overrides map between canvas and window space.
     */
    private Button button(String s, int x, int y, int w, Runnable r) {
        var b = Button.builder(LibraryText.literal(s), v -> r.run())
            .bounds(x, y, w, 20).build();
        addRenderableWidget(b);
        return b;
    }

    /**
     * Bets cannot change while a request is in flight or the wheel is turning, so placedBet stays
     * valid for the running animation.
     */
    private void choose(int n) {
        if (!pending && !spinning()) {
            bet = n;
            rebuild();
        }
    }

    private void request() {
        // The nonce from the last server message is echoed back unchanged.
        if (pending || bet < 0 || wait > 0 || spinning())
            return;
        var q = new JsonObject();
        q.add("nonce", data.get("nonce"));
        // A non-numeric stake throws NumberFormatException and an out-of-range one throws
        // IllegalArgumentException. The same catch handles both and shows the range message. The
        // gold check returns early with its own message instead.
        try {
            int n = Integer.parseInt(stakeText);
            if (n < 1 || n > 1_000_000)
                throw new IllegalArgumentException();
            if (n > data.get("gold").getAsLong()) {
                error = "골드가 부족합니다.";
                return;
            }
            q.addProperty("stake", n);
        } catch (Exception e) {
            error = "베팅 금액: 1~1,000,000 정수";
            return;
        }
        error = "";
        q.addProperty("bet", bet);
        // placedBet keeps the bet that was sent, and the spin text, sounds and win check all use
        // it.
        placedBet = bet;
        pending = true;
        PacketDistributor.sendToServer(new SlotPayload("roulette_spin", q.toString()));
        rebuild();
    }

    private void rebuild() {
        // Widgets are recreated from scratch each time, so their enabled state and the edit box
        // text come from the fields. stakeText keeps typed input across rebuilds.
        clearWidgets();
        button("닫기", 640, 409, 60, this::onClose);
        button("0", 366, 87, 150, () -> choose(0));
        button("00", 526, 87, 150, () -> choose(37));
        for (int col = 0; col < 12; col++)
            for (int row = 0; row < 3; row++) {
                // Lays out three rows with the highest number of each column on top. Column 0
                // gives 3, 2, 1 from the top down, and column 11 gives 36, 35, 34.
                int n = col * 3 + 3 - row;
                button(Integer.toString(n), 366 + col * 26, 116 + row * 24, 25, () -> choose(n));
            }
        for (int i = 0; i < 3; i++) {
            int n = 44 + i;
            button(RouletteRules.label(n), 366 + i * 106, 193, 100, () -> choose(n));
        }
        for (int i = 0; i < 6; i++) {
            int n = 38 + i;
            button(RouletteRules.label(n), 366 + (i % 3) * 106, 222 + (i / 3) * 25, 100, () -> choose(n));
        }
        for (int i = 0; i < 3; i++) {
            int n = 47 + i;
            button(RouletteRules.label(n), 366 + i * 106, 276, 100, () -> choose(n));
        }

        cost = new EditBox(font, 423, 350, 130, 22, LibraryText.literal("베팅 골드"));
        // Seven characters is enough for the largest allowed stake, 1000000.
        cost.setMaxLength(7);
        cost.setValue(stakeText);
        cost.setResponder(v -> {
            stakeText = v;
            error = "";
        });
        cost.setEditable(!pending && !spinning() && wait <= 0);
        addRenderableWidget(cost);
        var spin = button("베팅 시작", 565, 351, 110, this::request);
        spin.active = bet >= 0 && !pending && !spinning() && wait <= 0;
    }

    @Override
    public void tick() {
        age++;
        // Rebuilds only on the tick the countdown reaches zero, which re-enables the stake box and
        // spin button.
        if (wait > 0 && --wait == 0)
            rebuild();
        int spinTime = age - start;
        if (start >= 0 && spinning() && spinTime > 12) {
            // Clicks slow down as the wheel decelerates: every 3 ticks before tick 80, every 6
            // before tick 125, then every 10. Pitch rises from 0.7 toward 1.2.
            int interval = spinTime < 80 ? 3 : spinTime < 125 ? 6 : 10;
            if (spinTime % interval == 0)
                minecraft.getSoundManager().play(SimpleSoundInstance.forUI(
                    SoundEvents.UI_BUTTON_CLICK.value(), 0.7F + spinTime / (float) SPIN_TICKS * 0.5F, 0.22F));
        }
        // The spin ends here. A level-up sound plays on a win and a click otherwise, and the
        // rebuild unlocks the controls now that spinning() is false.
        if (spinTime == SPIN_TICKS) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(
                RouletteRules.wins(placedBet, result) ? SoundEvents.PLAYER_LEVELUP : SoundEvents.UI_BUTTON_CLICK.value(), 1.0F));
            rebuild();
        }
        // A win adds two rising chimes, 8 and 16 ticks after the spin ends.
        if (start >= 0 && RouletteRules.wins(placedBet, result)
            && (spinTime == SPIN_TICKS + 8 || spinTime == SPIN_TICKS + 16))
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(
                SoundEvents.PLAYER_LEVELUP, spinTime == SPIN_TICKS + 8 ? 1.25F : 1.5F, 0.45F));
    }

    @Override public boolean isPauseScreen() { return false; }
    /**
     * Empty, because render paints its own full-screen dim layer.
     */
    @Override public void renderBackground(GuiGraphics g, int x, int y, float p) {}

    private void text(GuiGraphics g, String s, int x, int y, int color) {
        g.drawString(font, s, x, y, color, false);
    }

    private void circle(GuiGraphics g, int x, int y, int radius, int color) {
        for (int dy = -radius; dy <= radius; dy++) {
            // Draws the disc as one-pixel horizontal spans. For example, radius 5 at dy = 3 gives
            // dx = 4, a span from x - 4 to x + 4.
            int dx = (int) Math.sqrt(radius * radius - dy * dy);
            g.fill(x - dx, y + dy, x + dx + 1, y + dy + 1, color);
        }
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partial) {
        g.fill(0, 0, width, height, 0xDA080B09);
        g.pose().pushPose();
        g.pose().translate(left, top, 0);
        // Everything after this line is drawn in canvas units inside the scaled pose.
        g.pose().scale(scale, scale, 1);
        g.fill(6, 6, W - 6, H - 6, 0xFFB58B37);
        g.fill(10, 10, W - 10, H - 10, 0xFF073D2D);
        g.fill(15, 15, W - 15, 45, 0xFF291811);
        text(g, "GOLDEN CROWN  ·  AMERICAN ROULETTE", 211, 25, 0xFFDF89);
        text(g, "보유 골드: " + (spinning() ? "정산 중…" : data.get("gold").getAsString() + " G"), 26, 58, 0xFFDF89);
        text(g, "0 / 00 / 1~36 · 각 칸 1/38", 374, 58, 0xD9E8DD);
        drawWheel(g, partial);

        text(g, "선택: " + RouletteRules.label(bet) + (bet >= 0 ? " · 원금 포함 " + RouletteRules.multiplier(bet) + "배" : ""),
            366, 311, 0xFFDF89);
        text(g, "숫자 36배 / 색·홀짝·절반 2배 / 구간·열 3배", 365, 331, 0xC4D9CA);
        for (int col = 0; col < 12; col++) for (int row = 0; row < 3; row++) {
            int n = col * 3 + 3 - row, x = 366 + col * 26, y = 116 + row * 24;
            int color = RouletteRules.red(n) ? 0xFFE33F4D : 0xFF141414;
            g.fill(x + 2, y + 1, x + 22, y + 3, color);
        }

        text(g, "베팅 골드", 365, 357, 0xFFDF89);
        text(g, spinning() ? "회전 중… 베팅: " + RouletteRules.label(placedBet) : font.plainSubstrByWidth(error.isEmpty() ? message : error, 655),
            28, 385, 0xFFDD99);
        // The mouse position is converted to canvas space so that button hover works under the
        // scaled pose. The colour strips and selection outlines come after this call so they sit
        // on top of the buttons.
        super.render(g, (int) ((mx - left) / scale), (int) ((my - top) / scale), partial);
        for (int col = 0; col < 12; col++) for (int row = 0; row < 3; row++) {
            int n = col * 3 + 3 - row, x = 366 + col * 26, y = 116 + row * 24;
            g.fill(x + 2, y + 2, x + 23, y + 4,
                RouletteRules.red(n) ? 0xFFFF4559 : 0xFF0D0D0D);
            if (n == bet) g.renderOutline(x, y, 25, 20, 0xFFFFFF66);
        }
        if (bet == 0 || bet == 37)
            g.renderOutline(bet == 0 ? 366 : 526, 87, 150, 20, 0xFFFFFF66);

        drawWin(g, partial);
        g.pose().popPose();
    }

    private void drawWheel(GuiGraphics g, float partial) {
        int cx = 180, cy = 219;
        circle(g, cx, cy, 155, 0xFF3F1C10);
        circle(g, cx, cy, 146, 0xFFAA6D2C);
        circle(g, cx, cy, 137, 0xFFE0B957);
        circle(g, cx, cy, 131, 0xFF27140C);
        // t is spin progress clamped to 0..1. partial smooths motion between ticks.
        double t = Math.max(0, Math.min(1, (age - start + partial) / (double) SPIN_TICKS));
        int index = 0;
        // Finds the wheel slot holding the result. If none matches, index stays 0.
        for (int i = 0; i < 38; i++) if (RouletteRules.WHEEL[i] == result) index = i;
        // Pockets are drawn above the centre, at negative y, so this angle ends the spin with the
        // result pocket at the top.
        double finalAngle = -index * 360.0 / 38.0;
        // Before any spin, the wheel idles at 0.08 degrees per tick. During a spin it eases out
        // cubically from three extra turns behind. At t = 0.5 it is 1080 × 0.125 = 135 degrees
        // short of the final angle.
        double angle = start < 0 ? age * 0.08 : finalAngle - 1080.0 * Math.pow(1 - t, 3);
        for (int i = 0; i < 38; i++) {
            int n = RouletteRules.WHEEL[i];
            g.pose().pushPose();
            g.pose().translate(cx, cy, 0);
            g.pose().mulPose(Axis.ZP.rotationDegrees((float) (angle + i * 360.0 / 38.0)));
            int color = n == 0 || n == 37 ? 0xFF087A49 : RouletteRules.red(n) ? 0xFFA60E29 : 0xFF17151A;
            g.fill(-10, -130, 10, -91, 0xFFCFAC54);
            g.fill(-9, -129, 9, -94, color);
            g.pose().scale(0.85f, 0.85f, 1);
            String s = RouletteRules.number(n);
            g.drawString(font, s, -font.width(s) / 2, -145, 0xFFFFFF, false);
            g.pose().popPose();
        }
        circle(g, cx, cy, 89, 0xFFD1A345);
        circle(g, cx, cy, 84, 0xFF6F3017);
        circle(g, cx, cy, 31, 0xFFE5BE63);
        circle(g, cx, cy, 23, 0xFF9F7428);
        circle(g, cx, cy, 12, 0xFFFFE8A2);

        if (start >= 0) {
            // Draws six fading ghost positions, each 0.004 of progress behind, then the ball
            // itself at trail 0. Ghost alpha falls from 79 at trail 1 to 24 at trail 6.
            for (int trail = 6; trail >= 0; trail--) {
                double bt = Math.max(0, t - trail * 0.004);
                // The ball's angle falls to 0 as bt reaches 1. Because 90 is subtracted, it stops
                // at the top, over the result pocket.
                double ba = 2520.0 * Math.pow(1 - bt, 2.35);
                double settle = Math.max(0, Math.min(1, (bt - 0.64) / 0.36));
                // During the first 9% the ball drops from radius 179 to 138 with ease-out. After
                // progress 0.64 it settles from 138 to 109. The sine term adds bounces that vanish
                // at both ends of the settle.
                double radius = bt < 0.09 ? 179 - 41 * (1 - Math.pow(1 - bt / 0.09, 2))
                    : 138 - 29 * settle;
                radius += Math.sin(settle * Math.PI * 7) * 8 * Math.sin(settle * Math.PI);
                double br = Math.toRadians(ba - 90);
                int bx = cx + (int) (Math.cos(br) * radius);
                int by = cy + (int) (Math.sin(br) * radius);
                if (trail > 0) {
                    if (spinning()) circle(g, bx, by, 2, ((90 - trail * 11) << 24) | 0xFFE9B1);
                } else {
                    circle(g, bx + 2, by + 3, 5, 0x77000000);
                    circle(g, bx, by, 5, 0xFFD5D3BC);
                    circle(g, bx - 1, by - 1, 3, 0xFFFFFFFF);
                }
            }
        }
        text(g, spinning() ? (t < 0.1 ? "BALL LAUNCH" : t < 0.65 ? "SPINNING" : "FINAL BOUNCE")
            : (start < 0 ? "PLACE YOUR BET" : "RESULT  " + RouletteRules.number(result)), 123, 78, 0xFFEEAB);
    }

    private void drawWin(GuiGraphics g, float partial) {
        if (start < 0 || spinning() || !RouletteRules.wins(placedBet, result)) return;
        // Counts seconds since the spin ended, at 20 ticks per second. The overlay lasts 4.5
        // seconds.
        double seconds = (age - start - SPIN_TICKS + partial) / 20.0;
        if (seconds > 4.5) return;
        // Fades in over 0.25 seconds and out over the last 0.5. For example, at 0.1 seconds alpha
        // is 255 × 0.4 = 102.
        int alpha = (int) (255 * Math.min(1, seconds * 4) * Math.min(1, (4.5 - seconds) * 2));
        g.pose().pushPose();
        // Lifting z by 250 draws the overlay above the buttons.
        g.pose().translate(0, 0, 250);
        g.renderOutline(17, 47, W - 34, H - 87, (alpha << 24) | 0xFFCF48);
        for (int i = 0; i < 65; i++) {
            // Stepping the angle by about 2.4 radians scatters the 65 sparks evenly. Speeds range
            // from 35 to 99 units per second, and the quadratic y term pulls them downward like
            // gravity. Sparks outside the wheel panel are skipped.
            double angle = i * 2.39996;
            double speed = 35 + (i % 9) * 8;
            int x = 180 + (int) (Math.cos(angle) * speed * seconds);
            int y = 205 + (int) (Math.sin(angle) * speed * seconds + 28 * seconds * seconds);
            if (x > 23 && x < 345 && y > 91 && y < 373)
                g.fill(x, y, x + 2 + (i % 3), y + 4, (alpha << 24) | (i % 3 == 0 ? 0xFFF4BF : 0xFFC52E));
        }
        g.fill(75, 185, 285, 246, 0xE0251905);
        g.renderOutline(75, 185, 210, 61, (alpha << 24) | 0xFFD450);
        g.pose().pushPose();
        g.pose().translate(180, 195, 0);
        // The title starts at 1.85× and shrinks quickly toward 1.65×.
        float zoom = 1.65F + (float) (0.2 * Math.exp(-seconds * 4));
        g.pose().scale(zoom, zoom, 1);
        String title = "당첨!";
        g.drawString(font, title, -font.width(title) / 2, 0, 0xFFFFDC65, false);
        g.pose().popPose();
        String label = "WIN · " + RouletteRules.number(result);
        text(g, label, 180 - font.width(label) / 2, 226, 0xFFE7AA);
        g.pose().popPose();
    }

    @Override public boolean mouseClicked(double x, double y, int b) {
        // Converts window coordinates to canvas units so the clicks reach the widgets laid out in
        // canvas space.
        return super.mouseClicked((x - left) / scale, (y - top) / scale, b);
    }

    @Override public boolean mouseReleased(double x, double y, int b) {
        return super.mouseReleased((x - left) / scale, (y - top) / scale, b);
    }

    @Override public boolean mouseDragged(double x, double y, int b, double dx, double dy) {
        // Drag deltas are also divided by scale so that drags inside widgets match canvas
        // distances.
        return super.mouseDragged((x - left) / scale, (y - top) / scale, b, dx / scale, dy / scale);
    }
}
