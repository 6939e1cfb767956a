package net.mcreator.akashiclibrary.world;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;

/** Persistence through a death: the respawned Dev keeps his stats, which the mod's death, Clone and respawn handlers carry over. */
class RespawnJobsTest {
	@Test
	void devKeepsHisStatsThroughADeath() {
		try {
			TestHost.run("/akashic_stat set Dev str 10");
			TestHost.run("/kill");
			assertEquals(10, LibraryStatsHelper.getStatValue(TestHost.HOST.player, "str"));
		} finally {
			TestHost.run("/akashic_stat set Dev str 0");
			TestHost.run("/tp 0.5 64 0.5");
		}
	}
}
