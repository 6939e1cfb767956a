/*
 * Runs the stat, collection test and item lock commands as chat lines and checks both the printed
 * replies and the state or payloads they leave behind. Each test undoes what it sets: stats and
 * bonus AP in a finally block, the collection through its reset subcommand, the lock through its
 * off form, and the held item by emptying the stack.
 */
package net.mcreator.akashiclibrary.command;

import static net.mcreator.akashiclibrary.util.Typed.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.mcreator.akashiclibrary.util.Typed;

/**
 * The commands of the core folders, typed as the player types them.
 */
class CoreCommandJobsTest {
	@Test
	void statCommandStoresStatsAndBonusPointsAndRefusesUnknownStats() {
		try {
			assertTrue(printed(TestHost.run("/akashic_stat set Dev str 5"), "Dev의 STR을(를) 5으로 설정했습니다."));
			assertEquals(5, LibraryStatsHelper.getStatValue(TestHost.HOST.player, "str"));
			// ap add adds to the value that was set, so 3 and then 5 gives 8.
			TestHost.run("/akashic_stat ap set Dev 3");
			assertTrue(printed(TestHost.run("/akashic_stat ap add Dev 5"), "Dev의 Bonus AP: 8"));
			assertTrue(printed(TestHost.run("/akashic_stat set Dev luk 7"), "Dev의 LUK을(를) 7으로 설정했습니다."));
			assertTrue(printed(TestHost.run("/akashic_stat set Dev foo 1"), "알 수 없는 스탯: foo"));
		} finally {
			// Reset in finally so that a failed assertion still leaves STR and bonus AP at 0 for
			// later tests.
			TestHost.run("/akashic_stat set Dev str 0");
			TestHost.run("/akashic_stat ap set Dev 0");
		}
	}

	@Test
	void collectionTestSetsAndResetsTheRealCollection() {
		List<String> set = TestHost.run("/akashic_collection_test set 3");
		assertTrue(printed(set, "테스트 도감: 3개"), set.toString());
		// Setting 3 entries sends exactly four collection syncs and one stats sync, while the
		// reset below sends a single collection sync.
		assertEquals(4, set.stream().filter("[payload to client] akashic_library:library_collection_sync"::equals).count(), set.toString());
		assertTrue(set.contains("[payload to client] akashic_library:library_stats_sync"), set.toString());
		// A negative count is refused by the command's integer argument bound before the command
		// runs.
		assertTrue(printed(TestHost.run("/akashic_collection_test set -1"), "Integer must not be less than 0, found -1"));
		List<String> reset = TestHost.run("/akashic_collection_test reset confirm");
		assertTrue(printed(reset, "테스트 도감: 0개"), reset.toString());
		assertEquals(1, reset.stream().filter("[payload to client] akashic_library:library_collection_sync"::equals).count(), reset.toString());
	}

	@Test
	void itemLockTogglesTheHeldStackAndRefusesAnEmptyHand() {
		TestHost.HOST.player.getInventory().clearContent();
		assertTrue(printed(TestHost.run("/akashic_item_lock"), "잠글 아이템을 주 손에 들어주세요."));
		TestHost.run("/give Dev minecraft:diamond");
		assertTrue(printed(TestHost.run("/akashic_item_lock"), "[chat] 도감 등록 잠금 ON: item.minecraft.diamond"));
		assertTrue(printed(TestHost.run("/akashic_item_lock off"), "[chat] 도감 등록 잠금 OFF: item.minecraft.diamond"));
		// FTB's sidebar button on the inventory screen turns the lock editor on; it asks to lock the clicked stack.
		List<String> out = Typed.run("key E", "click 10 10", "click 355 307");
		// Turns lock editing off, closes the inventory and unlocks the diamond before asserting,
		// so a failure does not leave the lock on.
		Typed.run("click 10 10", "key ESCAPE", "/akashic_item_lock off");
		assertTrue(out.contains("[chat] 도감 잠금 편집: ON") && out.contains("[payload to server] akashic_library:collection_lock")
				&& printed(out, "도감 등록 잠금 ON: item.minecraft.diamond"), out.toString());
		TestHost.HOST.player.getMainHandItem().setCount(0);
	}
}
