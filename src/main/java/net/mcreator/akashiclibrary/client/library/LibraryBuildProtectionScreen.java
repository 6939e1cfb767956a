/*
 * Shows the local player's directly invested STR, DEX and INT, the build they identify as, and
 * whether build protection is on, with a button to switch protection. Opening the screen asks the
 * server for a stats sync. Every figure comes from the static fields of LibraryClientStats, which
 * render reads afresh each frame, so the values change once the sync arrives. The toggle only
 * sends a request; its label and enabled state follow lockedBuild after the server's reply updates
 * it.
 */
package net.mcreator.akashiclibrary.client.library;

import java.util.Locale;

import net.mcreator.akashiclibrary.network.LibraryBuildLockPayload;
import net.mcreator.akashiclibrary.network.LibraryRequestStatsSyncPayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryBuildProtection;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryBuildProtectionScreen extends Screen {
    private final Screen parent;
    private Button toggle;

    public LibraryBuildProtectionScreen(Screen parent) {
        super(LibraryText.literal("계열 보호 · 투자 비율"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        PacketDistributor.sendToServer(new LibraryRequestStatsSyncPayload());
        // Sends true while protection is off (lockedBuild 0), asking the server to lock, and false
        // otherwise. The label starts empty because render sets it each frame.
        toggle = addRenderableWidget(Button.builder(Component.empty(), button -> PacketDistributor.sendToServer(
                new LibraryBuildLockPayload(LibraryClientStats.lockedBuild == 0)
        )).bounds(width / 2 - 100, height / 2 + 52, 200, 20).build());
        addRenderableWidget(Button.builder(LibraryText.literal("돌아가기"), button -> onClose())
                .bounds(width / 2 - 100, height / 2 + 78, 200, 20).build());
    }

    @Override
    public void onClose() {
        // Returns to the screen this one was opened from instead of closing the GUI.
        minecraft.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Left empty because render paints its own full-screen backdrop.
     */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xF0181818);
        int cx = width / 2;
        int cy = height / 2;
        int strength = LibraryClientStats.investedStrength;
        int dexterity = LibraryClientStats.investedDexterity;
        int intelligence = LibraryClientStats.investedIntelligence;
        int locked = LibraryClientStats.lockedBuild;
        // Summed as a long so that three large int values cannot overflow before the percentages
        // are taken.
        long total = (long) strength + dexterity + intelligence;

        graphics.drawCenteredString(font, title, cx, cy - 96, 0xFFDF89);
        graphics.drawCenteredString(font, "현재 계열: " + LibraryBuildProtection.name(LibraryBuildProtection.identify(strength, dexterity, intelligence)), cx, cy - 76, 0xFFFFFF);
        graphics.drawCenteredString(font, locked == 0
                ? "보호 OFF · 자유 투자"
                : "보호 ON · " + LibraryBuildProtection.name(locked), cx, cy - 60, 0x80FF80);
        String[] names = {"STR", "DEX", "INT"};
        int[] values = {strength, dexterity, intelligence};
        for (int index = 0; index < names.length; index++) {
            // A zero total prints 0.00% instead of dividing by zero. For 60/30/10 the lines read
            // 60.00%, 30.00% and 10.00%.
            graphics.drawCenteredString(font, String.format(Locale.ROOT, "%s: %d  (%.2f%%)",
                    names[index], values[index], total == 0 ? 0D : 100D * values[index] / total), cx, cy - 40 + index * 14, 0xFFFFFF);
        }
        graphics.drawCenteredString(font, "직접 투자만 계산 · 장비/도전과제 보너스 제외", cx, cy + 6, 0xBBBBBB);
        graphics.drawCenteredString(font, "총 100 이상 · 순수 70% / 혼합 두 스탯 각각 35%", cx, cy + 20, 0xBBBBBB);
        graphics.drawCenteredString(font, "ON: 계열 이탈 투자 차단 · 초기화 주문서 사용 시 OFF", cx, cy + 34, 0xBBBBBB);
        toggle.setMessage(LibraryText.literal(locked == 0 ? "계열 보호 켜기" : "계열 보호 끄기"));
        // Turning protection off is always allowed, but turning it on needs a recognised build:
        // identify returning 0 disables the button while unlocked.
        toggle.active = locked != 0 || LibraryBuildProtection.identify(strength, dexterity, intelligence) != 0;
        super.render(graphics, mouseX, mouseY, partialTick);
    }
}
