/*
 * Client half of the parry feature: a bound key or mouse button sends a press request, server
 * replies arrive through state() and drive the ParryFeedback display, the local skeletal
 * animation, contact effects and a clash sound. Each client tick advances the display, refreshes
 * the window pose and may send a state query when the display asks for one. The HUD draws brackets
 * around the crosshair during a window and a small badge near the bottom of the screen whose
 * colour shows the current phase. All state is static and is wiped on login, logout and any tick
 * with no player or connection.
 */
package net.mcreator.akashiclibrary.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.akashiclibrary.combat.ParryEquipment;
import net.mcreator.akashiclibrary.combat.ParrySounds;
import net.mcreator.akashiclibrary.network.LibraryParryPayload;
import net.mcreator.akashiclibrary.port.network.LibraryNetwork;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class LibraryParryClient {
	/**
	 * Rebindable to a mouse button, which is why both key and mouse events are handled; the
	 * IN_GAME context keeps it inactive while a screen is open.
	 */
	public static final KeyMapping KEY = new KeyMapping("key.akashic_library.parry", KeyConflictContext.IN_GAME,
			InputConstants.Type.KEYSYM, 86, "key.category.akashic_library.combat");
	private static final ParryFeedback DISPLAY = new ParryFeedback();
	/**
	 * Last equipment choice, an off-hand fist until the first request or equipment() call
	 * refreshes it.
	 */
	private static ParryEquipment.Choice equipment = new ParryEquipment.Choice(InteractionHand.OFF_HAND, ParryEquipment.Style.FIST);
	/**
	 * Copies of the held stacks taken when equipment was chosen; equipment() compares against them
	 * to notice a swapped item.
	 */
	private static ItemStack poseMain = ItemStack.f_41583_, poseOff = ItemStack.f_41583_;
	/**
	 * Attempt id of the last success whose sound and effects already played, so a repeated success
	 * report for that attempt is ignored; -1 means none.
	 */
	private static long lastSuccess = -1L;

	private LibraryParryClient() {}

	@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static final class Keys {
		@SubscribeEvent
		public static void register(RegisterKeyMappingsEvent event) {
			event.register(KEY);
		}
	}

	public static void state(LibraryParryPayload state) {
		// Replies the display does not accept for their attempt id are dropped before any state
		// changes.
		if (!DISPLAY.accepts(state.attempt()))
			return;
		// outcome 1 is a successful parry, 2 a failed one
		if (state.outcome() == 1 && state.attempt() == lastSuccess)
			return;
		Minecraft mc = Minecraft.m_91087_();
		// Snapshot age comes from the client and server game times; without a world it is taken as
		// 0.
		int age = mc.f_91073_ == null ? 0 : ParryFeedback.snapshotAge(mc.f_91073_.m_46467_(), state.serverTime());
		boolean armed = DISPLAY.state(state.enabled(), state.window(), state.cooldown(),
				state.outcome(), age, state.attempt(), state.queued());
		// Disabled wins over any outcome, success and failure each play their own clip, and a
		// reply without an outcome only updates the window pose using the armed flag DISPLAY.state
		// returned.
		if (!state.enabled())
			ParrySkeletalAnimation.local(3);
		else if (state.outcome() == 1)
			ParrySkeletalAnimation.local(1);
		else if (state.outcome() == 2)
			ParrySkeletalAnimation.local(2);
		else
			ParrySkeletalAnimation.localWindow(DISPLAY.window, armed);
		// lastSuccess is recorded only when effects actually play, so a success that arrived with
		// no local player can still play on a later report of the same attempt.
		if (state.enabled() && state.outcome() == 1
				&& Minecraft.m_91087_().f_91074_ != null) {
			lastSuccess = state.attempt();
			ParryContactEffects.kick(DISPLAY.variant());
			Minecraft.m_91087_().m_91106_().m_120367_(
					SimpleSoundInstance.m_119755_(ParrySounds.clash(), 1.0F, 0.65F));
		}
	}

	private static void reset() {
		DISPLAY.reset();
		lastSuccess = -1L;
		// Reset to empty, so the next equipment() call re-chooses as soon as any non-empty item is
		// held.
		poseMain = poseOff = ItemStack.f_41583_;
		ParrySkeletalAnimation.detach();
		ParryContactEffects.clear();
	}

	@SubscribeEvent
	public static void login(ClientPlayerNetworkEvent.LoggingIn event) {
		reset();
	}

	@SubscribeEvent
	public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
		reset();
	}

	@SubscribeEvent
	public static void key(InputEvent.Key event) {
		// Action 1 is a press, so key repeats and releases send no further requests.
		if (event.getAction() == 1
				&& KEY.isActiveAndMatches(InputConstants.m_84827_(event.getKey(), event.getScanCode())))
			request();
	}

	@SubscribeEvent
	public static void mouse(InputEvent.MouseButton.Post event) {
		if (event.getAction() == 1
				&& KEY.isActiveAndMatches(InputConstants.Type.MOUSE.m_84895_(event.getButton())))
			request();
	}

	private static void request() {
		Minecraft minecraft = Minecraft.m_91087_();
		// No request without a player or connection, with a screen open, while paused, or when any
		// of the three player-state checks fails; pose() applies the same three checks.
		if (minecraft.f_91074_ == null || minecraft.m_91403_() == null || minecraft.f_91080_ != null
				|| minecraft.m_91104_() || !minecraft.f_91074_.m_6084_() || minecraft.f_91074_.m_5833_()
				|| minecraft.f_91074_.m_7500_())
			return;
		// Only presses the display agrees to take are sent; equipment is snapshotted first so the
		// prepare pose and the request match what is held right now.
		if (DISPLAY.request()) {
			updateEquipment();
			if (DISPLAY.shouldPrepare())
				ParrySkeletalAnimation.local(4);
			LibraryNetwork.sendToServer(LibraryParryPayload.press());
		}
	}

	private static void updateEquipment() {
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		if (player == null)
			return;
		equipment = ParryEquipment.choose(player);
		poseMain = player.m_21205_().m_41777_();
		poseOff = player.m_21206_().m_41777_();
	}

	public static ParryEquipment.Choice equipment() {
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		// Any mismatch with the stacks copied in updateEquipment re-chooses, so swapping items
		// between presses still yields the right style.
		if (player != null && (!ItemStack.m_150942_(poseMain, player.m_21205_())
				|| !ItemStack.m_150942_(poseOff, player.m_21206_())))
			updateEquipment();
		return equipment;
	}

	public static int variant() {
		return DISPLAY.variant();
	}

	public static float impact(float partialTick) {
		return DISPLAY.impact(partialTick);
	}

	public static float pose(float partialTick) {
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		return player != null && player.m_6084_() && !player.m_5833_() && !player.m_7500_()
				? ParrySkeletalAnimation.localWeight(partialTick) : 0.0F;
	}

	@SubscribeEvent
	public static void tick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		Minecraft minecraft = Minecraft.m_91087_();
		// Resetting here on every tick without a player or connection keeps stale parry state from
		// outliving a session.
		if (minecraft.f_91074_ == null || minecraft.m_91403_() == null) {
			reset();
			return;
		}
		ParrySkeletalAnimation.clientTick();
		// drain vanilla click counts; presses are handled by the input events
		while (KEY.m_90859_()) {
		}
		// While paused the display is not ticked, so windows and cooldowns freeze along with the
		// game.
		if (minecraft.m_91104_())
			return;
		// Read before tick() so the pose gets one final update on the tick the window reaches
		// zero, e.g. window 1 ticks to 0 and localWindow(0, false) is still sent.
		int previousWindow = DISPLAY.window;
		// A true result from tick() plays a quiet, high-pitched cue; when that happens is decided
		// by ParryFeedback.
		if (DISPLAY.tick())
			minecraft.f_91074_.m_5496_(SoundEvents.f_11871_, 0.25F, 1.8F);
		if (previousWindow > 0)
			ParrySkeletalAnimation.localWindow(DISPLAY.window, false);
		if (DISPLAY.needsSync())
			LibraryNetwork.sendToServer(LibraryParryPayload.query());
	}

	@SubscribeEvent
	public static void render(RenderGuiEvent.Post event) {
		Minecraft minecraft = Minecraft.m_91087_();
		if (!DISPLAY.enabled || minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_
				|| minecraft.f_91074_.m_5833_() || minecraft.f_91074_.m_7500_())
			return;
		GuiGraphics graphics = event.getGuiGraphics();
		if (DISPLAY.window > 0) {
			// Brackets flank the crosshair and a 10-pixel bar below it fills 2 pixels per unit of
			// window, capped at 10: window 3 fills 6 pixels and window 5 or more fills it all.
			int cx = graphics.m_280182_() / 2, cy = graphics.m_280206_() / 2;
			graphics.m_280509_(cx - 12, cy - 5, cx - 10, cy + 6, 0xC0FFD36A);
			graphics.m_280509_(cx + 10, cy - 5, cx + 12, cy + 6, 0xC0FFD36A);
			graphics.m_280509_(cx - 5, cy + 10, cx + 5, cy + 11, 0x80000000);
			graphics.m_280509_(cx - 5, cy + 10, cx - 5 + Math.min(10, DISPLAY.window * 2), cy + 11, 0xFFFFD36A);
		} else if (DISPLAY.waiting()) {
			int cx = graphics.m_280182_() / 2, cy = graphics.m_280206_() / 2;
			// Uses a different tint when a press is queued than when merely waiting.
			int color = DISPLAY.queued > 0 ? 0xC0BAA8FF : 0x90909090;
			graphics.m_280509_(cx - 8, cy + 9, cx - 6, cy + 11, color);
			graphics.m_280509_(cx + 6, cy + 9, cx + 8, cy + 11, color);
		}
		// The badge sits 106 pixels right of the screen centre and 22 above the bottom; its colour
		// priority is open window, waiting (queued or not), recent success, cooldown, then idle.
		int x = graphics.m_280182_() / 2 + 106, y = graphics.m_280206_() - 22, window = DISPLAY.window,
				cooldown = DISPLAY.cooldown;
		int color = window > 0 ? 0xFFFFD36A : DISPLAY.waiting() ? DISPLAY.queued > 0 ? 0xFFBAA8FF : 0xFF909090
				: DISPLAY.success > 0 ? 0xFF77FF99 : cooldown > 0 ? 0xFF777777 : 0xFF55DDD0;
		graphics.m_280509_(x, y, x + 14, y + 12, 0xB0000000);
		graphics.m_280509_(x + 2, y + 12, x + 12, y + 14, 0xB0000000);
		graphics.m_280509_(x + 4, y + 14, x + 10, y + 16, 0xB0000000);
		graphics.m_280509_(x + 1, y + 1, x + 13, y + 3, color);
		graphics.m_280509_(x + 1, y + 3, x + 3, y + 11, color);
		graphics.m_280509_(x + 11, y + 3, x + 13, y + 11, color);
		graphics.m_280509_(x + 3, y + 11, x + 5, y + 13, color);
		graphics.m_280509_(x + 9, y + 11, x + 11, y + 13, color);
		graphics.m_280509_(x + 5, y + 13, x + 9, y + 15, color);
		if (cooldown > 0 && window == 0) {
			// The fill grows as cooldown falls: with totalCooldown 20 and cooldown 15,
			// 10*(1-0.75)=2.5 truncates to 2 pixels, and clamping keeps it within 0 to 10 if
			// cooldown exceeds the total.
			int progress = Math.min(10, Math.max(0, (int) (10 * (1 - (float) cooldown / DISPLAY.totalCooldown))));
			graphics.m_280509_(x + 2, y + 17, x + 12, y + 19, 0xB0000000);
			graphics.m_280509_(x + 2, y + 17, x + 2 + progress, y + 19, 0xFF55DDD0);
		}
		// The bound key's name is drawn right of the badge in the same phase colour.
		graphics.m_280614_(minecraft.f_91062_, KEY.m_90863_(), x + 17, y + 4, color, true);
	}
}
