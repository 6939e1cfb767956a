/*
 * Client view of a gold vending machine whose state arrives from the server as JSON: 40 offers in
 * five rows of eight, the player's gold, a quote token, reroll state and refresh timing. Clicks
 * and a periodic poll send LibraryShopActionPayload actions that carry the position and the quote.
 * Each server reply comes back through update, which rebuilds the item grid and, after a buy, can
 * start a draw animation. A buy in row 3 takes the chosen slot. Any other row shows a reel of that
 * row's items, which tick advances and renderDraw paints over the grid until the server's reward
 * is revealed.
 */
package net.mcreator.akashiclibrary.client.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

import net.mcreator.akashiclibrary.network.LibraryShopActionPayload;
import net.mcreator.akashiclibrary.shop.LibraryVending;
import net.mcreator.akashiclibrary.shop.VendingDrawRules;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryVendingScreen extends Screen {
	private JsonObject data;
	/**
	 * Offer stacks indexed by row*8+col. Slots past the end of the server's offers list stay
	 * empty.
	 */
	private final ItemStack[] items = new ItemStack[40];
	/**
	 * Chosen slot index, or -1. Outside row 3, the reel and the highlight depend only on the row,
	 * selected/8.
	 */
	private int selected = -1;
	private int ticks;
	/**
	 * True from sending a buy or reroll until the next reply that is not refresh-only. It blocks
	 * further buys, rerolls and slot changes.
	 */
	private boolean pending;
	private boolean confirmReroll;
	private String message = "";

	private ItemStack reward = ItemStack.EMPTY;
	/**
	 * Copies of the selected row's non-empty items, captured at buy time, so later grid refreshes
	 * leave the spinning reel unchanged.
	 */
	private ItemStack[] reel = new ItemStack[0];
	/**
	 * -1 when no draw is shown, 0 to 59 while the reel spins, and 60 to 109 while the result is
	 * held. It resets to -1 at 110.
	 */
	private int drawTicks = -1;
	private int lastStep = -1;
	/**
	 * Set when a close is asked for while a buy is still pending, so the reply jumps straight to
	 * the result.
	 */
	private boolean skipRequested;
	private static final int REEL_DURATION = 60;
	private static final int RESULT_HOLD = 50;

	private static final int W = 600, H = 340;

	public LibraryVendingScreen(JsonObject data) {
		super(LibraryText.literal("골드 장비 자판기"));
		update(data);
	}

	public void update(JsonObject next) {
		// A changed quote means the offers were replaced, so the old slot choice is cleared along
		// with any armed reroll confirmation.
		if (data != null && !data.get("quote").equals(next.get("quote"))) {
			selected = -1;
			confirmReroll = false;
			message = "새 품목으로 갱신되었습니다. 다시 선택하세요.";
		}
		data = next;
		// Refresh-only replies just replace the data. Any other reply answers the last action, so
		// it ends pending and shows the server's message.
		if (!next.get("refreshOnly").getAsBoolean()) {
			boolean awaiting = pending;
			pending = false;
			message = next.get("message").getAsString();
			// The reward animates only if this client was waiting, so a drawReward in a reply it
			// did not ask for starts nothing.
			if (awaiting && next.has("drawReward")) {
				reward = LibraryVending.stack(next.get("drawReward").getAsString()).copyWithCount(1);
				drawTicks = 0;
				lastStep = -1;
				if (skipRequested)
					reveal();
			}
			skipRequested = false;
		}
		JsonArray offers = data.getAsJsonArray("offers");
		for (int i = 0; i < items.length; i++)
			items[i] = i < offers.size()
					? LibraryVending.stack(offers.get(i).getAsJsonObject().get("key").getAsString())
					: ItemStack.EMPTY;
	}

	private void request(boolean buy) {
		JsonObject req = new JsonObject();
		req.add("pos", data.get("pos"));
		req.add("quote", data.get("quote"));
		if (buy) {
			pending = true;
			skipRequested = false;
			message = "구매 처리 중…";
			// The row start is selected rounded down to a multiple of 8: selected 13 copies slots
			// 8 to 15, skipping empty ones.
			reel = Arrays.stream(items, (selected / 8) * 8, (selected / 8) * 8 + 8)
					.filter(stack -> !stack.isEmpty()).map(ItemStack::copy).toArray(ItemStack[]::new);
		}
		PacketDistributor.sendToServer(
				new LibraryShopActionPayload(buy ? "VM_BUY" : "VM_REFRESH", selected, req.toString()));
	}

	@Override
	public void tick() {
		// Every 100 ticks the client polls with a refresh, and the server's reply renews the data
		// shown.
		if (++ticks % 100 == 0)
			request(false);
		if (drawTicks >= 0) {
			if (drawTicks < REEL_DURATION) {
				// A click sound plays each time the reel's integer position changes, not on every
				// tick.
				int step = (int) VendingDrawRules.reelPosition(drawTicks);
				if (step != lastStep) {
					lastStep = step;
					sound(false);
				}
				// Reaching 60 reveals the reward. reveal also sets the counter to 60, so skipping
				// and the natural end meet in the same hold phase.
				if (++drawTicks == REEL_DURATION)
					reveal();
			} else if (++drawTicks >= REEL_DURATION + RESULT_HOLD) {
				drawTicks = -1;
				reward = ItemStack.EMPTY;
			}
		}
	}

	private void sound(boolean win) {
		if (minecraft != null)
			minecraft.getSoundManager().play(SimpleSoundInstance.forUI(
					win ? SoundEvents.PLAYER_LEVELUP : SoundEvents.EXPERIENCE_ORB_PICKUP, win ? 1.1F : 1.4F));
	}

	private void reveal() {
		drawTicks = REEL_DURATION;
		sound(true);
	}

	@Override
	public void onClose() {
		// A close first skips the spin, then dismisses the result. The screen itself closes only
		// when no draw and no request is in progress.
		if (drawTicks >= 0) {
			if (drawTicks < REEL_DURATION)
				reveal();
			else {
				drawTicks = -1;
				reward = ItemStack.EMPTY;
			}
			return;
		}
		// While a reply is awaited, the screen stays open, and the coming reply is shown directly
		// as a result.
		if (pending) {
			skipRequested = true;
			return;
		}
		super.onClose();
	}

	@Override
	public boolean keyPressed(int key, int scan, int modifiers) {
		// Key codes 256 and 32 are GLFW Escape and Space. They act as skip or dismiss only during
		// a draw or a pending request.
		if ((key == 256 || key == 32) && (drawTicks >= 0 || pending)) {
			onClose();
			return true;
		}
		return super.keyPressed(key, scan, modifiers);
	}

	public boolean isPauseScreen() {
		return false;
	}

	/**
	 * Callers only pass indices whose item is non-empty, and update fills items only below the
	 * offers size, so the lookup stays in range.
	 */
	private long cost(int index) {
		return data.getAsJsonArray("offers").get(index).getAsJsonObject().get("price").getAsLong();
	}

	private boolean canBuy() {
		return !pending && selected >= 0 && !items[selected].isEmpty() && data.get("gold").getAsLong() >= cost(selected);
	}

	private boolean canReroll() {
		// Needs the reroll not yet used, a personal job other than "none", at least 3000 gold, and
		// no request in flight.
		return !pending && !data.get("rerollUsed").getAsBoolean()
				&& !data.get("personalJob").getAsString().equals("none")
				&& data.get("gold").getAsLong() >= 3000L;
	}

	private void reroll() {
		if (!canReroll())
			return;
		// The first click only arms confirmation. The second click sends VM_REROLL with slot -1.
		if (!confirmReroll) {
			confirmReroll = true;
			message = "기존 개인 상품이 사라집니다. 리롤 버튼을 다시 눌러 확정하세요.";
			return;
		}
		JsonObject req = new JsonObject();
		req.add("pos", data.get("pos"));
		req.add("quote", data.get("quote"));
		pending = true;
		confirmReroll = false;
		PacketDistributor.sendToServer(new LibraryShopActionPayload("VM_REROLL", -1, req.toString()));
	}

	private static boolean inside(double mx, double my, int x, int y, int w, int h) {
		return mx >= x && mx < x + w && my >= y && my < y + h;
	}

	private void button(GuiGraphics g, int x, int y, int w, String text, boolean active) {
		g.fill(x, y, x + w, y + 22, 0xff303030);
		g.renderOutline(x, y, w, 22, 0xff777777);
		g.drawCenteredString(font, text, x + w / 2, y + 7, active ? 0xffffff77 : 0xff777777);
	}

	@Override
	public void render(GuiGraphics g, int mx, int my, float pt) {
		int x = (width - W) / 2, y = (height - H) / 2;
		g.fill(0, 0, width, height, 0xA0000000);
		g.fill(x, y, x + W, y + H, 0xff202020);
		g.renderOutline(x, y, W, H, 0xff888888);
		g.drawCenteredString(font, "골드 장비 자판기", x + W / 2, y + 12, 0xffffdd66);
		String[] names = { "제작 불가 근접무기", "잉크 · 5등급 동일 확률 · 1만 골드", "총기", "총기 파츠", "개인 상품 · 나만 보임" };
		int hover = -1;
		for (int row = 0; row < 5; row++) {
			int yy = y + 32 + row * 49;
			g.drawString(font, names[row], x + 16, yy, 0xffffdd88);
			for (int col = 0; col < 8; col++) {
				int index = row * 8 + col, sx = x + 16 + col * 38, sy = yy + 11;
				// Row 3 highlights only the chosen slot. Other rows highlight the whole row, since
				// a buy there uses the whole row.
				boolean selectedBox = selected >= 0 && (row == 3 ? selected == index : selected / 8 == row);
				g.fill(sx, sy, sx + 34, sy + 34, selectedBox ? 0xff626020 : 0xff353535);
				g.renderOutline(sx, sy, 34, 34, selectedBox ? 0xffffff55 : 0xff606060);
				if (!items[index].isEmpty()) {
					g.renderItem(items[index], sx + 9, sy + 3);
					String price = Long.toString(cost(index));
					g.drawCenteredString(font, price, sx + 17, sy + 24, 0xffffd060);
				} else {
					g.drawCenteredString(font, "—", sx + 17, sy + 13, 0xff777777);
				}
				if (inside(mx, my, sx, sy, 34, 34))
					hover = index;
			}
		}
		g.renderOutline(x + 334, y + 42, 250, 172, 0xff666666);
		g.drawString(font, "보유 골드: " + data.get("gold").getAsLong(), x + 348, y + 54, 0xffffd060);
		if (selected >= 0 && !items[selected].isEmpty()) {
			if (selected / 8 == 3) {
				g.renderItem(items[selected], x + 350, y + 77);
				g.drawWordWrap(font, items[selected].getHoverName(), x + 374, y + 78, 195, 0xffffffff);
			} else {
				g.drawWordWrap(font, LibraryText.literal(names[selected / 8] + " 랜덤 뽑기"), x + 348, y + 78, 225,
						0xffffffff);
			}
			g.drawString(font, "구매 가격: " + cost(selected) + " 골드", x + 348, y + 122, 0xffffd060);
			g.drawString(font, selected / 8 == 3 ? "선택한 파츠 1개 지급" : "선택한 줄에서 랜덤 1개 지급", x + 348, y + 139, 0xffbbbbbb);
			g.drawString(font, selected / 8 == 3 ? "파츠는 기존 선택 구매 유지" : "각 품목 동일 확률 · 빈 칸 1개 필요", x + 348,
					y + 163, 0xff999999);
		} else {
			g.drawString(font, "왼쪽에서 뽑을 종류를 선택하세요.", x + 348, y + 90, 0xffbbbbbb);
		}
		button(g, x + 344, y + 238, 240,
				data.get("rerollUsed").getAsBoolean() ? "이번 구간 리롤 사용 완료"
						: confirmReroll ? "3,000골드 소비 확정" : "개인 리롤 · 3,000골드",
				canReroll());
		g.drawString(font, "15분마다 1회 · 장비 구매 비용 별도", x + 344, y + 267, 0xffbbbbbb);
		long remaining = Math.max(0L, data.get("next").getAsLong() - data.get("now").getAsLong());
		// Ticks become seconds, rounded up: 1201 remaining ticks gives 61 seconds, shown as 1
		// minute and 1 second.
		long seconds = (remaining + 19L) / 20L;
		g.drawString(font, "다음 갱신: " + seconds / 60L + "분 " + seconds % 60L + "초 · 15분 주기", x + 16, y + 291,
				0xffaaaaaa);
		button(g, x + 344, y + 285, 142,
				pending ? "처리 중" : selected >= 0 && selected / 8 == 3 ? "파츠 구매" : "랜덤 1개 뽑기", canBuy());
		button(g, x + 494, y + 285, 90, "닫기", true);
		g.drawString(font, font.plainSubstrByWidth(message, W - 32), x + 16, y + 321, 0xffffff88);
		if (hover >= 0 && !items[hover].isEmpty())
			g.renderTooltip(font, items[hover], mx, my);
		if (drawTicks >= 0) {
			g.pose().pushPose();
			// A Z offset of 500 draws the overlay above the grid's items and tooltip.
			g.pose().translate(0, 0, 500);
			renderDraw(g, pt);
			g.pose().popPose();
		}
	}

	private void renderDraw(GuiGraphics g, float pt) {
		boolean won = drawTicks >= REEL_DURATION;
		int cx = width / 2, cy = height / 2;
		g.fill(0, 0, width, height, 0xeb100c18);
		g.fill(cx - 150, cy - 95, cx + 150, cy + 95, 0xff251b2f);
		g.renderOutline(cx - 150, cy - 95, 300, 190, won ? 0xffffd360 : 0xffac8248);
		g.drawCenteredString(font, won ? "획득 완료!" : "어떤 장비가 나올까요?", cx, cy - 76, 0xffffde80);
		if (won) {
			// age counts ticks since the reveal, including partial ticks. The particle radius
			// grows 2 per tick and alpha drops 5 per tick, so age 10 gives alpha 205.
			double age = drawTicks - REEL_DURATION + pt;
			for (int i = 0; i < 32; i++) {
				// Each of the 32 points sits on an ellipse flattened to 0.6 of its width, with
				// three staggered radii chosen by i%3.
				double a = Math.PI * 2 * i / 32, radius = 30 + age * 2 + (i % 3) * 12;
				int px = cx + (int) (Math.cos(a) * radius), py = cy - 10 + (int) (Math.sin(a) * radius * 0.6);
				g.fill(px - 2, py - 2, px + 2, py + 2, (Math.max(0, 255 - (int) (age * 5)) << 24) | 0xffd45a);
			}
			g.pose().pushPose();
			g.pose().translate(cx - 24, cy - 34, 0);
			g.pose().scale(3, 3, 1);
			g.renderItem(reward, 0, 0);
			g.pose().popPose();
			g.drawCenteredString(font, font.plainSubstrByWidth(reward.getHoverName().getString(), 270), cx, cy + 29,
					0xffffe9a0);
			g.drawCenteredString(font, "1개 획득 · 인벤토리에 지급되었습니다", cx, cy + 46, 0xffeee0b0);
		} else if (reel.length > 0) {
			double position = VendingDrawRules.reelPosition(drawTicks + pt);
			// step chooses which items show, and the fractional part slides them. Seven slots 58
			// pixels apart cover the scissored window.
			int step = (int) position;
			g.enableScissor(cx - 125, cy - 38, cx + 125, cy + 23);
			for (int i = -3; i <= 3; i++) {
				int px = cx + (int) ((i - (position - step)) * 58) - 16;
				int index = VendingDrawRules.reelIndex(step + i, reel.length);
				// Where reelIndex returns a negative index, the reward stack fills that slot, so
				// the reel can land on it.
				ItemStack item = index < 0 ? reward : reel[index];
				g.pose().pushPose();
				g.pose().translate(px, cy - 27, 0);
				g.pose().scale(2, 2, 1);
				g.renderItem(item, 0, 0);
				g.pose().popPose();
			}
			g.disableScissor();
			g.renderOutline(cx - 23, cy - 35, 46, 50, 0xffffd360);
		}
		g.drawCenteredString(font, won ? "Esc / Space · 결과 닫기" : "Esc / Space · 연출 건너뛰기", cx, cy + 74, 0xffb9adca);
	}

	@Override
	public boolean mouseClicked(double mx, double my, int button) {
		// While a draw is shown, every click is swallowed, so the grid cannot change underneath
		// it.
		if (drawTicks >= 0)
			return true;
		if (button != 0)
			return super.mouseClicked(mx, my, button);
		int x = (width - W) / 2, y = (height - H) / 2;
		if (inside(mx, my, x + 344, y + 238, 240, 22)) {
			reroll();
			return true;
		}
		if (inside(mx, my, x + 494, y + 285, 90, 22)) {
			onClose();
			return true;
		}
		if (inside(mx, my, x + 344, y + 285, 142, 22)) {
			if (canBuy())
				request(true);
			return true;
		}
		if (!pending) {
			for (int row = 0; row < 5; row++)
				for (int col = 0; col < 8; col++)
					if (inside(mx, my, x + 16 + col * 38, y + 43 + row * 49, 34, 34)) {
						selected = row * 8 + col;
						return true;
					}
		}
		return super.mouseClicked(mx, my, button);
	}
}
