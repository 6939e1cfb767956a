package net.mcreator.akashiclibrary.content;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.network.LibrarySaveContentCreatorPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** The game dir's content_creator.json (src/test/gamedir, in place before the start) and the mobs typed lines add. */
public final class ContentFixture {
	public static final String CONTENT;

	static {
		try {
			CONTENT = Files.readString(Path.of("src/test/gamedir/config/akashic_library/content_creator.json"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Puts the game dir's definitions back after a test changed them, as the content creator's save does. */
	public static void save() {
		TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveContentCreatorPayload(CONTENT)));
	}

	/** Brings the player back to the overworld's origin, where the jobs' coordinates are meant, whatever another test did. */
	public static void home() {
		TestHost.run("/execute in minecraft:overworld run tp 0.5 64 0.5");
	}

	/** The entities the typed line added to the overworld. */
	public static List<Entity> spawned(String line) {
		return spawned(line, new ArrayList<>());
	}

	/** The entities the typed line added to the overworld; what it printed goes to out. */
	public static List<Entity> spawned(String line, List<String> out) {
		Set<Entity> before = new HashSet<>();
		TestHost.HOST.overworld.getAllEntities().forEach(before::add);
		out.addAll(TestHost.run(line));
		List<Entity> added = new ArrayList<>();
		TestHost.HOST.overworld.getAllEntities().forEach(entity -> {
			if (!before.contains(entity)) added.add(entity);
		});
		return added;
	}

	/** Runs empty lines (ticks), adding what they print to out; returns the entities they added. */
	public static List<Entity> wait(int ticks, List<String> out) {
		List<Entity> added = new ArrayList<>();
		Set<Entity> before = new HashSet<>();
		TestHost.HOST.overworld.getAllEntities().forEach(before::add);
		for (int i = 0; i < ticks; i++)
			out.addAll(TestHost.run(""));
		TestHost.HOST.overworld.getAllEntities().forEach(entity -> {
			if (!before.contains(entity)) added.add(entity);
		});
		return added;
	}

	/** `kill <id>`: attacks the entity until it dies; returns what its death added (drops, orbs). */
	public static List<Entity> kill(Entity entity) {
		Set<Entity> before = new HashSet<>();
		TestHost.HOST.overworld.getAllEntities().forEach(before::add);
		for (int i = 0; i < 100 && entity.isAlive(); i++)
			TestHost.run("attack " + entity.getId());
		List<Entity> added = new ArrayList<>();
		TestHost.HOST.overworld.getAllEntities().forEach(e -> {
			if (!before.contains(e)) added.add(e);
		});
		return added;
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
