/*
 * Builds a merchant-invitation panel entirely from the JSON object it is given, reading the keys
 * "choices", "selected", "present", "pos" and "message". Each choice gets a button in a left
 * column, and the selected choice's name, requirement lines, readiness and the server message are
 * drawn on the right. Picking a choice updates the selected index and rebuilds every widget. Both
 * action buttons send a LibraryShopActionPayload carrying the selected index and the "pos" string,
 * and the game keeps running while the screen is open.
 */
package net.mcreator.akashiclibrary.client.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.mcreator.akashiclibrary.network.LibraryShopActionPayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryMerchantScreen extends Screen {
	private final JsonObject data;
	/**
	 * Index into the "choices" array. It starts from the optional "selected" key, or 0, and after
	 * that only the choice buttons change it.
	 */
	private int selected;
	private Button invite;

	public LibraryMerchantScreen(JsonObject data) {
		super(LibraryText.literal("상인 초대소"));
		this.data = data;
		selected = data.has("selected") ? data.get("selected").getAsInt() : 0;
	}

	private JsonObject choice() {
		return data.getAsJsonArray("choices").get(selected).getAsJsonObject();
	}

	@Override
	protected void init() {
		int x = width / 2;
		int y = height / 2;
		JsonArray choices = data.getAsJsonArray("choices");
		for (int i = 0; i < choices.size(); i++) {
			// A per-iteration copy of i, so each button's lambda captures its own index.
			int type = i;
			JsonObject c = choices.get(i).getAsJsonObject();
			addRenderableWidget(
					Button.builder(LibraryText.literal((i == selected ? "▶ " : "") + c.get("name").getAsString()), b -> {
						selected = type;
						// Re-runs init, which moves the marker arrow to the new choice and
						// recomputes invite.active from that choice's "ready" flag.
						rebuildWidgets();
					}).bounds(x - 170, y - 82 + i * 22, 110, 20).build());
		}
		invite = addRenderableWidget(Button.builder(
				LibraryText.literal(data.get("present").getAsBoolean() ? "입주 완료" : "선택한 상인 초대"),
				b -> send("INVITE")).bounds(x - 165, y + 80, 160, 20).build());
		// Invite is clickable only when the shown choice is ready and no merchant is present yet.
		// When one is present, the label also switches to the completed text.
		invite.active = choice().get("ready").getAsBoolean() && !data.get("present").getAsBoolean();
		addRenderableWidget(
				Button.builder(LibraryText.literal("조건 다시 확인"), b -> send("POST")).bounds(x + 5, y + 80, 160, 20)
						.build());
		addRenderableWidget(Button.builder(LibraryText.literal("닫기"), b -> onClose()).bounds(x - 50, y + 106, 100, 20)
				.build());
	}

	private void send(String action) {
		// The action name, the currently selected choice index and the "pos" string from the data
		// are all that is sent.
		PacketDistributor.sendToServer(
				new LibraryShopActionPayload(action, selected, data.get("pos").getAsString()));
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}

	@Override
	public void render(GuiGraphics g, int mx, int my, float pt) {
		int x = width / 2;
		int y = height / 2;
		g.fill(0, 0, width, height, 0xA0000000);
		g.fill(x - 180, y - 125, x + 180, y + 132, 0xFF202020);
		g.renderOutline(x - 180, y - 125, 360, 257, 0xFF888888);
		g.drawCenteredString(font, "상인 초대소 · 원하는 상인 선택", x, y - 110, 0xFFFFDD66);
		JsonObject c = choice();
		g.drawString(font, c.get("name").getAsString(), x - 45, y - 82, 0xFFFFDD66);
		int line = y - 61;
		for (JsonElement requirement : c.getAsJsonArray("requirements")) {
			g.drawString(font, requirement.getAsString(), x - 45, line, 0xFFFFFFFF);
			line += 17;
		}
		g.drawString(font, c.get("ready").getAsBoolean() ? "조건 충족 · 초대 가능" : "주변 시설 조건 부족", x - 45,
				y + 12, c.get("ready").getAsBoolean() ? 0xFF88FF88 : 0xFFFF8888);
		g.drawString(font, "반경 8블록 · 초대소당 1명", x - 45, y + 28, 0xFFAAAAAA);
		g.drawWordWrap(font, LibraryText.literal(data.get("message").getAsString()), x - 45, y + 44, 210,
				0xFFFFDD66);
		// Widgets are drawn by hand after the panel fills, so the buttons appear on top of the
		// dark background.
		for (Renderable widget : renderables)
			widget.render(g, mx, my, pt);
	}
}
