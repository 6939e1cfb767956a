package net.mcreator.akashiclibrary.integration;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;

/** A wild Ice and Fire dragon's max health follows its stage; a tamed one's doesn't. */
class IceFireJobsTest {
	@Test
	void wildDragonTakesItsStageHealth() {
		ContentFixture.home();
		Matcher id = Pattern.compile("\\(id (\\d+)\\)").matcher(TestHost.run("/summon iceandfire:fire_dragon 20.5 64 -20.5").toString());
		assertTrue(id.find());
		try {
			List<String> status = TestHost.run("status");
			assertTrue(status.stream().anyMatch(line -> line.startsWith("[status] entity " + id.group(1) + " iceandfire:fire_dragon health 500.0/500.0 ")), status.toString());
		} finally {
			TestHost.run("/kill " + id.group(1));
		}
	}

	/** A dragon summoned tamed, with its health in the summon's NBT, keeps its own health. */
	@Test
	void tamedDragonIsLeftAlone() {
		ContentFixture.home();
		Matcher id = Pattern.compile("\\(id (\\d+)\\)").matcher(TestHost.run("/summon iceandfire:fire_dragon 20.5 64 -20.5 {Tamed:1b,Health:15.0f}").toString());
		assertTrue(id.find());
		try {
			List<String> status = TestHost.run("status");
			assertTrue(status.stream().anyMatch(line -> line.startsWith("[status] entity " + id.group(1) + " iceandfire:fire_dragon health 15.0/20.0 ")), status.toString());
		} finally {
			TestHost.run("/kill " + id.group(1));
		}
	}
}
