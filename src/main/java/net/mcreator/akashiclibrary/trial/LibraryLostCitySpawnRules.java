/*
 * Stops natural, chunk-generation, structure, patrol and event spawns in the lostcities:lostcity
 * dimension at three NeoForge spawn stages: placement check, position check and finalization.
 * restricted is also what LibraryLostCityHealth uses to decide where scaling applies.
 */
package net.mcreator.akashiclibrary.trial;

import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryLostCitySpawnRules {
	private LibraryLostCitySpawnRules() {}

	public static boolean restricted(Level level) {
		return restrictedDimension(level.dimension().location().toString());
	}

	public static boolean restrictedDimension(String dimension) {
		return "lostcities:lostcity".equals(dimension);
	}

	/**
	 * Compares the spawn type's enum name; any other name returns false and the spawn is left
	 * alone.
	 */
	public static boolean blockedReason(String reason) {
		return switch (reason) {
			case "NATURAL", "CHUNK_GENERATION", "STRUCTURE", "PATROL", "EVENT" ->
				true;
			default -> false;
		};
	}

	/**
	 * Lowest priority runs after other listeners, so this FAIL result is set last.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void placement(MobSpawnEvent.SpawnPlacementCheck event) {
		if (restricted(event.getLevel().getLevel())
				&& blockedReason(event.getSpawnType().name()))
			event.setResult(MobSpawnEvent.SpawnPlacementCheck.Result.FAIL);
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void position(MobSpawnEvent.PositionCheck event) {
		if (restricted(event.getLevel().getLevel())
				&& blockedReason(event.getSpawnType().name()))
			event.setResult(MobSpawnEvent.PositionCheck.Result.FAIL);
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void finalizeSpawn(FinalizeSpawnEvent event) {
		if (restricted(event.getLevel().getLevel())
				&& blockedReason(event.getSpawnType().name())) {
			// Both flags are set: one stops the mob from being added, the other cancels the
			// finalize event itself.
			event.setSpawnCancelled(true);
			event.setCanceled(true);
		}
	}
}
