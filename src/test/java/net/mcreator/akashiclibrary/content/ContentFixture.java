package net.mcreator.akashiclibrary.content;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.network.LibrarySaveContentCreatorPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** The content creator's definitions the area's tests share, saved as the screen saves them, and the mobs they spawn. */
public final class ContentFixture {
	public static final String CONTENT = """
			{"monsters": {
			  "akashic_library:ghoul": {"name": "Ghoul", "stats": {"health": 55, "damage": 7},
			    "drops": [{"type": "item", "item": "minecraft:diamond", "min": 3}, {"type": "xp", "min": 40}]},
			  "akashic_library:sprite": {"name": "Sprite", "disposition": "peaceful", "stats": {"health": 30}},
			  "akashic_library:wolfling": {"name": "Wolfling", "disposition": "neutral", "stats": {"health": 30}}},
			 "trials": {"akashic_library:fire": {"name": "Fire", "description": "Hot",
			    "mobs": [{"mob": "akashic_library:ghoul", "custom": true, "count": 2}]}}}""";

	public static void save() {
		TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveContentCreatorPayload(CONTENT)));
	}

	/** The entities the typed line added to the overworld. */
	public static List<Entity> spawned(String line) {
		Set<Entity> before = new HashSet<>();
		TestHost.HOST.overworld.getAllEntities().forEach(before::add);
		TestHost.run(line);
		List<Entity> added = new ArrayList<>();
		TestHost.HOST.overworld.getAllEntities().forEach(entity -> {
			if (!before.contains(entity)) added.add(entity);
		});
		return added;
	}

	/** Spawns one definition with /summon and returns it. */
	public static LibraryCustomMonsterEntity summon(String id) {
		return (LibraryCustomMonsterEntity) spawned("/summon " + id).get(0);
	}

	/** Kills the mob with the player's attack and returns what its death added (drops, orbs); the caller discards them. */
	public static List<Entity> killByPlayer(LivingEntity mob) {
		Set<Entity> before = new HashSet<>();
		TestHost.HOST.overworld.getAllEntities().forEach(before::add);
		mob.hurt(TestHost.HOST.player.damageSources().playerAttack(TestHost.HOST.player), 100_000);
		List<Entity> added = new ArrayList<>();
		TestHost.HOST.overworld.getAllEntities().forEach(entity -> {
			if (!before.contains(entity)) added.add(entity);
		});
		return added;
	}

	public static void discard(Iterable<? extends Entity> entities) {
		entities.forEach(Entity::discard);
	}

	private ContentFixture() {
	}
}
