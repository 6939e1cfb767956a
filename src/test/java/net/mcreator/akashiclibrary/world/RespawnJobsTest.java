package net.mcreator.akashiclibrary.world;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;

/** Boss job 2: a block at the spawn point doesn't hold the respawned Dev inside it. */
class RespawnJobsTest {
	@Test
	void devRespawnsAboveABlockAtTheSpawn() {
		TestHost.run("/setblock 0 64 0 minecraft:stone");
		try {
			TestHost.run("/kill");
			List<String> status = TestHost.run("status");
			assertTrue(status.getFirst().contains(" pos 0.50 65.00 0.50 "), status.toString());
		} finally {
			TestHost.run("/setblock 0 64 0 minecraft:air");
			TestHost.run("/tp 0.5 64 0.5");
		}
	}
}
