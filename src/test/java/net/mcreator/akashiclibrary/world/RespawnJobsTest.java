package net.mcreator.akashiclibrary.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.server.level.ServerPlayer;

/**
 * Boss job 2: the respawned Dev is a new player, not held inside a block at the spawn point, and keeps what the mod's
 * Clone handlers copy (his stats).
 */
class RespawnJobsTest {
	@Test
	void devRespawnsAsANewPlayerAboveABlockAtTheSpawn() {
		ServerPlayer dead = TestHost.HOST.player;
		TestHost.run("/setblock 0 64 0 minecraft:stone");
		try {
			TestHost.run("/akashic_stat set Dev str 10");
			TestHost.run("/kill");
			List<String> status = TestHost.run("status");
			assertTrue(status.getFirst().contains(" pos 0.50 65.00 0.50 "), status.toString());
			assertNotSame(dead, TestHost.HOST.player);
			assertTrue(dead.isRemoved());
			assertEquals(10, LibraryStatsHelper.getStatValue(TestHost.HOST.player, "str"));
		} finally {
			TestHost.run("/akashic_stat set Dev str 0");
			TestHost.run("/setblock 0 64 0 minecraft:air");
			TestHost.run("/tp 0.5 64 0.5");
		}
	}
}
