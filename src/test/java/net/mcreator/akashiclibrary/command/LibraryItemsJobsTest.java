/*
 * Opens the hidden items editor, searches for diamond and clicks its entry twice. The first click
 * adds minecraft:diamond to the exclusion file in the config dir, and the server syncs the
 * exclusion list back. The second click removes it, so diamond is left out of the file at the end.
 */
package net.mcreator.akashiclibrary.command;

import static net.mcreator.akashiclibrary.util.Typed.drawn;
import static net.mcreator.akashiclibrary.util.Typed.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.neoforged.fml.loading.FMLPaths;

class LibraryItemsJobsTest {
	@Test
	void hiddenItemsEditorTogglesTheSearchedItemInTheExclusionFile() throws Exception {
		List<String> out = run("/akashic_library_items", "click 300 298");
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.library.LibraryExclusionScreen"), out.toString());
		// The list opens on page 0.
		assertEquals("0", drawn("page"));
		out = run("click 427 176", "type diamond", "click 315 200");
		assertTrue(out.contains("[payload to server] akashic_library:toggle_exclusion"), out.toString());
		assertTrue(out.contains("[payload to client] akashic_library:exclusion_sync"), out.toString());
		Path file = FMLPaths.CONFIGDIR.get().resolve("akashic_library_excluded_items.txt");
		assertTrue(Files.readAllLines(file).contains("minecraft:diamond"));
		run("click 315 200", "key ESCAPE");
		assertFalse(Files.readAllLines(file).contains("minecraft:diamond"));
	}
}
