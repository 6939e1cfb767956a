/*
 * Runs a spawn attempt for each player in a server level once every 100 game ticks, using the
 * monster definitions from LibraryContentDefinitionConfig.monsters(), unless
 * LibraryLostCitySpawnRules.restricted blocks that level. spawn picks an open surface spot on a
 * ring around the player and keeps the definitions whose spawn block matches the spot's biome and
 * the time of day. It draws one of those by weight and places a small group. In "existing" mode it
 * spawns a registered entity type, sets its stats and tags it with the definition id in persistent
 * data. In any other mode it creates a LibraryCustomMonsterEntity and configures it through
 * applyDefinition.
 */
package net.mcreator.akashiclibrary.content;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.mcreator.akashiclibrary.trial.LibraryLostCitySpawnRules;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryCustomMonsterSpawner {
	private LibraryCustomMonsterSpawner() {}

	@SubscribeEvent
	public static void tick(LevelTickEvent.Post event) {
		// Only server levels take part, and the modulo check limits the work to one pass every 100
		// game ticks.
		if (!(event.getLevel() instanceof ServerLevel level) || level.getGameTime() % 100L != 0L) return;
		if (LibraryLostCitySpawnRules.restricted(level)) return;
		JsonObject definitions = LibraryContentDefinitionConfig.monsters();
		if (definitions.isEmpty()) return;
		for (ServerPlayer player : level.players()) spawn(level, player, definitions);
	}

	private static void spawn(ServerLevel level, ServerPlayer player, JsonObject definitions) {
		// The density cap counts every Mob within 64 blocks of the player's bounding box, not only
		// the monsters spawned here, so 24 or more nearby mobs of any kind skip this player.
		if (level.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(64.0)).size() >= 24) return;
		// Pick a random point on a ring 24 to 48 blocks around the player
		double angle = level.random.nextDouble() * Math.PI * 2.0;
		double distance = 24.0 + level.random.nextDouble() * 24.0;
		int x = (int) Math.floor(player.getX() + Math.cos(angle) * distance);
		int z = (int) Math.floor(player.getZ() + Math.sin(angle) * distance);
		// The heightmap gives the first position above the highest motion-blocking, non-leaf
		// block, so pos sits on the surface; the next check also needs the block above to be air,
		// which gives two free blocks.
		int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
		BlockPos pos = new BlockPos(x, y, z);
		if (!level.getBlockState(pos).isAir() || !level.getBlockState(pos.above()).isAir()) return;
		List<Entry> list = new ArrayList<>();
		for (Map.Entry<String, JsonElement> e : definitions.entrySet()) {
			JsonObject sp = obj(e.getValue().getAsJsonObject(), "spawn");
			String biome = text(sp, "biomes", "null"), time = text(sp, "time", "always");
			// A definition with no spawn.biomes keeps the default "null" and never spawns; a
			// leading "#" names a biome tag. Weight, minGroup and maxGroup are each raised to at
			// least 1.
			if (!biome.equalsIgnoreCase("null") && biome(level, pos, biome) && time(level, time))
				list.add(new Entry(e.getKey(), Math.max(1, num(sp, "weight", 10)), Math.max(1, num(sp, "minGroup", 1)), Math.max(1, num(sp, "maxGroup", 1))));
		}
		if (list.isEmpty()) return;
		Entry pick = weighted(list, level.random.nextInt(list.stream().mapToInt(Entry::weight).sum()));
		// For example, minGroup 2 and maxGroup 4 draw nextInt(3), giving 2 to 4. If maxGroup is
		// below minGroup, the bound is raised to 1 and exactly minGroup spawn.
		int amount = pick.min() + level.random.nextInt(Math.max(1, pick.max() - pick.min() + 1));
		JsonObject definition = definitions.getAsJsonObject(pick.id());
		JsonObject model = obj(definition, "model");
		for (int i = 0; i < amount; i++) {
			// Group members fill rows three wide along x and move one block along z per row: i = 0
			// to 2 sit at z + 0, and i = 3 starts again at x + 0, z + 1.
			BlockPos at = pos.offset(i % 3, 0, i / 3);
			if ("existing".equals(text(model, "mode", "custom"))) {
				ResourceLocation base = ResourceLocation.tryParse(text(model, "baseEntity", ""));
				if (base != null && BuiltInRegistries.ENTITY_TYPE.containsKey(base)) {
					// EntityType.spawn adds the entity to the level itself, so this branch has no
					// collision check like the custom branch below.
					Entity entity = BuiltInRegistries.ENTITY_TYPE.get(base).spawn(level, at, MobSpawnType.NATURAL);
					if (entity instanceof Mob mob) {
						applyStats(mob, obj(definition, "stats"));
						// LibraryMonsterBossBars and LibraryMonsterRewards read this tag to find
						// the definition of non-custom mobs.
						mob.getPersistentData().putString("akashic_library_definition", pick.id());
					}
				}
			} else {
				LibraryCustomMonsterEntity mob = LibraryContentEntityRegistry.CUSTOM_MONSTER.get().create(level);
				// If applyDefinition returns false, the mob is dropped before it is ever added to
				// the level.
				if (mob != null && mob.applyDefinition(pick.id())) {
					mob.moveTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5, level.random.nextFloat() * 360.0F, 0.0F);
					// A mob that would overlap blocks or entities at its offset position is
					// silently not added.
					if (level.noCollision(mob)) level.addFreshEntity(mob);
				}
			}
		}
	}

	private static void applyStats(Mob mob, JsonObject stats) {
		set(mob, Attributes.MAX_HEALTH, decimal(stats, "health", 20.0));
		set(mob, Attributes.ATTACK_DAMAGE, decimal(stats, "damage", 2.0));
		set(mob, Attributes.ARMOR, decimal(stats, "armor", 0.0));
		set(mob, Attributes.MOVEMENT_SPEED, decimal(stats, "speed", 0.25));
		// Health is reset after MAX_HEALTH changes, so a mob given 40 health starts at 40 instead
		// of the 20 it spawned with.
		mob.setHealth(mob.getMaxHealth());
	}

	private static void set(Mob mob, Holder<Attribute> attribute, double value) {
		AttributeInstance instance = mob.getAttribute(attribute);
		if (instance != null) instance.setBaseValue(value);
	}

	private static boolean biome(ServerLevel level, BlockPos pos, String value) {
		ResourceLocation id = ResourceLocation.tryParse(value.startsWith("#") ? value.substring(1) : value);
		if (id == null) return false;
		return value.startsWith("#") ? level.getBiome(pos).is(TagKey.create(Registries.BIOME, id))
				: level.getBiome(pos).is(ResourceKey.create(Registries.BIOME, id));
	}

	/**
	 * Any time value other than "always", "day" or "night" never matches, so that definition never
	 * spawns.
	 */
	private static boolean time(ServerLevel level, String value) {
		return value.equals("always") || value.equals("day") && level.isDay() || value.equals("night") && !level.isDay();
	}

	/**
	 * Walks the cumulative weights: with weights 10 and 30 the roll is 0 to 39, and a roll of 25
	 * leaves 15 after the first entry and -15 after the second, so the second is chosen.
	 */
	private static Entry weighted(List<Entry> list, int roll) {
		for (Entry e : list) {
			roll -= e.weight();
			if (roll < 0) return e;
		}
		// Reached only if the roll is at least the weight sum, which the caller's nextInt bound
		// rules out.
		return list.getFirst();
	}

	/**
	 * A missing or non-object key yields a new empty object, so later lookups on it fall back to
	 * their defaults.
	 */
	private static JsonObject obj(JsonObject o, String key) { return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject(); }
	/**
	 * Missing keys or values of the wrong type throw inside the try and return the fallback.
	 */
	private static String text(JsonObject o, String key, String fallback) { try { return o.get(key).getAsString(); } catch (Exception ignored) { return fallback; } }
	private static int num(JsonObject o, String key, int fallback) { try { return o.get(key).getAsInt(); } catch (Exception ignored) { return fallback; } }
	private static double decimal(JsonObject o, String key, double fallback) { try { return o.get(key).getAsDouble(); } catch (Exception ignored) { return fallback; } }
	private record Entry(String id, int weight, int min, int max) {}
}
