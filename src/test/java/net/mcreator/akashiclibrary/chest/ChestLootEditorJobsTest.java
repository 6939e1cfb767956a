package net.mcreator.akashiclibrary.chest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.network.LibrarySaveChestLootPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

class ChestLootEditorJobsTest {
	@Test
	void chestLootEditorSaveReplacesRulesAndFlags() {
		List<String> out = TestHost.run("/akashic_chest_loot_editor");
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.chest.LibraryChestLootEditorScreen"), out.toString());
		TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveChestLootPayload("{\"blockIronScrolls\": false, \"blockTaczGuns\": {},"
				+ " \"tables\": {\"minecraft:chests/simple_dungeon\": [{\"mode\": \"ADD\", \"item\": \"minecraft:diamond\"}]}}")));
		try {
			assertEquals(1, LibraryChestLootConfig.rules("minecraft:chests/simple_dungeon").size());
			assertFalse(LibraryChestLootConfig.blockIronScrolls());
			assertTrue(LibraryChestLootConfig.blockTaczGuns());
		} finally {
			TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveChestLootPayload("{}")));
		}
	}
}
