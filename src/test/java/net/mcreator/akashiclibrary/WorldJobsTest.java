/*
 * Checks that a stat build appears as a title in Dev's display name after time passes. The stats
 * are zeroed in finally, so a failed assertion leaves no build behind.
 */
package net.mcreator.akashiclibrary;

import static net.mcreator.akashiclibrary.util.Typed.dev;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.content.ContentFixture;
import net.minecraft.world.entity.Entity;

/** What the stand-in world does by itself, seen through the jobs that read it. */
class WorldJobsTest {
	/**
	 * Calls ContentFixture.spawned once per tick asked for, collecting every entity each call
	 * returns.
	 */
	static List<Entity> wait(int ticks) {
		List<Entity> added = new ArrayList<>();
		for (int i = 0; i < ticks; i++)
			added.addAll(ContentFixture.spawned(""));
		return added;
	}

	@Test
	void buildTitleShowsInTheDisplayName() {
		try {
			for (String stat : List.of("str 80", "dex 10", "int 10"))
				TestHost.run("/akashic_stat set Dev " + stat);
			// Twenty passes give the name a chance to update before it is read.
			wait(20);
			assertEquals("(저거너트) Dev", dev().getDisplayName().getString());
		} finally {
			for (String stat : List.of("str 0", "dex 0", "int 0"))
				TestHost.run("/akashic_stat set Dev " + stat);
		}
	}
}
