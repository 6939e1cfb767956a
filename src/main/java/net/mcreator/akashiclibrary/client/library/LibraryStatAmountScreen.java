/*
 * Modal screen that asks how many attribute points to put into one stat. It checks the number on
 * the client against remaining AP and LibraryBuildProtection, then sends a LibraryAddStatPayload
 * and returns to the parent screen. A rejected number keeps the screen open and shows the reason
 * under the buttons. Cancel and a successful submit both go back to the parent through onClose.
 */
package net.mcreator.akashiclibrary.client.library;

import java.util.Locale;

import net.mcreator.akashiclibrary.network.LibraryAddStatPayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryBuildProtection;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryStatAmountScreen extends Screen {
	/**
	 * error starts empty, so nothing is drawn under the buttons until a submit fails.
	 */
	private final Screen parent; private final String stat; private EditBox amount; private String error = "";

	public LibraryStatAmountScreen(Screen parent, String stat) {
		super(LibraryText.literal("스텟 일괄 투자 · " + stat.toUpperCase(Locale.ROOT)));
		this.parent = parent; this.stat = stat;
	}

	@Override protected void init() {
		int x = width / 2, y = height / 2;
		amount = new EditBox(font, x - 90, y - 20, 180, 20, LibraryText.literal("투자할 포인트"));
		// The filter admits only digits and at most 10 characters, so the value can still be empty
		// or larger than an int can hold; submit reports both through the parse failure.
		amount.setMaxLength(10); amount.setFilter(s -> s.matches("[0-9]*")); amount.setValue("1"); addRenderableWidget(amount); setInitialFocus(amount);
		addRenderableWidget(Button.builder(LibraryText.literal("투자"), b -> submit()).bounds(x - 90, y + 14, 85, 20).build());
		addRenderableWidget(Button.builder(LibraryText.literal("취소"), b -> onClose()).bounds(x + 5, y + 14, 85, 20).build());
	}

	private void submit() {
		int n; try { n = Integer.parseInt(amount.getValue()); } catch (NumberFormatException e) { error = "1 이상의 정수를 입력하세요."; return; }
		if (n <= 0) { error = "1 이상의 정수를 입력하세요."; return; }
		// These checks read the client's copies of the stats; for example, with 5 AP left, 6 is
		// refused here and 5 is sent.
		if (n > LibraryClientStats.getAvailablePoints()) { error = "남은 AP보다 많이 투자할 수 없습니다."; return; }
		if (!LibraryBuildProtection.permits(LibraryClientStats.lockedBuild, LibraryClientStats.investedStrength, LibraryClientStats.investedDexterity, LibraryClientStats.investedIntelligence, stat, n)) {
			error = "계열 보호: 현재 계열을 벗어나는 투자입니다."; return;
		}
		PacketDistributor.sendToServer(new LibraryAddStatPayload(stat, n)); onClose();
	}

	@Override public boolean keyPressed(int key, int scan, int modifiers) {
		// Enter or keypad Enter submits
		if (key == 257 || key == 335) { submit(); return true; }
		return super.keyPressed(key, scan, modifiers);
	}

	@Override public void onClose() { minecraft.setScreen(parent); }
	@Override public boolean isPauseScreen() { return false; }
	/**
	 * The empty override skips the default background; render paints its own translucent
	 * full-screen fill instead.
	 */
	@Override public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
	@Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		graphics.fill(0, 0, width, height, 0xE0101018);
		int cx = width / 2, cy = height / 2; graphics.drawCenteredString(font, title, cx, cy - 66, 0xFFDF89);
		graphics.drawCenteredString(font, "남은 AP: " + LibraryClientStats.getAvailablePoints(), cx, cy - 44, 0xFFFFFF);
		// Widgets draw after the backdrop and text so they sit on top, and the error line is drawn
		// after them.
		super.render(graphics, mouseX, mouseY, partialTick);
		graphics.drawCenteredString(font, error, cx, cy + 46, 0xFF9999);
	}
}
