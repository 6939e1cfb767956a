/*
 * Writes a sets.json into a temp game dir with two entries that carry an internalId and one that
 * has none. It then starts a separate game on that dir through Start.fresh. Both load messages
 * must report 2, so the entry without an id is left out.
 */
package net.mcreator.akashiclibrary.set;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.akashiclibrary.shop.Start;

class SetStoreJobsTest {
	@Test
	void startLoadsTheSetsWithAnInternalId(@TempDir Path dir) throws Exception {
		Path sets = dir.resolve("run/config/akashic_library/sets.json");
		Files.createDirectories(sets.getParent());
		Files.writeString(sets, "{\"sets\": [{\"internalId\": \"ogre_set\", \"displayName\": \"Ogre Set\"},"
				+ " {\"internalId\": \"imp_set\", \"displayName\": \"Imp Set\"}, {\"displayName\": \"No Id\"}]}");
		List<String> out = Start.fresh(dir);
		assertTrue(out.containsAll(List.of("[Akashic Library] Loaded 2 set definitions.", "[Akashic Library] Set count: 2")), out.toString());
	}
}
