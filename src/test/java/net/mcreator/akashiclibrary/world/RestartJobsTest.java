package net.mcreator.akashiclibrary.world;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.akashiclibrary.shop.Start;

/** Boss job 2 and shop jobs 6-7 across a restart: the levels keep their placed blocks and entities. */
class RestartJobsTest {
	@Test
	void theAltarAndTheBossAreThereAfterARestart(@TempDir Path dir) throws Exception {
		Start.fresh(dir, "/setblock 0 64 0 akashic_library:boss_altar", "/summon akashic_library:chupacabra 8.5 64 8.5");
		List<String> out = Start.fresh(dir, "status", "use 0 64 0");
		assertTrue(out.stream().anyMatch(line -> line.matches("\\[status\\] entity \\d+ akashic_library:chupacabra health .*"))
				&& out.stream().anyMatch(line -> line.startsWith("[menu] block.akashic_library.boss_altar")), out.toString());
	}
}
