package net.mcreator.akashiclibrary.world;

import static net.mcreator.akashiclibrary.util.Typed.printed;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Chunks generated for the first time, far from the other tests' sites: what their structures and features placed in the
 * middle of a chunk (x 2999, z 2999) is read back by /setblock, which fails where the block is already there; patrols come at night.
 */
class WorldGenJobsTest {
	/** The heights of the stand-in data's plain pieces and features: Graveyard's, OreSpawn's and Spore's structures, then the features. */
	private static final String HOUSE = "-62 2999 minecraft:mossy_cobblestone", NEST = "-61 2999 minecraft:mossy_cobblestone",
			RUINS = "-60 2999 minecraft:mossy_cobblestone", ORE = "-58 2999 minecraft:emerald_ore", SPIKE = "-55 2999 minecraft:packed_ice",
			BIOMASS = "-50 2999 spore:biomass";

	@AfterEach
	void home() {
		TestHost.run("/time set day");
		for (ServerLevel level : TestHost.HOST.server.getAllLevels())
			for (Entity entity : level.getAllEntities())
				if (!(entity instanceof Player) && Math.abs(entity.getX() - 2999) < 200) entity.discard();
		ContentFixture.home();
	}

	/** True when the block was already generated there. */
	private static boolean generated(String where) {
		return TestHost.run("/setblock 2999 " + where).contains("[chat] Could not set the block");
	}

	/** A night at x 2999 of the dimension: the status once a patrol try has passed. */
	private static List<String> night(String dimension) {
		TestHost.run("/time set night");
		TestHost.run("/execute in " + dimension + " run tp 2999.5 64 2999.5");
		List<String> status = new ArrayList<>();
		for (int i = 0; i < 200; i++)
			TestHost.run("");
		status.addAll(TestHost.run("status"));
		return status;
	}

	@Test
	void cityGeneratesNoForeignFeatureOrStructureAndLetsNoPatrolCome() {
		List<String> status = night("lostcities:lostcity");
		assertFalse(status.stream().anyMatch(line -> line.startsWith("[status] entity ") && !line.contains(" spore:")), status.toString());
		assertFalse(generated(HOUSE) || generated(SPIKE), "no structure starts, Celestisynth's spikes are refused");
		assertTrue(generated(BIOMASS), "Spore's features are the city's own");
		status = night("minecraft:overworld");
		assertTrue(printed(status, "minecraft:pillager"), status.toString());
		assertTrue(generated(HOUSE) && generated(SPIKE));
		assertFalse(generated(BIOMASS) || generated(RUINS), "Spore generates nothing outside the city");
	}

	@Test
	void oreSpawnGeneratesOnlyInTheExplorationDimension() {
		TestHost.run("/execute in akashic_library:exploration run tp 2999.5 64 2999.5");
		assertTrue(generated(ORE) && generated(NEST));
		TestHost.run("/execute in minecraft:overworld run tp 2999.5 64 2999.5");
		assertFalse(generated(ORE) || generated(NEST));
	}

	/** Mines an ore in front of the player at x 2999 of the dimension and returns the status after it broke. */
	private static List<String> mineOre(String dimension) {
		TestHost.run("/execute in " + dimension + " run tp 2999.5 64 2999.5");
		TestHost.run("/setblock 2999 65 3001 minecraft:emerald_ore");
		TestHost.run("hold attack");
		for (int i = 0; i < 300 && !TestHost.HOST.player.level().getBlockState(new BlockPos(2999, 65, 3001)).isAir(); i++)
			TestHost.run("");
		TestHost.run("release attack");
		assertTrue(generated("65 3001 minecraft:air"), "the ore is mined");
		return TestHost.run("status");
	}

	@Test
	void lycanitesOreSpawnerIsOffInTheCity() {
		assertFalse(printed(mineOre("lostcities:lostcity"), "lycanitesmobs:geonach"));
		List<String> status = mineOre("minecraft:overworld");
		assertTrue(printed(status, "lycanitesmobs:geonach"), status.toString());
	}
}
