package net.mcreator.akashiclibrary.content;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.akashiclibrary.TestHost;
import net.minecraft.world.entity.Entity;

/** The entities typed lines add; the definitions they name are the game dir's (src/test/gamedir) content_creator.json. */
public final class ContentFixture {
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

	public static void discard(Iterable<? extends Entity> entities) {
		entities.forEach(Entity::discard);
	}

	private ContentFixture() {
	}
}
