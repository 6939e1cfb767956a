package net.mcreator.akashiclibrary.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.integration.emc.EmcUnlockProgress;

/** Opening ProjectE's transmutation table unlocks the EMC display once; a chest does not. */
class EmcDisplayJobsTest {
	private static final String UNLOCKED = "[chat] [action bar] message.akashic_library.emc_unlocked";

	@Test
	void transmutationTableUnlocksTheEmcDisplayOnce() {
		TestHost.run("/setblock -20 64 20 minecraft:chest");
		assertFalse(TestHost.run("use -20 64 20").contains(UNLOCKED));
		TestHost.run("/setblock -20 64 20 projecte:transmutation_table");
		try {
			List<String> first = TestHost.run("use -20 64 20");
			assertTrue(first.contains(UNLOCKED) && first.contains("[payload to client] akashic_library:emc_unlock"), first.toString());
			List<String> again = TestHost.run("use -20 64 20");
			assertEquals(List.of(false, true), List.of(again.contains(UNLOCKED), again.contains("[payload to client] akashic_library:emc_unlock")));
		} finally {
			TestHost.HOST.player.getPersistentData().remove(EmcUnlockProgress.KEY);
			TestHost.HOST.player.closeContainer();
			TestHost.run("/setblock -20 64 20 minecraft:air");
		}
	}
}
