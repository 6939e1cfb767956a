package net.mcreator.akashiclibrary;

import static net.mcreator.akashiclibrary.util.Typed.dev;
import static net.mcreator.akashiclibrary.util.Typed.printed;
import static net.mcreator.akashiclibrary.util.Typed.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.content.ContentFixture;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * Other mods' mobs and bosses whose attacks, deaths and taming the mod's mixins hook, typed into the start (the test
 * stands outside the mixin package: Mixin refuses classes of that package loaded directly). Spore's mobs join only the
 * Lost City, so its cases are typed there.
 */
class OtherModMobsJobsTest {
	private static final String CITY = "/execute in lostcities:lostcity run tp -99.5 64 -99.5";
	private final List<Entity> mobs = new ArrayList<>();

	/** Dev at home, unhurt and empty-handed, the mobs of the last job gone. */
	@BeforeEach
	@AfterEach
	void home() {
		ContentFixture.discard(mobs);
		mobs.clear();
		ContentFixture.home();
		dev().getInventory().clearContent();
		dev().removeAllEffects();
		dev().clearFire();
		dev().setHealth(dev().getMaxHealth());
	}

	/** Types the summon line and keeps the mob it summoned, in whichever level, for the end of the job. */
	private List<String> summon(String line) {
		List<String> out = run(line);
		String summoned = out.getFirst();
		int id = Integer.parseInt(summoned.substring(summoned.lastIndexOf("id ") + 3, summoned.length() - 1));
		for (ServerLevel level : TestHost.HOST.server.getAllLevels())
			if (level.getEntity(id) != null) mobs.add(level.getEntity(id));
		return out;
	}

	/** Ticks until just before the mob's attack lands, presses the parry key, then shows Dev a few ticks on. */
	private List<String> parried(int ticks) {
		List<String> lines = new ArrayList<>(Collections.nCopies(ticks, ""));
		lines.addAll(List.of("key V", "", "", "", "", "status"));
		return run(lines.toArray(String[]::new));
	}

	/** The knight's jump-spin, the lich's block breaking and the Maze Mother's ice breaking leave the ground whole. */
	@Test
	void bossesSpareTheTerrain() {
		run("/tp 500.5 64 500.5", "/setblock 498 64 500 minecraft:ice");
		summon("/summon block_factorys_bosses:underworld_knight 502.5 64 500.5");
		summon("/summon bosses_of_mass_destruction:lich 500.5 64 503.5");
		summon("/summon aquamirae:maze_mother 497.5 64 501.5");
		ContentFixture.wait(45, new ArrayList<>());
		List<String> out = run("/setblock 502 63 500 minecraft:stone", "/setblock 500 63 503 minecraft:stone", "/setblock 498 64 500 minecraft:ice");
		assertTrue(out.stream().filter(line -> line.equals("[chat] Could not set the block")).count() == 3, out.toString());
		run("/setblock 498 64 500 minecraft:air");
	}

	/**
	 * With the parry key pressed as the attack lands, Mowzie's frostmaw's ice breath (no attacker) and Warium's
	 * scout's bullet (generic damage) are parried; Ice and Fire's dragon's breath sets no fire after the parry; Spore's
	 * howler's sonic boom pushes Dev nowhere and its scream gives no weakness; Thalassophobia's Gran Maja's touch is no
	 * attack to parry.
	 */
	@Test
	void otherModsAttacksAreParried() {
		run("/tp -99.5 64 -99.5");
		summon("/summon mowziesmobs:frostmaw -96.5 64 -99.5");
		List<String> out = parried(38);
		assertTrue(printed(out, "akashic_library:parry_contact") && printed(out, "Dev health 20.0/20.0"), "ice breath: " + out);
		home();
		run("/tp -99.5 64 -99.5");
		summon("/summon crusty_chunks:scout -95.5 64 -99.5");
		out = parried(22);
		assertTrue(printed(out, "akashic_library:parry_contact") && printed(out, "Dev health 20.0/20.0"), "bullet: " + out);
		home();
		run("/tp -99.5 64 -99.5");
		summon("/summon iceandfire:fire_dragon -93.5 64 -99.5");
		out = parried(37);
		assertTrue(printed(out, "akashic_library:parry_contact") && printed(out, "Dev health 20.0/20.0") && !dev().isOnFire(), "dragon breath: " + out);
		home();
		run(CITY);
		summon("/summon spore:howler -91.5 64 -99.5");
		out = parried(37);
		assertTrue(printed(out, "akashic_library:parry_contact") && printed(out, "Dev health 20.0/20.0") && dev().getX() > -100.5, "sonic boom: " + out);
		home();
		run(CITY);
		summon("/summon spore:howler -97.5 64 -99.5");
		out = parried(37);
		assertTrue(printed(out, "akashic_library:parry_contact") && printed(out, "effects []"), "scream: " + out);
		home();
		run("/tp -99.5 64 -99.5", "key V");
		out = summon("/summon thalassophobia:gran_maja -98.5 64 -99.5");
		out.addAll(run("", "status"));
		assertTrue(!printed(out, "akashic_library:parry_contact") && printed(out, "Dev health 16.0/20.0"), "touch: " + out);
	}

	/**
	 * An iron sword's 6 reaches OreSpawn's Godzilla past its cap of 5; Spore's bile hurts Dev and infects him, and
	 * the Mycelium he carries never hurts him.
	 */
	@Test
	void capsAndInfectionSpareNothingAndNoPlayer() {
		run("/tp -200.5 64 -200.5", "/give Dev minecraft:iron_sword");
		summon("/summon orespawn:godzilla -197.5 64 -200.5");
		List<String> out = run("attack " + mobs.getFirst().getId(), "status");
		assertTrue(printed(out, "orespawn:godzilla health 14.0/20.0"), out.toString());
		run(CITY);
		summon("/summon spore:bile -99.5 66.5 -99.5");
		out = run(Collections.nCopies(60, "").toArray(String[]::new));
		out.addAll(run("status"));
		assertTrue(printed(out, "Dev health 18.0/20.0") && printed(out, "effect.spore.mycelium"), out.toString());
	}

	/**
	 * A Warium mortarer killed goes off 10 ticks later and leaves the ground whole (its death procedure and the work
	 * it defers keep the mob's scope); Alex's Mobs' void worm, hurt to half, splits into a worm of half its health (the
	 * game dir's monster_levels.json sets the worm's to 100).
	 */
	@Test
	void wariumDeathsAndVoidWormSplits() {
		run("/tp -220.5 64 -220.5");
		summon("/summon crusty_chunks:mortarer -190.5 64 -220.5");
		run("/kill " + mobs.getFirst().getId());
		ContentFixture.wait(15, new ArrayList<>());
		assertTrue(run("/setblock -191 63 -221 minecraft:stone").contains("[chat] Could not set the block"));
		run("/give Dev minecraft:iron_sword");
		summon("/summon alexsmobs:void_worm -220.5 64 -217.5");
		int worm = mobs.getLast().getId();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < 9; i++) {
			ContentFixture.wait(13, out);
			mobs.addAll(ContentFixture.spawned("attack " + worm, out));
		}
		out.addAll(run("", "status"));
		assertTrue(printed(out, "alexsmobs:void_worm health 50.0/50.0"), out.toString());
	}

	/** OreSpawn's ant, right-clicked in the End, takes Dev to the exploration dimension, not the overworld. */
	@Test
	void oreSpawnAntReturnsToTheExploration() {
		run("/execute in minecraft:the_end run tp 0.5 64 0.5");
		summon("/summon orespawn:ant 2.5 64 0.5");
		List<String> out = run("interact " + mobs.getFirst().getId(), "status");
		assertTrue(printed(out, "dimension akashic_library:exploration"), out.toString());
	}

	/** A Lycanites creature tamed keeps its monster level health (the game dir's monster_levels.json: 60, excludeTamed). */
	@Test
	void tamedLycanitesCreatureKeepsItsLevel() {
		run("/tp -240.5 64 -240.5");
		summon("/summon lycanitesmobs:ventoraptor -238.5 64 -240.5");
		List<String> out = run("status", "interact " + mobs.getFirst().getId(), "status");
		assertTrue(out.stream().filter(line -> line.contains("lycanitesmobs:ventoraptor health 60.0/60.0")).count() == 2, out.toString());
	}
}
