package net.mcreator.akashiclibrary.world;

import static net.mcreator.akashiclibrary.util.Typed.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.mcreator.akashiclibrary.shop.Start;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Chunks generated for the first time, far from the other tests' sites: what their structures and features placed in the
 * middle of a chunk (x 2999, z 2999) is read back by /setblock, which fails where the block is already there.
 */
class WorldGenJobsTest {
	/** The heights of the stand-in data's plain pieces and features: Graveyard's, OreSpawn's and Spore's structures, then the features. */
	private static final String HOUSE = "-62 2999 minecraft:mossy_cobblestone", NEST = "-61 2999 minecraft:mossy_cobblestone",
			RUINS = "-60 2999 minecraft:mossy_cobblestone", ORE = "-58 2999 minecraft:emerald_ore", SPIKE = "-55 2999 minecraft:packed_ice",
			BIOMASS = "-50 2999 spore:biomass";

	@AfterEach
	void home() {
		for (ServerLevel level : TestHost.HOST.server.getAllLevels())
			for (Entity entity : level.getAllEntities())
				if (!(entity instanceof Player) && Math.abs(entity.getX() - 2999) < 200) entity.discard();
		ContentFixture.home();
	}

	/** True when the block was already generated there. */
	private static boolean generated(String where) {
		return TestHost.run("/setblock 2999 " + where).contains("[chat] Could not set the block");
	}

	private static String check(String where) {
		return "/setblock 2999 " + where;
	}

	/**
	 * A fresh game, as the night's first patrol try of a level comes at once: a night in the city, then in the overworld,
	 * each with what generated in the middle of the chunk and the creatures its chunks spawned.
	 */
	@Test
	void cityGeneratesNoForeignFeatureOrStructureAndLetsNoPatrolCome(@TempDir Path dir) throws Exception {
		List<String> lines = new ArrayList<>(List.of("/execute in lostcities:lostcity run tp 2999.5 64 2999.5", "/time set night"));
		lines.addAll(Collections.nCopies(200, ""));
		lines.addAll(List.of("status", check(HOUSE), check(SPIKE), check(BIOMASS), "/execute in minecraft:overworld run tp 2999.5 64 2999.5", "", "status",
				check(HOUSE), check(SPIKE), check(BIOMASS), check(RUINS)));
		List<String> out = Start.fresh(dir, lines.toArray(String[]::new));
		int overworld = out.indexOf(out.stream().filter(line -> line.startsWith("[status] Dev") && line.contains("dimension minecraft:overworld")).findFirst().orElseThrow());
		List<String> city = out.subList(0, overworld);
		assertFalse(city.stream().anyMatch(line -> line.startsWith("[status] entity ") && !line.contains(" spore:")), city.toString());
		// The same chunks' creatures: the overworld's cows, none in the city.
		assertTrue(printed(out.subList(overworld, out.size()), "minecraft:pillager") && printed(out.subList(overworld, out.size()), "minecraft:cow"),
				out.toString());
		List<Boolean> generated = out.stream().filter(line -> line.startsWith("[chat] Could not set the block") || line.startsWith("[chat] Changed the block"))
				.map(line -> line.startsWith("[chat] Could not")).toList();
		// The city: no structure starts, Celestisynth's spikes refused, Spore's feature its own; the overworld: the house and
		// the spike, nothing of Spore's.
		assertEquals(List.of(false, false, true, true, true, false, false), generated);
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
		for (int i = 0; i < 1000 && !TestHost.HOST.player.level().getBlockState(new BlockPos(2999, 65, 3001)).isAir(); i++)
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

	@Test
	void crabbersDelightFishingSpotComesOnOpenWater() {
		TestHost.run("/tp 2999.5 64 2999.5");
		for (int x = 3001; x <= 3003; x++)
			for (int z = 3001; z <= 3003; z++)
				TestHost.run("/setblock " + x + " 63 " + z + " minecraft:water");
		List<String> status = List.of();
		for (int i = 0; i < 110 && !printed(status, "crabbersdelight:fishing_spot"); i++)
			status = TestHost.run("status");
		assertTrue(printed(status, "crabbersdelight:fishing_spot pos 3002.50 64.00 3002.50"), status.toString());
	}
}
