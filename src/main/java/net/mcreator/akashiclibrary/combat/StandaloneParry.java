/*
 * Runs a server-side timed parry: a client press opens a per-player window, and an eligible
 * incoming attack is cancelled while that window is open. The window is stored in a ledger keyed
 * by server and player UUID. press, refreshWindow, win and the player tick all go through advance,
 * which expires a window or starts a buffered one before anything reads its state. Each state
 * change is sent to the player through sync with an outcome code: 0 for plain state, 1 for success
 * and 2 for expiry. A successful block also triggers recovery, recoil, stagger, impact, sound and
 * animation helpers, and lifecycle events and lost permission disarm the window.
 */
package net.mcreator.akashiclibrary.combat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.integration.epic.DodgeDamageContext;
import net.mcreator.akashiclibrary.integration.epic.GuardContext;
import net.mcreator.akashiclibrary.network.LibraryParryPayload;
import net.mcreator.akashiclibrary.port.network.LibraryNetwork;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class StandaloneParry {
	public static final ForgeConfigSpec SPEC;
	public static final ForgeConfigSpec.BooleanValue ENABLED;
	public static final ForgeConfigSpec.IntValue WINDOW_TICKS;
	public static final ForgeConfigSpec.IntValue FAILURE_COOLDOWN;
	/**
	 * Weak keys let a server's ledger be collected once nothing else references the server. Each
	 * inner map holds one ParryWindow per player UUID and is created lazily by press or query,
	 * while find never creates one.
	 */
	private static final Map<MinecraftServer, Map<UUID, ParryWindow>> WINDOWS = new WeakHashMap<>();

	static {
		ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
		ENABLED = builder
				.comment("Independent parry for Vanilla/Better Combat. Disable when replacing it with Terramity's native parry.")
				.define("enabled", true);
		// The bounds are 1 to 10 ticks, but windowTicks raises the effective length to at least 10
		// while ParryHeart is active.
		WINDOW_TICKS = builder
				.comment("Server-authoritative window. 5 ticks = 0.25s at 20 TPS. A fresh tap can be buffered for at most 2 ticks; holding never repeats.")
				.defineInRange("windowTicks", 5, 1, 10);
		FAILURE_COOLDOWN = builder
				.comment("Ticks from an unsuccessful press until the next press. Success clears this cooldown.")
				.defineInRange("failureCooldownTicks", 20, 10, 200);
		SPEC = builder.build();
	}

	private StandaloneParry() {
	}

	/**
	 * Every window timestamp uses this server-level clock, which is also the clock serverTick
	 * prunes by, so stored times and current time are always compared on one scale.
	 */
	private static long now(ServerPlayer player) {
		return player.f_8924_.m_129783_().m_46467_();
	}

	private static ParryWindow find(ServerPlayer player) {
		Map<UUID, ParryWindow> ledger = WINDOWS.get(player.f_8924_);
		return ledger == null ? null : ledger.get(player.m_20148_());
	}

	public static int visualVariant(ServerPlayer player) {
		ParryWindow window = find(player);
		// floorMod keeps the result in 0..2 even for a negative attempt; for example, attempt 7
		// gives variant 1, and a player with no window gets 0.
		return window == null ? 0 : Math.floorMod(window.attempt(), 3);
	}

	private static boolean permitted(ServerPlayer player) {
		return ENABLED.get() && player.m_6084_() && !player.m_5833_() && !player.m_7500_();
	}

	public static void press(ServerPlayer player) {
		if (!permitted(player)) {
			// A press that is not permitted still answers with the current state through query, so
			// the client is not left waiting for a reply.
			query(player);
			return;
		}
		Map<UUID, ParryWindow> ledger = WINDOWS.computeIfAbsent(player.f_8924_, ignored -> new HashMap<>());
		ParryWindow window = ledger.computeIfAbsent(player.m_20148_(), ignored -> new ParryWindow());
		// A press that freshRequest does not treat as a new tap is dropped here, before any state
		// changes or packets.
		if (!window.freshRequest(now(player)))
			return;
		// Settling expiry and any buffered tap first means request sees the current state rather
		// than a stale window.
		advance(player, window);
		long attempt = window.attempt();
		window.request(now(player), windowTicks(player), FAILURE_COOLDOWN.get());
		// The start animation is sent only when request moved the attempt counter; if the attempt
		// did not change, only the state sync goes out.
		if (attempt != window.attempt()) {
			ParryAnimationSync.send(player, 0);
		}
		sync(player, window, 0);
	}

	/**
	 * The window is first clamped to the current length, because the config or ParryHeart may have
	 * shortened it. Expiry is then reported as outcome 2, and only after that may a buffered tap
	 * start a new window, reported as 0.
	 */
	private static void advance(ServerPlayer player, ParryWindow window) {
		window.limitWindow(windowTicks(player));
		if (window.expire(now(player))) {
			sync(player, window, 2);
			ParryAnimationSync.send(player, 2);
		}
		if (window.consumeBuffered(now(player), windowTicks(player), FAILURE_COOLDOWN.get())) {
			ParryAnimationSync.send(player, 0);
			sync(player, window, 0);
		}
	}

	public static int windowTicks(ServerPlayer player) {
		// For example, a config of 5 gives 5 normally and 10 while ParryHeart is active, and a
		// config of 10 stays 10 either way.
		return ParryHeart.active(player) ? Math.max(WINDOW_TICKS.get(), 10) : WINDOW_TICKS.get();
	}

	/**
	 * Players with no window are skipped; otherwise state is settled and a sync is always sent.
	 */
	public static void refreshWindow(ServerPlayer player) {
		ParryWindow window = find(player);
		if (window != null) {
			advance(player, window);
			sync(player, window, 0);
		}
	}

	public static void query(ServerPlayer player) {
		Map<UUID, ParryWindow> ledger = WINDOWS.computeIfAbsent(player.f_8924_, ignored -> new HashMap<>());
		ParryWindow window = ledger.computeIfAbsent(player.m_20148_(), ignored -> new ParryWindow());
		// Creating the window above gives the client a baseline entry, but a packet is sent only
		// when window.query reports something to send.
		if (window.query(now(player))) {
			sync(player, window, 0);
		}
	}

	/**
	 * The payload carries a constant 1, the enabled flag, remaining window, cooldown and buffer,
	 * the outcome, the player's level time and the attempt count. A null window, as disarm can
	 * pass, sends zeros.
	 */
	private static void sync(ServerPlayer player, ParryWindow window, int outcome) {
		long time = now(player);
		LibraryNetwork.sendToPlayer(player, new LibraryParryPayload(
				1, ENABLED.get(),
				window == null ? 0 : window.remainingWindow(time),
				window == null ? 0 : window.remainingCooldown(time), outcome,
				player.m_284548_().m_46467_(), window == null ? 0L : window.attempt(),
				window == null ? 0 : window.remainingBuffer(time)));
	}

	private static boolean eligible(DamageSource source) {
		// The damage type id becomes null when the source's holder has no key. The attacker flag
		// is true if either source entity or a guard origin exists.
		String type = source.m_269150_().m_203543_().map(key -> key.m_135782_().toString()).orElse(null);
		return StandaloneParryRules.canParry(
				type,
				source.m_7639_() != null || source.m_7640_() != null || GuardContext.origin() != null,
				DodgeDamageContext.effectTick(), DodgeDamageContext.directAttack(), DodgeDamageContext.majaContact());
	}

	private static boolean win(ServerPlayer player, Object receipt, Object origin) {
		return win(player, receipt, origin, null);
	}

	/**
	 * Returns true when the hit counts as blocked. Hits that arrive during post-success protection
	 * are absorbed without replaying effects, a fresh block consumes the window, and the final
	 * advance lets expiry or a buffered tap take effect right away.
	 */
	private static boolean win(ServerPlayer player, Object receipt, Object origin, Vec3 contact) {
		if (!permitted(player))
			return false;
		ParryWindow window = find(player);
		if (window == null)
			return false;
		advance(player, window);
		if (window.protectedFromAttack(now(player))) {
			GuardContext.blocked(player);
			return true;
		}
		if (!window.block(now(player)))
			return false;
		window.protectAfterSuccess(now(player));
		GuardContext.blocked(player);
		ParryRecovery.onGuard(player, receipt, true, true, true, origin);
		ParryRecoil.apply(player, origin);
		ParryStagger.start(player, origin);
		ParryImpact.emit(player, origin, contact);
		player.m_284548_().m_5594_(player, player.m_20183_(), ParrySounds.clash(), SoundSource.PLAYERS, 0.65F, 1.0F);
		sync(player, window, 1);
		ParryAnimationSync.send(player, 1);
		advance(player, window);
		return true;
	}

	/**
	 * LOWEST priority lets every other handler decide first, and an event that is already
	 * cancelled is left alone.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void attack(LivingAttackEvent event) {
		if (event.isCanceled())
			return;
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		// Self-inflicted damage and amounts that are zero, negative, NaN or infinite never open a
		// parry.
		if (!permitted(player) || !StandaloneParryRules.validDamage(event.getAmount())
				|| event.getSource().m_7639_() == player || !eligible(event.getSource()))
			return;
		if (ParryStagger.blocksAttack(event.getSource())) {
			GuardContext.blocked(player);
			event.setCanceled(true);
			return;
		}
		// When GuardContext already marks the player as blocked, as after blockStatus, the hit is
		// cancelled without touching the window a second time.
		if (GuardContext.wasBlocked(player) || win(player, event, event.getSource()))
			event.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void knockback(LivingKnockBackEvent event) {
		// Knockback is suppressed only while GuardContext reports the player as blocked.
		if (event.getEntity() instanceof ServerPlayer player && GuardContext.wasBlocked(player))
			event.setCanceled(true);
	}

	public static boolean blockStatus(ServerPlayer player, Entity attacker) {
		return blockStatus(player, attacker, attacker);
	}

	public static boolean blockStatus(ServerPlayer player, Entity attacker, Entity origin) {
		return blockStatus(player, attacker, origin, null);
	}

	/**
	 * Entry point for integrations that have no attack event: it refuses self-hits, effect ticks
	 * and maja contact, and passes a new Object as the receipt.
	 */
	public static boolean blockStatus(ServerPlayer player, Entity attacker, Entity origin, Vec3 contact) {
		return attacker != player && !DodgeDamageContext.effectTick() && !DodgeDamageContext.majaContact()
				&& (ParryStagger.blocksAttack(origin) || win(player, new Object(), origin, contact));
	}

	/**
	 * The disarm animation is always sent, even with no window. Logout passes false, so no state
	 * packet is sent to a departing connection.
	 */
	private static void disarm(ServerPlayer player, boolean send) {
		ParryWindow window = find(player);
		if (window != null) {
			window.disarm();
		}
		ParryAnimationSync.send(player, 3);
		if (send)
			sync(player, window, 0);
	}

	@SubscribeEvent
	public static void login(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			disarm(player, true);
	}

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			disarm(player, false);
	}

	@SubscribeEvent
	public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			disarm(player, true);
	}

	@SubscribeEvent
	public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			disarm(player, true);
	}

	@SubscribeEvent
	public static void death(LivingDeathEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			disarm(player, true);
	}

	@SubscribeEvent
	public static void tick(TickEvent.PlayerTickEvent event) {
		// Only the START phase of server players with an existing window is handled.
		if (event.phase != TickEvent.Phase.START || !(event.player instanceof ServerPlayer player))
			return;
		ParryWindow window = find(player);
		if (window == null)
			return;
		if (!permitted(player)) {
			// The disarm sync and animation go out only when something was actually live, so a
			// player who stays unpermitted does not trigger a packet every tick.
			boolean wasActive = window.active(now(player)) || window.protectedFromAttack(now(player))
					|| window.buffered(now(player));
			window.disarm();
			if (wasActive) {
				sync(player, window, 0);
				ParryAnimationSync.send(player, 3);
			}
		} else {
			// Calling advance each tick is what makes expiry and buffered taps happen without a
			// new press.
			advance(player, window);
		}
	}

	@SubscribeEvent
	public static void serverTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		Map<UUID, ParryWindow> ledger = WINDOWS.get(event.getServer());
		long time = event.getServer().m_129783_().m_46467_();
		// Pruning runs only when time is a multiple of 200, about every 10 seconds at 20 TPS, and
		// removes only the windows that report themselves disposable.
		if (ledger != null && time % 200L == 0L)
			ledger.values().removeIf(window -> window.disposable(time));
	}

	@SubscribeEvent
	public static void stopped(ServerStoppedEvent event) {
		// Clearing the ledger and the stagger and animation state keeps nothing from a stopped
		// server.
		WINDOWS.remove(event.getServer());
		ParryStagger.clear();
		ParryAnimationSync.clear();
	}
}
