/*
 * Shows a small dialog for editing two distances, the range at which a monster detects a player
 * and the range at which it gives up the chase, and hands the pair to a caller-supplied callback.
 * The text boxes start from the constructor values. The apply button validates both numbers before
 * calling the callback, and both apply and cancel return to the parent screen.
 */
package net.mcreator.akashiclibrary.client.content;

import java.util.function.BiConsumer;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The detection and abandon fields only seed the text boxes. After construction, the boxes hold
 * the live values.
 */
public final class LibraryMonsterRangeScreen extends Screen {
    private final Screen parent;
    private final BiConsumer<Double, Double> save;
    private double detection;
    private double abandon;
    private EditBox detectionBox;
    private EditBox abandonBox;
    private String error = "";
    public LibraryMonsterRangeScreen(Screen parent, double detection, double abandon, BiConsumer<Double, Double> save) {
        super(LibraryText.literal("감지 / 추적 거리"));
        this.parent = parent;
        this.detection = detection;
        this.abandon = abandon;
        this.save = save;
    }
    /**
     * init runs again whenever the widgets are rebuilt, for example on a window resize. Any text
     * already typed is read from the old boxes first and put back into the new ones, so a resize
     * does not reset the user's input.
     */
    @Override protected void init() {
        int x = width / 2 - 150;
        int y = height / 2 - 95;
        String typedDetection = detectionBox == null ? null : detectionBox.getValue();
        String typedAbandon = abandonBox == null ? null : abandonBox.getValue();
        detectionBox = field(x + 180, y + 38, detection);
        abandonBox = field(x + 180, y + 76, abandon);
        if (typedDetection != null) detectionBox.setValue(typedDetection);
        if (typedAbandon != null) abandonBox.setValue(typedAbandon);
        addRenderableWidget(Button.builder(LibraryText.literal("적용"), b -> {
            try {
                double d = Double.parseDouble(detectionBox.getValue());
                double a = Double.parseDouble(abandonBox.getValue());
                // Both values must be finite, detection must be at least 1, and abandon must lie
                // between detection and 128. For example, 16 and 32 pass, but 40 and 20 fail
                // because abandon is below detection. Non-numeric text makes parseDouble throw,
                // and the catch below handles it the same way.
                if (!Double.isFinite(d) || !Double.isFinite(a) || d < 1 || a < d || a > 128) throw new IllegalArgumentException();
                // The parent screen is shown only after the callback accepts the values. On any
                // failure the dialog stays open and displays the error text.
                save.accept(d, a);
                minecraft.setScreen(parent);
            } catch (Exception e) {
                error = "1~128 블록, 포기 거리는 감지 거리 이상";
            }
        }).bounds(x + 160, y + 157, 140, 20).build());
        addRenderableWidget(Button.builder(LibraryText.literal("취소"), b -> onClose()).bounds(x, y + 157, 140, 20).build());
    }
    private EditBox field(int x, int y, double value) {
        EditBox box = new EditBox(font, x, y, 120, 20, Component.empty());
        // The limit is set before setValue, so the EditBox cuts an initial value longer than eight
        // characters.
        box.setMaxLength(8);
        box.setValue(Double.toString(value));
        addRenderableWidget(box);
        return box;
    }
    @Override public void render(GuiGraphics g, int mx, int my, float pt) {
        int x = width / 2 - 150;
        int y = height / 2 - 95;
        g.fill(0, 0, width, height, 0xD0202020);
        g.drawCenteredString(font, title, width / 2, y, 0xFFFF55);
        g.drawString(font, "플레이어 감지 거리", x, y + 44, 0xFFFFFF);
        g.drawString(font, "추적 포기 거리", x, y + 82, 0xFFFFFF);
        g.drawString(font, "몬스터와 대상 사이의 거리 (블록)", x, y + 110, 0xAAAAAA);
        g.drawString(font, "시야를 오래 잃으면 거리 안에서도 추적을 멈춥니다.", x, y + 124, 0xAAAAAA);
        if (!error.isEmpty()) g.drawString(font, error, x, y + 141, 0xFF7777);
        // The dark backdrop is drawn by hand and the widgets are rendered afterwards, so buttons
        // and boxes sit on top of the fill and the labels.
        for (Renderable w : renderables) w.render(g, mx, my, pt);
    }
    @Override public void onClose() { minecraft.setScreen(parent); }
    @Override public boolean isPauseScreen() { return false; }
}
