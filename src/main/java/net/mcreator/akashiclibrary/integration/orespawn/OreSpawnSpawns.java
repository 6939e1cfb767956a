/*
 * Stops OreSpawn mobs from spawning naturally outside allowed dimensions. Both hooks use the same
 * test: the entity type's namespace is orespawn, the dimension is not allowed, and the spawn type
 * is one that natural accepts. Both run at LOWEST priority, so their outcome is set after other
 * listeners have run.
 */
package net.mcreator.akashiclibrary.integration.orespawn;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class OreSpawnSpawns {
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void placement(MobSpawnEvent.SpawnPlacementCheck e) {
		// Spawn reasons missing from natural's list, such as commands or spawn eggs, are never
		// failed here.
		if (OreSpawnScope.blocked(BuiltInRegistries.ENTITY_TYPE.getKey(e.getEntityType()).getNamespace(),
				e.getLevel().getLevel().dimension().location().toString()) && OreSpawnScope.natural(e.getSpawnType().name()))
			e.setResult(MobSpawnEvent.SpawnPlacementCheck.Result.FAIL);
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void spawn(FinalizeSpawnEvent e) {
		if (OreSpawnScope.blocked(BuiltInRegistries.ENTITY_TYPE.getKey(e.getEntity().getType()).getNamespace(),
				e.getLevel().getLevel().dimension().location().toString()) && OreSpawnScope.natural(e.getSpawnType().name())) {
			e.setSpawnCancelled(true);
			e.setCanceled(true);
		}
	}
}
