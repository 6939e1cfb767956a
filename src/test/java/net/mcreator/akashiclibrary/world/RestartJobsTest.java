package net.mcreator.akashiclibrary.world;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.akashiclibrary.shop.Start;

/** The altar's refusal across a restart: the kill's cooldown is saved with the altars, so the altar still refuses a summon. */
class RestartJobsTest {
	@Test
	void theAltarStillCoolsDownAfterARestart(@TempDir Path dir) throws Exception {
		Start.fresh(dir, "/setblock 0 64 0 akashic_library:boss_altar", "/tp 0.5 64 2.5", "/give Dev minecraft:beef 8", "use 0 64 0", "click 488 331",
				"/give Dev minecraft:beef 8", "use 0 64 0", "click 488 331", "key ESCAPE", "/kill 3", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "");
		List<String> out = Start.fresh(dir, "use 0 64 0", "screen");
		// The chupacabra's status, wrapped in two lines, and its Summon off, though Dev holds the eight beef.
		assertTrue(out.containsAll(List.of("[text] \"altar.akashic_library.resu\" at 406 271", "[text] \"lt.cooldown\" at 406 281",
				"[widget] Button \"altar.akashic_library.ui.summon\" at 404 320 size 168x22 inactive")), out.toString());
	}
}
