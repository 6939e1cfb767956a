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

	/**
	 * M4: an iron sword's 6 reaches OreSpawn's Godzilla past its cap of 5; Spore's bile hurts Dev and infects him, and
	 * the Mycelium he carries never hurts him.
	 */
	@Test
	void capsAndInfectionSpareNothingAndNoPlayer() {
		run("/tp -200.5 64 -200.5", "/give Dev minecraft:iron_sword");
		mobs.addAll(ContentFixture.spawned("/summon orespawn:godzilla -197.5 64 -200.5"));
		List<String> out = run("attack " + mobs.getFirst().getId(), "status");
		assertTrue(printed(out, "orespawn:godzilla health 14.0/20.0"), out.toString());
		mobs.addAll(ContentFixture.spawned("/summon spore:bile -200.5 66.5 -200.5"));
		ContentFixture.wait(60, new ArrayList<>());
		out = run("status");
		assertTrue(printed(out, "Dev health 18.0/20.0") && printed(out, "effect.spore.mycelium"), out.toString());
		TestHost.HOST.player.getInventory().clearContent();
		TestHost.HOST.player.removeAllEffects();
		TestHost.HOST.player.setHealth(20F);
	}

	/**
	 * M14: a Warium mortarer killed goes off 10 ticks later and leaves the ground whole (its death procedure and the work
	 * it defers keep the mob's scope); Alex's Mobs' void worm, hurt to half, splits into a worm of half its health (the
	 * game dir's monster_levels.json sets the worm's to 100).
	 */
	@Test
	void wariumDeathsAndVoidWormSplits() {
		run("/tp -220.5 64 -220.5");
		mobs.addAll(ContentFixture.spawned("/summon crusty_chunks:mortarer -214.5 64 -220.5"));
		run("/kill " + mobs.getFirst().getId());
		ContentFixture.wait(15, new ArrayList<>());
		assertTrue(run("/setblock -215 63 -221 minecraft:stone").contains("[chat] Could not set the block"));
		run("/give Dev minecraft:iron_sword");
		List<Entity> worm = ContentFixture.spawned("/summon alexsmobs:void_worm -220.5 64 -217.5");
		mobs.addAll(worm);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < 9; i++)
			mobs.addAll(ContentFixture.spawned("attack " + worm.getFirst().getId(), out));
		mobs.addAll(ContentFixture.wait(1, out));
		out.addAll(run("status"));
		assertTrue(printed(out, "alexsmobs:void_worm health 50.0/50.0"), out.toString());
		TestHost.HOST.player.getInventory().clearContent();
	}

	/** M15: OreSpawn's ant, right-clicked in the End, takes Dev to the exploration dimension, not the overworld. */
	@Test
	void oreSpawnAntReturnsToTheExploration() {
		run("/execute in minecraft:the_end run tp 0.5 64 0.5");
		String summoned = run("/summon orespawn:ant 2.5 64 0.5").getFirst();
		int ant = Integer.parseInt(summoned.substring(summoned.lastIndexOf("id ") + 3, summoned.length() - 1));
		mobs.add(TestHost.HOST.server.getLevel(net.minecraft.world.level.Level.END).getEntity(ant));
		List<String> out = run("interact " + ant, "status");
		assertTrue(printed(out, "dimension akashic_library:exploration"), out.toString());
	}

	/** M22: a Lycanites creature tamed keeps its monster level health (the game dir's monster_levels.json: 60, excludeTamed). */
	@Test
	void tamedLycanitesCreatureKeepsItsLevel() {
		run("/tp -240.5 64 -240.5");
		mobs.addAll(ContentFixture.spawned("/summon lycanitesmobs:ventoraptor -238.5 64 -240.5"));
		List<String> out = run("status", "interact " + mobs.getFirst().getId(), "status");
		assertTrue(out.stream().filter(line -> line.contains("lycanitesmobs:ventoraptor health 60.0/60.0")).count() == 2, out.toString());
	}
}
