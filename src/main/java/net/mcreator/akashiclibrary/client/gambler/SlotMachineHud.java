/*
 * Shows a slot-machine overlay and plays its sound cues from the local player's GamblerClient
 * state. Both handlers measure age as game time minus slotStarted and do nothing once game time
 * reaches slotUntil. The tick handler plays each cue once by checking whether age crossed a
 * threshold since the previous tick, and forgets that memory when the level changes or a new roll
 * starts. The draw handler renders three reels, shows the stats from age 20, and draws a countdown
 * bar and a jackpot flash.
 */
package net.mcreator.akashiclibrary.client.gambler;

import java.util.Locale;

import net.mcreator.akashiclibrary.gambler.GamblerStatePayload;
import net.mcreator.akashiclibrary.gambler.SlotMachineRoll;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class SlotMachineHud {
	private static final ItemStack CHERRY = new ItemStack(Items.f_42780_);
	private static final ItemStack BELL = new ItemStack(Items.f_42777_);
	private static final ItemStack DIAMOND = new ItemStack(Items.f_42415_);
	/**
	 * Memory between ticks; MIN_VALUE and -1 mean no roll has been seen yet.
	 */
	private static ClientLevel lastLevel;
	private static long lastStart = Long.MIN_VALUE;
	private static int lastAge = -1;

	private SlotMachineHud() {
	}

	public static int stopTick(int reel) {
		// Reels stop at 8, 14 and 20 ticks, so the last stop coincides with the settled age of 20.
		return 8 + reel * 6;
	}

	public static int displaySymbol(int roll, int reel, int age) {
		// A reel that is still spinning cycles symbols 0 to 3 every two ticks, offset per reel;
		// e.g. age 5, reel 1: 5/2 = 2, plus 1 gives symbol 3.
		return age >= stopTick(reel) ? SlotMachineRoll.symbol(roll, reel) : Math.floorMod(age / 2 + reel, 4);
	}

	@SubscribeEvent
	public static void tick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		Minecraft mc = Minecraft.m_91087_();
		// A new level resets the memory, so a roll with the same start time still gets its cues.
		if (mc.f_91073_ != lastLevel) {
			lastLevel = mc.f_91073_;
			lastStart = Long.MIN_VALUE;
			lastAge = -1;
		}
		GamblerStatePayload state = GamblerClient.state(mc.f_91074_);
		if (state == null || mc.f_91073_ == null || state.slotUntil() <= mc.f_91073_.m_46467_())
			return;
		int age = (int) (mc.f_91073_.m_46467_() - state.slotStarted());
		if (state.slotStarted() != lastStart) {
			lastStart = state.slotStarted();
			// A roll first seen after age 25 starts from its current age, so cues it has already
			// passed do not replay; e.g. first seen at 40, every crossing test fails.
			lastAge = age <= 25 ? -1 : age;
		}
		if (lastAge < 0 && age >= 0)
			mc.f_91074_.m_5496_(SoundEvents.f_12088_, 0.5F, 1.2F);
		for (int reel = 0; reel < 3; reel++) {
			// Pitches rise per reel: 1.0, 1.25, 1.5.
			if (lastAge < stopTick(reel) && age >= stopTick(reel))
				mc.f_91074_.m_5496_(SoundEvents.f_12215_.m_203334_(), 0.7F, 1.0F + reel * 0.25F);
		}
		if (SlotMachineRoll.jackpot(state.slotRoll())) {
			if (lastAge < 20 && age >= 20)
				mc.f_91074_.m_5496_(SoundEvents.f_12275_, 0.65F, 1.4F);
			for (int beat = 0; beat < 3; beat++) {
				// Beats at ages 22, 25 and 28 with pitches 1.2, 1.5 and 1.8.
				if (lastAge < 22 + beat * 3 && age >= 22 + beat * 3)
					mc.f_91074_.m_5496_(SoundEvents.f_12211_.m_203334_(), 0.8F, 1.2F + beat * 0.3F);
			}
		} else if (lastAge < 20 && age >= 20) {
			mc.f_91074_.m_5496_(SoundEvents.f_11871_, 0.5F, 1.1F);
		}
		// Stored for the next tick's crossing tests.
		lastAge = age;
	}

	@SubscribeEvent
	public static void draw(RenderGuiEvent.Post event) {
		Minecraft mc = Minecraft.m_91087_();
		GamblerStatePayload state = GamblerClient.state(mc.f_91074_);
		if (mc.f_91073_ == null || state == null || mc.f_91066_.f_92062_ || state.slotUntil() <= mc.f_91073_.m_46467_())
			return;
		// Remaining ticks, smoothed by the partial tick and clamped at 0.
		float remaining = Math.max(0, state.slotUntil() - mc.f_91073_.m_46467_() - event.getPartialTick());
		int age = (int) (mc.f_91073_.m_46467_() - state.slotStarted());
		boolean settled = age >= 20;
		boolean jackpot = settled && SlotMachineRoll.jackpot(state.slotRoll());
		GuiGraphics g = event.getGuiGraphics();
		// 82 is half the 164-wide panel, centring it horizontally.
		int x = g.m_280182_() / 2 - 82, y = 34;
		// The border flashes, alternating every 3 ticks until age 65.
		int gold = jackpot && age < 65 && age % 6 < 3 ? 0xFFFFF0AA : 0xFFE5B94D;
		g.m_280509_(x - 1, y - 1, x + 165, y + 88, gold);
		g.m_280509_(x, y, x + 164, y + 87, 0xE818111E);
		String title = jackpot ? "777 JACKPOT!" : "슬롯머신";
		g.m_280137_(mc.f_91062_, title, x + 82, y + 5, jackpot ? 0xFFFF65 : 0xF7E4B2);
		for (int i = 0; i < 3; i++) {
			int sx = x + 31 + i * 35, sy = y + 19;
			boolean locked = age >= stopTick(i);
			g.m_280509_(sx - 1, sy - 1, sx + 30, sy + 30, locked ? gold : 0xFF766A58);
			g.m_280509_(sx, sy, sx + 29, sy + 29, 0xFFF3E6CC);
			int symbol = displaySymbol(state.slotRoll(), i, age);
			// Symbol 3 is drawn as a red "7" at double scale; the push and pop keep that scale
			// from reaching the later draws.
			if (symbol == 3) {
				g.m_280168_().m_85836_();
				g.m_280168_().m_252880_(sx + 8, sy + 5, 0);
				g.m_280168_().m_85841_(2.0F, 2.0F, 1.0F);
				g.m_280056_(mc.f_91062_, "7", 0, 0, 0xC21B31, false);
				g.m_280168_().m_85849_();
			} else
				g.m_280480_(symbol == 0 ? CHERRY : symbol == 1 ? BELL : DIAMOND, sx + 6, sy + 6);
		}
		if (settled) {
			// Counts for 0, 1 and 2 are scaled by 20, 15 and 25; e.g. a count of 2 for 0 shows
			// +40%.
			String stats = "피해 +" + SlotMachineRoll.count(state.slotRoll(), 0) * 20 + "% · 속도 +"
					+ SlotMachineRoll.count(state.slotRoll(), 1) * 15 + "%";
			g.m_280137_(mc.f_91062_, stats, x + 82, y + 53, 0xEEE6D7);
			g.m_280137_(mc.f_91062_, "치명타 피해 +" + SlotMachineRoll.count(state.slotRoll(), 2) * 25 + "%p", x + 82, y + 64, 0x9CE5F5);
		} else
			g.m_280137_(mc.f_91062_, "행운을 뽑는 중…", x + 82, y + 58, 0xEEE6D7);
		g.m_280509_(x + 5, y + 78, x + 159, y + 82, 0xFF473B38);
		// The bar shrinks in proportion to remaining/200; e.g. 100 ticks left fills 77 of 154
		// pixels.
		g.m_280509_(x + 5, y + 78, x + 5 + (int) (154.0F * remaining / 200.0F), y + 82, gold);
		// Ticks divided by 20 gives seconds; Locale.ROOT keeps the decimal point as a dot.
		g.m_280056_(mc.f_91062_, String.format(Locale.ROOT, "%.1fs", remaining / 20.0F), x + 137, y + 5, 0xDDD1B5, false);
		if (jackpot && age < 65)
			for (int i = 0; i < 8; i++) {
				// Eight sparkles 45 degrees apart turn 0.05 radians per tick on an ellipse of 99
				// by 50 around the panel centre.
				double angle = i * Math.PI / 4 + age * 0.05;
				int px = x + 82 + (int) (Math.cos(angle) * 99), py = y + 43 + (int) (Math.sin(angle) * 50);
				g.m_280509_(px - 2, py, px + 3, py + 1, gold);
				g.m_280509_(px, py - 2, px + 1, py + 3, gold);
			}
	}
}
