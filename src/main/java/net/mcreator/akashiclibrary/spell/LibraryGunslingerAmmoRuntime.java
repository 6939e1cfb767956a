/*
 * Tracks a per-player boolean under KEY in the player's persistent data for the gunslinger
 * infinite-ammo mode and keeps profession state synced. toggle flips it when the spell is cast and
 * sends the player a status or requirements message. The Forge event handlers pass KEY to
 * m_128473_ at the end of each server player tick while the player is not eligible, on death, on
 * logout, and at HIGHEST priority on login, so the flag does not carry across a reconnect.
 */
package net.mcreator.akashiclibrary.spell;

import net.mcreator.akashiclibrary.profession.LibraryProfessionSystem;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class LibraryGunslingerAmmoRuntime {
	/**
	 * Persistent-data key shared by toggle and every event handler below.
	 */
	public static final String KEY = "akashic_gunslinger_infinite_ammo";

	private LibraryGunslingerAmmoRuntime() {
	}

	public static boolean eligible(Player player) {
		return false;
	}

	public static boolean active(LivingEntity entity) {
		return false;
	}

	public static void toggle(ServerPlayer player) {
		// For an ineligible player, toggle goes through m_128473_ with KEY, syncs, and shows the
		// requirements instead of switching.
		if (!eligible(player)) {
			player.getPersistentData().m_128473_(KEY);
			LibraryProfessionSystem.sync(player);
			player.m_5661_(Component.m_237113_("건슬링거 전용 · 총 투자 100 이상 · DEX 70% 이상 필요"), true);
			return;
		}
		// The new value is the inverse of the current active state.
		boolean enabled = !active(player);
		player.getPersistentData().m_128379_(KEY, enabled);
		if (enabled)
			player.getPersistentData().m_128473_("akashic_infinite_ammo");
		// Sync follows the persistent-data change so profession state reflects the new flag.
		LibraryProfessionSystem.sync(player);
		player.m_5661_(Component.m_237113_("무한탄창 " + (enabled ? "ON" : "OFF")), true);
	}

	@SubscribeEvent
	public static void tick(TickEvent.PlayerTickEvent event) {
		// Only the END phase on the server is handled, so each tick is processed once.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player))
			return;
		// The m_128441_ test means sync runs only when KEY is present, not on every tick.
		if (!eligible(player) && player.getPersistentData().m_128441_(KEY)) {
			player.getPersistentData().m_128473_(KEY);
			LibraryProfessionSystem.sync(player);
		}
	}

	@SubscribeEvent
	public static void death(LivingDeathEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			player.getPersistentData().m_128473_(KEY);
			LibraryProfessionSystem.sync(player);
		}
	}

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
		// No sync here, since the player is leaving.
		event.getEntity().getPersistentData().m_128473_(KEY);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void login(PlayerEvent.PlayerLoggedInEvent event) {
		event.getEntity().getPersistentData().m_128473_(KEY);
	}
}
