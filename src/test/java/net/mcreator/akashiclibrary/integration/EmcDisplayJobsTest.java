/*
 * Checks that opening a transmutation table unlocks the EMC display. The first opening sends an
 * action bar line and an unlock payload, after which the overlay draws Dev's EMC. A chest unlocks
 * nothing, and a second opening sends the payload again without the message. Cleanup removes the
 * unlock record and moves Dev through the Nether and back, so the locked state reaches the client
 * again.
 */
package net.mcreator.akashiclibrary.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.integration.emc.EmcUnlockProgress;
import net.minecraft.world.phys.Vec3;

/** Opening ProjectE's transmutation table unlocks the EMC display once, and ProjectEx's overlay draws Dev's EMC; a chest does not. */
class EmcDisplayJobsTest {
	private static final String UNLOCKED = "[chat] [action bar] message.akashic_library.emc_unlocked";
	private static final String EMC = "[text] \"EMC: 0\" at 10 10";

	@Test
	void transmutationTableUnlocksTheEmcDisplayOnce() {
		// Saved so Dev can be returned here after the Nether trip in cleanup.
		Vec3 at = TestHost.HOST.player.position();
		List<String> locked = TestHost.run("screen");
		// Before any unlock, no screen is open and no EMC text is drawn.
		assertTrue(locked.contains("[screen] none open") && !locked.contains(EMC), locked.toString());
		TestHost.run("/setblock -20 64 20 minecraft:chest");
		assertFalse(TestHost.run("use -20 64 20").contains(UNLOCKED));
		TestHost.run("/setblock -20 64 20 projecte:transmutation_table");
		try {
			List<String> first = TestHost.run("use -20 64 20");
			assertTrue(first.contains(UNLOCKED) && first.contains("[payload to client] akashic_library:emc_unlock"), first.toString());
			assertTrue(TestHost.run("screen").contains(EMC), "the overlay draws once unlocked");
			List<String> again = TestHost.run("use -20 64 20");
			// The second opening repeats the payload but not the action bar message.
			assertEquals(List.of(false, true), List.of(again.contains(UNLOCKED), again.contains("[payload to client] akashic_library:emc_unlock")));
		} finally {
			// Removing the record, closing the table and clearing the block returns Dev to the
			// locked state.
			TestHost.HOST.player.getPersistentData().remove(EmcUnlockProgress.KEY);
			TestHost.HOST.player.closeContainer();
			TestHost.run("/setblock -20 64 20 minecraft:air");
			// A change of dimension syncs the locked display to the client.
			TestHost.run("/execute in minecraft:the_nether run tp 0.5 64 0.5");
			// Returns Dev to the saved overworld position.
			TestHost.run("/execute in minecraft:overworld run tp " + at.x + " " + at.y + " " + at.z);
		}
	}
}
