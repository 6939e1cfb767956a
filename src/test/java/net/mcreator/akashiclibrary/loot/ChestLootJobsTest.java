package net.mcreator.akashiclibrary.loot;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.mcreator.akashiclibrary.shop.Start;

/** The game dir's chest_loot.json adds 2 emeralds to the simple dungeon's chests. */
class ChestLootJobsTest {
	/** Places a simple dungeon chest at 3 64 -9 where the player is, opens it and returns what its menu shows in `status`. */
	private static List<String> openDungeonChest() {
		TestHost.run("/setblock 3 64 -9 minecraft:chest{LootTable:\"minecraft:chests/simple_dungeon\"}");
		List<String> out = new ArrayList<>(TestHost.run("use 3 64 -9"));
		out.addAll(TestHost.run("status"));
		TestHost.run("key ESCAPE");
		TestHost.run("/setblock 3 64 -9 minecraft:air");
		assertTrue(out.getFirst().startsWith("[menu] container.chest (net.minecraft.world.inventory.ChestMenu"), out.toString());
		return out;
	}

	/** Whether the menu shows a stack of at least min of the item. */
	private static boolean shows(List<String> out, String item, int min) {
		return out.stream().map(Pattern.compile("\\[status\\] menu slot \\d+: (\\d+) " + item)::matcher).anyMatch(m -> m.matches() && Integer.parseInt(m.group(1)) >= min);
	}

	/** The added emeralds are taken out through the chest's screen: `slot` picks them up and lays them in the first hotbar slot (54). */
	@Test
	void chestRulesAddTheConfiguredItemsToTheRoll() {
		ContentFixture.home();
		TestHost.HOST.player.getInventory().clearContent();
		TestHost.HOST.player.getInventory().selected = 0;
		TestHost.run("/setblock 3 64 -9 minecraft:chest{LootTable:\"minecraft:chests/simple_dungeon\"}");
		try {
			List<String> out = new ArrayList<>(TestHost.run("use 3 64 -9"));
			out.addAll(TestHost.run("status"));
			Matcher emeralds = Pattern.compile("\\[status\\] menu slot (\\d+): 2 emerald").matcher(String.join("\n", out));
			assertTrue(out.contains("[screen] net.minecraft.client.gui.screens.inventory.ContainerScreen") && emeralds.find(), out.toString());
			TestHost.run("slot " + emeralds.group(1));
			TestHost.run("slot 54");
			out = TestHost.run("status");
			assertTrue(out.getFirst().contains(" held 2 emerald "), out.toString());
		} finally {
			TestHost.run("key ESCAPE");
			TestHost.run("/setblock 3 64 -9 minecraft:air");
			TestHost.HOST.player.getInventory().clearContent();
		}
	}

	/** The Nether's and the End's chests. */
	@Test
	void netherAndEndChestsGainGoldDiamondsOrEmeralds() {
		try {
			TestHost.run("/execute in minecraft:the_nether run tp 0.5 64 0.5");
			List<String> out = openDungeonChest();
			// One of the three always comes, at least 5 gold, 2 diamonds or 3 emeralds in one stack.
			assertTrue(shows(out, "gold_ingot", 5) || shows(out, "diamond", 2) || shows(out, "emerald", 3), out.toString());
			TestHost.run("/execute in minecraft:the_end run tp 0.5 64 0.5");
			out = openDungeonChest();
			// The End's: at least 15 gold, 5 diamonds or 10 emeralds.
			assertTrue(shows(out, "gold_ingot", 15) || shows(out, "diamond", 5) || shows(out, "emerald", 10), out.toString());
		} finally {
			ContentFixture.home();
		}
	}

	/** A block whose loot table the game lacks is mined: the chest rules pass its (unknown) table by. */
	@Test
	void aBlockWithNoLootTableIsMined() {
		ContentFixture.home();
		List<String> out = new ArrayList<>(TestHost.run("/setblock 0 65 2 minecraft:bookshelf"));
		out.addAll(TestHost.run("hold attack"));
		for (int i = 0; i < 60; i++)
			out.addAll(TestHost.run(""));
		out.addAll(TestHost.run("release attack"));
		out.addAll(TestHost.run("/setblock 0 65 2 minecraft:air"));
		assertTrue(out.stream().noneMatch(line -> line.startsWith("[error]")) && out.contains("[chat] Could not set the block"), "mined, no error: " + out);
	}

	/** An admin's chest_loot.json whose tables are a list, not an object: the chest still rolls its loot and opens. */
	@Test
	void tablesThatAreNoObjectLeaveTheChestRoll(@TempDir Path dir) throws Exception {
		Files.writeString(Files.createDirectories(dir.resolve("run/config/akashic_library")).resolve("chest_loot.json"), "{\"tables\": []}");
		List<String> out = Start.fresh(dir, "/setblock 3 64 -9 minecraft:chest{LootTable:\"minecraft:chests/simple_dungeon\"}", "use 3 64 -9", "status");
		assertTrue(out.stream().noneMatch(line -> line.startsWith("[error]")) && out.contains("[screen] net.minecraft.client.gui.screens.inventory.ContainerScreen")
				&& out.stream().anyMatch(line -> line.startsWith("[status] menu slot ")), out.toString());
	}
}
