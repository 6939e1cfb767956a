/*
 * Tests drive the mod by typing lines through TestHost.run, which returns what the player was
 * sent, and then read Dev's stats, health and hand directly. Every id a test summons goes into
 * SUMMONED. The clean step runs before and after each test: it kills those entities and resets
 * Dev's position, riding, inventory, health and three stats. Entities must be summoned through
 * summon for that cleanup to find them.
 */
package net.mcreator.akashiclibrary;

import static net.mcreator.akashiclibrary.util.Typed.dev;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.content.ContentFixture;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;

/** The player's typed actions and vanilla commands, each reaching the mod's code as in the game. */
class PlayerActionJobsTest {
	/**
	 * Static and shared by all tests, and emptied only in clean, so ids left by a failed test are
	 * still killed before the next one runs.
	 */
	static final List<Integer> SUMMONED = new ArrayList<>();

	static int summon(String line) {
		List<String> out = TestHost.run(line);
		// The whole output list is searched as one string, so the first "(id N)" marker is found
		// on whichever line carries it.
		Matcher id = Pattern.compile("\\(id (\\d+)\\)").matcher(out.toString());
		// Fails with the full output when no id was printed, as when the summon did not succeed.
		assertTrue(id.find(), out.toString());
		SUMMONED.add(Integer.parseInt(id.group(1)));
		return SUMMONED.getLast();
	}

	static void stats(int str, int dex, int intel) {
		TestHost.run("/akashic_stat set Dev str " + str);
		TestHost.run("/akashic_stat set Dev dex " + dex);
		TestHost.run("/akashic_stat set Dev int " + intel);
	}

	/** Dev at home (where status sees the villagers), on foot, empty-handed, unhurt, no stats; the villagers gone after. */
	@BeforeEach
	@AfterEach
	void clean() {
		// Each recorded id gets its own kill before the list is cleared, so no id is killed twice.
		SUMMONED.forEach(id -> TestHost.run("/kill " + id));
		SUMMONED.clear();
		dev().stopRiding();
		ContentFixture.home();
		dev().getInventory().clearContent();
		dev().setHealth(dev().getMaxHealth());
		stats(0, 0, 0);
	}

	@Test
	void useFinishesTheResetScroll() {
		// STR 40 gives the scroll something to clear; the assertion expects it back at 0.
		stats(40, 0, 0);
		TestHost.run("/give Dev akashic_library:reset_scroll");
		TestHost.run("use");
		assertEquals(0, LibraryStatsHelper.getStatValue(dev(), "str"));
		assertTrue(dev().getMainHandItem().isEmpty(), "the scroll is used up");
	}

	@Test
	void castMagicGuardTurnsHitsIntoManaCost() {
		stats(10, 10, 80);
		List<String> on = TestHost.run("cast akashic_library:magic_guard 5");
		assertTrue(on.contains("[chat] [action bar] 매직가드 ON · 피해 42% 마나 전환"), on.toString());
		TestHost.run("hit " + summon("/summon minecraft:villager 0.5 64 3.5") + " 10");
		// Dev starts at full health, 20 as the other suites' status lines show, and takes 10 with
		// 42% turned into mana cost: 10 × 0.58 = 5.8 lost, leaving 14.2.
		assertEquals(14.2F, dev().getHealth(), 1e-4);
		TestHost.run("cast akashic_library:magic_guard 5");
	}
}
