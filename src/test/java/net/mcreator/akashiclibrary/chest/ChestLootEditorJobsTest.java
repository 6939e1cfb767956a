/*
 * Drives the chest loot editor with typed commands, clicks and keys. A sample count outside
 * 1-10000 is refused on the client before any scan request goes out. A count of 50 runs a scan
 * whose result comes back from the server. Toggling blockIronScrolls and saving writes the JSON
 * config, and the toggle is then undone and saved again.
 */
package net.mcreator.akashiclibrary.chest;

import static net.mcreator.akashiclibrary.util.Typed.drawn;
import static net.mcreator.akashiclibrary.util.Typed.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.neoforged.fml.loading.FMLPaths;

class ChestLootEditorJobsTest {
	@Test
	void chestLootEditorScansATableAndSavesThePolicies() throws Exception {
		// Three backspaces and a typed 0 leave a sample count that the range check refuses.
		List<String> out = run("/akashic_chest_loot_editor", "click 170 91", "click 406 388", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "type 0", "click 492 388");
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.chest.LibraryChestLootEditorScreen"), out.toString());
		assertTrue(run("screen").stream().anyMatch(line -> line.startsWith("[text] \"SAMPLES MUST BE 1-10000\" at ")), "the screen draws its mistake");
		assertFalse(out.contains("[payload to server] akashic_library:request_chest_loot_scan"), out.toString());
		out = run("key BACKSPACE", "type 50", "click 492 388");
		assertTrue(out.contains("[payload to client] akashic_library:chest_loot_scan_result"), out.toString());
		assertTrue(drawn("message").startsWith("SCAN COMPLETE"), drawn("message"));
		// blockIronScrolls off, SAVE; then back on, SAVE
		out = run("click 600 390", "click 741 449");
		assertTrue(out.contains("[payload to server] akashic_library:save_chest_loot"), out.toString());
		assertTrue(Files.readString(FMLPaths.CONFIGDIR.get().resolve("akashic_library/chest_loot.json")).contains("\"blockIronScrolls\": false"));
		// Turns blockIronScrolls back on and saves, so the config file ends with the value it
		// started with, then closes the screen.
		run("click 600 390", "click 741 449", "key ESCAPE");
	}
}
