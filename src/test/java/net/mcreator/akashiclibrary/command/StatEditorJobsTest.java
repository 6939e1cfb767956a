/*
 * Walks a new stat through the stat editor. A blank name is refused on the screen and no save
 * payload is sent. A named stat is written to stats.json and synced to the client, and deleting it
 * removes it from the file.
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

class StatEditorJobsTest {
	@Test
	void statEditorSavesAndDeletesANewStat() throws Exception {
		// Eight backspaces clear the name field before the save click.
		List<String> out = run("/akashic_stat_editor", "click 249 363", "click 340 126", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE",
				"key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "click 381 363");
		assertTrue(out.contains("[payload to client] akashic_library:stat_admin"), out.toString());
		assertEquals("NAME REQUIRED", drawn("message"));
		assertFalse(out.contains("[payload to server] akashic_library:save_stat"), out.toString());
		// The stats sync back from the server shows the save went through.
		out = run("type Core Stat", "click 381 363");
		assertTrue(out.contains("[payload to client] akashic_library:library_stats_sync"), out.toString());
		Path stats = FMLPaths.CONFIGDIR.get().resolve("akashic_library/stats.json");
		assertTrue(Files.readString(stats).contains("\"displayName\": \"Core Stat\""));
		out = run("click 313 363", "key ESCAPE");
		assertTrue(out.contains("[payload to server] akashic_library:delete_stat"), out.toString());
		assertFalse(Files.readString(stats).contains("Core Stat"));
	}
}
