/*
 * Covers the trial command and a full trial run. give refuses an unknown trial id or player, and
 * otherwise hands Dev a generator whose tooltip and registry id match the trial. In the run, Dev
 * places the generator and the test waits in 20-tick steps. It collects the wave-1 imps, kills
 * them, then waits for the wave-2 zombie, kills it and checks the clear message and the experience
 * reward. home() sends Dev back before each test.
 */
package net.mcreator.akashiclibrary.trial;

import static net.mcreator.akashiclibrary.util.Typed.dev;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.mcreator.akashiclibrary.content.LibraryCustomMonsterEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

class TrialJobsTest {
	@BeforeEach
	void home() {
		ContentFixture.home();
	}

	@Test
	void giveHandsTheTrialsGeneratorAndRefusesUnknownTrialsOrPlayers() {
		assertTrue(TestHost.run("/akashic_trial give Dev test:nothing").contains("[chat] 없는 시련 ID: test:nothing"));
		assertTrue(TestHost.run("/akashic_trial give Nobody test:arena").contains("[chat] No player was found"));
		dev().getInventory().clearContent();
		TestHost.run("/akashic_trial give Dev test:arena");
		assertTrue(TestHost.run("tooltip").containsAll(List.of("[tooltip] 시련 생성기: Arena", "[tooltip] Two imps, then a zombie")));
		// The trial id is read back from the held generator.
		assertEquals("test:arena", LibraryTrialRegistry.id(dev().getMainHandItem()));
		dev().getInventory().clearContent();
	}

	@Test
	void nearTrialRunsItsWavesOfGlowingMobsAndPaysOnClear() {
		dev().getInventory().clearContent();
		TestHost.run("/akashic_trial give Dev test:arena");
		// Using at 4 63 4 puts the generator at 4 64 4, which the finally block sets back to air.
		TestHost.run("use 4 63 4");
		List<String> out = new ArrayList<>();
		try {
			// Each pass (every 20 ticks) spawns one mob where a random spot has a floor.
			List<Entity> imps = new ArrayList<>();
			// This waits up to 15 passes of 20 ticks for two imps of the arena's definition.
			for (int i = 0; i < 15 && imps.size() < 2; i++)
				ContentFixture.wait(20, out).stream().filter(e -> e instanceof LibraryCustomMonsterEntity mob && mob.definitionId().equals("test:imp")).forEach(imps::add);
			assertTrue(out.contains("[chat] 시련 시작: Arena"), out.toString());
			assertEquals(2, imps.size(), imps.toString());
			assertTrue(imps.stream().allMatch(Entity::isCurrentlyGlowing));
			// Using the placed generator reports the wave's progress.
			assertTrue(TestHost.run("use 4 64 4").contains("[chat] 진행 중: 웨이브 1 / 남은 소환 1 / 생존 2"));
			imps.forEach(ContentFixture::kill);
			List<Entity> zombie = new ArrayList<>();
			for (int i = 0; i < 15 && zombie.isEmpty(); i++)
				ContentFixture.wait(20, out).stream().filter(e -> e.getType() == EntityType.ZOMBIE).forEach(zombie::add);
			assertTrue(out.contains("[chat] 웨이브 2 시작"), out.toString());
			// The experience is read before the kill, so the check sees only the clear reward of
			// 5.
			int xp = dev().totalExperience;
			ContentFixture.kill(zombie.get(0));
			for (int i = 0; i < 3 && !out.contains("[chat] 시련 클리어!"); i++)
				ContentFixture.wait(20, out);
			assertTrue(out.contains("[chat] 시련 클리어!"), out.toString());
			assertEquals(xp + 5, dev().totalExperience);
		} finally {
			TestHost.run("/setblock 4 64 4 minecraft:air");
		}
	}
}
