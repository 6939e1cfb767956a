/*
 * Checks two parts of the monster level editor. Saving a start health percentage writes it to
 * monster_levels.json. The drop views are filled from server payloads built from the loot tables.
 * A bad number is refused on the screen, and the saved value is set back to 100 afterwards.
 */
package net.mcreator.akashiclibrary.command;

import static net.mcreator.akashiclibrary.util.Typed.drawn;
import static net.mcreator.akashiclibrary.util.Typed.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.neoforged.fml.loading.FMLPaths;

class MonsterEditorJobsTest {
	@Test
	void monsterLevelEditorSavesADimensionsStartHealth() throws Exception {
		// The x typed into the field is not a number, so saving stops on the screen.
		List<String> out = run("/akashic_monster_level_editor", "click 602 160", "type x", "click 643 387");
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.monster.LibraryMonsterLevelEditorScreen"), out.toString());
		assertEquals("INVALID NUMBER", drawn("message"));
		out = run("click 338 113", "click 279 164", "click 602 160", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "type 250", "click 643 387");
		assertTrue(out.contains("[payload to server] akashic_library:save_monster_levels"), out.toString());
		// Whitespace is stripped so the check does not depend on the JSON's indentation; the typed
		// 250 is stored as a double, 250.0.
		String config = Files.readString(FMLPaths.CONFIGDIR.get().resolve("akashic_library/monster_levels.json")).replaceAll("\\s", "");
		assertTrue(config.contains("\"startHealthPercent\":250.0"), config);
		run("key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "type 100", "click 643 387", "key ESCAPE");
	}

	@Test
	void monsterDropsComeFromTheServersLootTables() {
		List<String> out = run("/akashic_monster_level_editor", "click 472 113", "click 270 142", "type minecraft:zombie", "click 279 164", "click 604 347");
		assertTrue(out.contains("[payload to client] akashic_library:monster_loot_info"), out.toString());
		assertTrue(drawn("originalDrops").contains("itemId=minecraft:rotten_flesh"), drawn("originalDrops"));
		// A second view built from the same tables maps each item to the mobs that drop it.
		out = run("key ESCAPE", "/akashic_monster_level_editor", "click 324 387");
		assertTrue(out.contains("[payload to client] akashic_library:item_drop_index"), out.toString());
		assertTrue(drawn("itemToMobs").contains("minecraft:rotten_flesh=[minecraft:zombie]"), drawn("itemToMobs"));
		run("key ESCAPE", "key ESCAPE");
	}
}
