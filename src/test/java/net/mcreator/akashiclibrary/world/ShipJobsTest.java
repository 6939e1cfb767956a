package net.mcreator.akashiclibrary.world;

import static net.mcreator.akashiclibrary.util.Typed.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.mcreator.akashiclibrary.util.Typed;

/** Valkyrien Skies ships assembled and disassembled at a Eureka helm, at x 3200 away from the other tests' sites. */
class ShipJobsTest {
	/** The hull's corner, the farmland and wheat on it, the water resting on it. */
	private static final List<String> BLOCKS = List.of("3200 70 3200 minecraft:oak_planks", "3201 71 3201 minecraft:farmland",
			"3201 72 3201 minecraft:wheat", "3200 71 3202 minecraft:water");

	@AfterEach
	void home() {
		ContentFixture.home();
	}

	/** For each of the blocks, whether the given block (minecraft:air, or its own) is at its place: /setblock fails there. */
	private static List<Boolean> at(boolean air) {
		return BLOCKS.stream().map(block -> TestHost.run("/setblock " + (air ? block.replaceAll("minecraft:\\w+", "minecraft:air") : block))
				.contains("[chat] Could not set the block")).toList();
	}

	@Test
	void helmAssemblesItsHullWithTheFarmAndWaterOnItAndDisassemblesItBack() {
		TestHost.run("/tp 3201.5 64 3197.5");
		for (int x = 3200; x <= 3202; x++)
			for (int z = 3200; z <= 3202; z++)
				TestHost.run("/setblock " + x + " 70 " + z + " minecraft:oak_planks");
		Typed.run("/setblock 3201 71 3200 vs_eureka:oak_ship_helm", "/setblock 3201 71 3201 minecraft:farmland", "/setblock 3201 72 3201 minecraft:wheat",
				"/setblock 3200 71 3202 minecraft:water", "use 3201 71 3200");
		assertEquals(List.of(true, true, true, true), at(true), "the ship took them all");
		// Away and back: the server sends the ship's creation again to a client that still holds it.
		List<String> out = Typed.run("/execute in lostcities:lostcity run tp 3201.5 64 3197.5", "/execute in minecraft:overworld run tp 3201.5 64 3197.5", "");
		assertFalse(printed(out, "[error]"), out.toString());
		TestHost.run("use 3201 71 3200");
		assertEquals(List.of(true, true, true, true), at(false), "back where they stood");
	}

	/** The waystones' buttons of the open selection screen, in their order. */
	private static List<String> buttons() {
		return TestHost.run("screen").stream().filter(line -> line.startsWith("[widget] Button ")).map(line -> line.split("\"")[1]).toList();
	}

	@Test
	void waystoneOnAShipStaysTheOnePlayersKnowAndIsPricedAndSortedWhereTheShipStands() {
		Typed.run("/tp 5600.5 64 3397.5", "/setblock 5600 64 3398 waystones:waystone{WaystoneName:\"Far\"}", "use 5600 64 3398", "key ESCAPE",
				"/tp 3401.5 64 3397.5");
		for (int x = 3400; x <= 3402; x++)
			for (int z = 3400; z <= 3402; z++)
				TestHost.run("/setblock " + x + " 70 " + z + " minecraft:oak_planks");
		Typed.run("/setblock 3401 71 3400 vs_eureka:oak_ship_helm", "/setblock 3402 71 3402 waystones:waystone{WaystoneName:\"Deck\"}", "use 3402 71 3402",
				"key ESCAPE", "/setblock 3398 64 3397 waystones:waystone{WaystoneName:\"Home\"}", "use 3401 71 3400", "use 3398 64 3397");
		try {
			assertEquals(List.of("Deck (0 levels)", "Far (2 levels)"), buttons());
		} finally {
			Typed.run("key ESCAPE", "use 3401 71 3400");
		}
	}
}
