/*
 * Shows a red progress boss bar above monsters that carry a definition id, and only to players
 * whose clients are tracking them. TRACKED, keyed by entity UUID, is filled on the first
 * StartTracking event, and each later event adds a viewer. StopTracking and logout remove viewers,
 * and the entry is dropped once none remain. Each server tick removes entries for dead or removed
 * entities and updates name, progress and per-player visibility. Every 20 ticks it also rereads
 * the definition's boss.enabled. Server shutdown empties every bar and the map.
 */
package net.mcreator.akashiclibrary.content;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryMonsterBossBars {
	/**
	 * Static and shared by all levels; only the server-stop handler clears it completely.
	 */
	private static final Map<UUID, Tracked> TRACKED = new HashMap<>();

	private static final class Tracked {
		final LivingEntity entity;
		final String definition;
		final Set<ServerPlayer> viewers = new HashSet<>();
		final ServerBossEvent bar;
		/**
		 * Mirrors boss.enabled in the current config, so a config change reaches live bars within
		 * 20 ticks.
		 */
		boolean enabled;

		Tracked(LivingEntity entity, String definition) {
			this.entity = entity; this.definition = definition;
			bar = new ServerBossEvent(entity.getDisplayName(), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);
			refresh();
		}

		void refresh() {
			JsonObject data = LibraryContentDefinitionConfig.monster(definition);
			enabled = false;
			// A missing boss object or enabled key throws, the exception is ignored, and the flag
			// stays false, hiding the bar.
			try { enabled = data != null && data.getAsJsonObject("boss").get("enabled").getAsBoolean(); } catch (Exception ignored) {}
			bar.setVisible(enabled);
		}

		void update() {
			bar.setName(entity.getDisplayName());
			// For example, 30 of 60 health gives 0.5. The divisor is at least 1, and a ratio that
			// is not finite shows as empty.
			float ratio = entity.getHealth() / Math.max(1.0F, entity.getMaxHealth());
			bar.setProgress(Float.isFinite(ratio) ? Math.clamp(ratio, 0.0F, 1.0F) : 0.0F);
			for (ServerPlayer player : viewers) {
				// Only show the bar to living players in the same level within 64 blocks
				boolean visible = enabled && !player.isRemoved() && player.isAlive() && player.level() == entity.level()
						&& player.distanceToSqr(entity) <= 64.0 * 64.0;
				// Viewers stay in the set while hidden, so a tracking player who moves back within
				// 64 blocks sees the bar again.
				if (visible) bar.addPlayer(player);
				else bar.removePlayer(player);
			}
		}
	}

	private static String definition(LivingEntity entity) {
		// getString returns an empty string when the tag is absent, which the caller treats as not
		// tracked.
		return entity instanceof LibraryCustomMonsterEntity custom ? custom.definitionId()
				: entity.getPersistentData().getString("akashic_library_definition");
	}

	@SubscribeEvent
	public static void start(PlayerEvent.StartTracking event) {
		if (!(event.getEntity() instanceof ServerPlayer player) || !(event.getTarget() instanceof LivingEntity entity)) return;
		String id = definition(entity);
		if (id.isEmpty()) return;
		// Only the first tracking player builds the entry; later players reuse it and just join
		// its viewers.
		Tracked tracked = TRACKED.computeIfAbsent(entity.getUUID(), key -> new Tracked(entity, id));
		tracked.viewers.add(player);
		tracked.update();
	}

	@SubscribeEvent
	public static void stop(PlayerEvent.StopTracking event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) return;
		Tracked tracked = TRACKED.get(event.getTarget().getUUID());
		if (tracked == null) return;
		tracked.viewers.remove(player);
		tracked.bar.removePlayer(player);
		// When the last viewer leaves, the entry is dropped; it is rebuilt, and the config reread,
		// if anyone tracks the entity again.
		if (tracked.viewers.isEmpty()) {
			tracked.bar.removeAllPlayers();
			TRACKED.remove(event.getTarget().getUUID());
		}
	}

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) return;
		for (Tracked tracked : TRACKED.values()) {
			tracked.viewers.remove(player);
			tracked.bar.removePlayer(player);
		}
	}

	@SubscribeEvent
	public static void tick(ServerTickEvent.Post event) {
		Iterator<Tracked> iterator = TRACKED.values().iterator();
		while (iterator.hasNext()) {
			Tracked tracked = iterator.next();
			if (tracked.entity.isRemoved() || !tracked.entity.isAlive() || tracked.viewers.isEmpty()) {
				tracked.bar.removeAllPlayers();
				iterator.remove();
			} else {
				// Boss.enabled is rechecked only on ticks where the server tick count is a
				// multiple of 20.
				if (event.getServer().getTickCount() % 20 == 0) tracked.refresh();
				tracked.update();
			}
		}
	}

	@SubscribeEvent
	public static void stopped(ServerStoppedEvent event) {
		TRACKED.values().forEach(tracked -> tracked.bar.removeAllPlayers());
		TRACKED.clear();
	}
}
