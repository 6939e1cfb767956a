package net.mcreator.akashiclibrary;

import static net.mcreator.akashiclibrary.util.Typed.printed;
import static net.mcreator.akashiclibrary.util.Typed.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.content.ContentFixture;
import net.minecraft.world.entity.Entity;

/**
 * Other mods' mobs and bosses whose attacks, deaths and taming the mod's mixins hook, typed into the start (the test
 * stands outside the mixin package: Mixin refuses classes of that package loaded directly).
 */
class OtherModMobsJobsTest {
	private final List<Entity> mobs = new ArrayList<>();

	@BeforeEach
	@AfterEach
	void home() {
		ContentFixture.discard(mobs);
		mobs.clear();
		ContentFixture.home();
	}

	/** M2: the knight's jump-spin, the lich's block breaking and the Maze Mother's ice breaking leave the ground whole. */
	@Test
	void bossesSpareTheTerrain() {
		run("/tp 500.5 64 500.5", "/setblock 498 64 500 minecraft:ice");
		mobs.addAll(ContentFixture.spawned("/summon block_factorys_bosses:underworld_knight 502.5 64 500.5"));
		mobs.addAll(ContentFixture.spawned("/summon bosses_of_mass_destruction:lich 500.5 64 503.5"));
		mobs.addAll(ContentFixture.spawned("/summon aquamirae:maze_mother 497.5 64 501.5"));
		ContentFixture.wait(45, new ArrayList<>());
		List<String> out = run("/setblock 502 63 500 minecraft:stone", "/setblock 500 63 503 minecraft:stone", "/setblock 498 64 500 minecraft:ice");
		assertTrue(out.stream().filter(line -> line.equals("[chat] Could not set the block")).count() == 3, out.toString());
		run("/setblock 498 64 500 minecraft:air");
	}
}
