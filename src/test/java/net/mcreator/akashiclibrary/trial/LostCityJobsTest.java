/*
 * Checks Lost City rules. Spore mobs can't be summoned outside the city, and inside it a summoned
 * zombie has 45 times its health. The boss-trial site is announced, a boss spawns, glows and pays
 * a reward when killed. waitFor() runs empty ticks until a printed line starts with the prefix or
 * the tick limit is reached. It returns every line gathered on the way. The finally block sends
 * Dev home and discards every non-player entity in the city level.
 */
package net.mcreator.akashiclibrary.trial;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

class LostCityJobsTest {
	/**
	 * Puts Dev at the city's origin in the Lost City dimension.
	 */
	private static final String CITY = "/execute in lostcities:lostcity run tp 0.5 64 0.5";

	private static List<String> waitFor(String prefix, int ticks) {
		List<String> out = new ArrayList<>();
		// The prefix is checked before each tick, so the loop stops on the tick that printed the
		// line.
		for (int i = 0; i < ticks && out.stream().noneMatch(line -> line.startsWith(prefix)); i++)
			out.addAll(TestHost.run(""));
		return out;
	}

	@Test
	void sporeMobsAreRefusedOutsideTheCity() {
		ContentFixture.home();
		List<String> out = TestHost.run("/summon spore:inf_human 2 64 0");
		assertTrue(out.contains("[chat] Unable to summon entity"), out.toString());
		assertFalse(TestHost.run("status").stream().anyMatch(line -> line.contains("spore:inf_human")));
	}

	@Test
	void cityMobsHaveFortyFiveTimesTheirHealthAndItsBossesSpawnGlowAndPayTheirHunters() {
		TestHost.run(CITY);
		// The level is taken right after the teleport, so the finally block still clears the city
		// after Dev goes home.
		ServerLevel city = (ServerLevel) TestHost.HOST.player.level();
		try {
			List<String> out = TestHost.run("/summon minecraft:zombie 2 64 0");
			Matcher zombie = Pattern.compile("\\(id (\\d+)\\)").matcher(out.toString());
			assertTrue(zombie.find(), out.toString());
			// A zombie's 20 health times 45 is 900.
			assertTrue(TestHost.run("status").contains("[status] entity " + zombie.group(1) + " minecraft:zombie health 900.0/900.0 pos 2.50 64.00 0.50"));
			// Each pass (every 100 ticks) scans 16 of the 81 chunks around the player.
			out = waitFor("[chat] [로스트시티] 보스 시련 생성기 발견 · ", 700);
			// Captures the x, y and z of the announced site. The "use" below targets them.
			Matcher site = Pattern.compile("보스 시련 생성기 발견 · [^·]+ · (-?\\d+), (-?\\d+), (-?\\d+)").matcher(out.toString());
			assertTrue(site.find(), out.toString());
			out = waitFor("[chat] [로스트시티] 보스 출현: ", 1400);
			assertTrue(out.stream().anyMatch(line -> line.endsWith(" · 체력 150,000")), out.toString());
			out = TestHost.run("use " + site.group(1) + " " + site.group(2) + " " + site.group(3));
			assertTrue(out.stream().anyMatch(line -> line.startsWith("[chat] 로스트시티 보스 시련 · ")), out.toString());
			List<String> status = TestHost.run("status");
			assertTrue(status.stream().anyMatch(line -> line.matches("\\[status\\] entity \\d+ spore:\\S+ health 900\\.0/900\\.0 .*")), status.toString());
			Entity boss = null;
			for (Entity entity : city.getAllEntities())
				if (entity.getPersistentData().contains("akashic_city_boss")) boss = entity;
			assertTrue(boss.isCurrentlyGlowing());
			TestHost.run("attack " + boss.getId());
			TestHost.run("/kill " + boss.getId());
			// Forty ticks leave time for the reward line after the kill.
			assertTrue(waitFor("[chat] [로스트시티] 보스 공동 처치 보상: +100000 골드", 40).contains("[chat] [로스트시티] 보스 공동 처치 보상: +100000 골드"));
		} finally {
			ContentFixture.home();
			// The city's Spore population would go on ticking through the other tests.
			for (Entity entity : city.getAllEntities())
				if (!(entity instanceof Player)) entity.discard();
		}
	}
}
