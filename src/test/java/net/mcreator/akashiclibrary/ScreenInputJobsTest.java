package net.mcreator.akashiclibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.content.ContentFixture;
import net.mcreator.akashiclibrary.trial.LibraryTrialRegistry;
import net.mcreator.akashiclibrary.util.LibraryItemExclusionManager;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** The screen lines of the start: key, click, type, slot, tooltip, and the frame after each tick. */
class ScreenInputJobsTest {
	private static final ServerPlayer DEV = TestHost.HOST.player;

	/** Another screen's frame ends the last opening of the library or stats screen, as in the game. */
	private static void freshLibraryScreens() {
		TestHost.run("/akashic_library_items");
		TestHost.run("key ESCAPE");
	}

	@Test
	void libraryScreenAsksForItsSyncOnTheFirstFrameAndEscapeClosesItsMenu() {
		freshLibraryScreens();
		List<String> out = TestHost.run("key K");
		assertTrue(out.contains("[payload to server] akashic_library:library_request_sync"), out.toString());
		out = TestHost.run("key ESCAPE");
		assertTrue(out.contains("[screen] closed"), out.toString());
		assertSame(DEV.inventoryMenu, DEV.containerMenu);
	}

	@Test
	void clickedCellOfTheTypedSearchHidesTheItem() {
		TestHost.run("/akashic_library_items");
		TestHost.run("click 427 176");
		TestHost.run("type diamond");
		List<String> out = TestHost.run("click 315 200");
		try {
			assertTrue(out.contains("[payload to server] akashic_library:toggle_exclusion"), out.toString());
			assertTrue(LibraryItemExclusionManager.isExcluded("minecraft:diamond"), LibraryItemExclusionManager.getExcludedItems().toString());
		} finally {
			TestHost.run("click 315 200");
			TestHost.run("key ESCAPE");
		}
		assertFalse(LibraryItemExclusionManager.isExcluded("minecraft:diamond"));
	}

	@Test
	void investButtonOfTheAmountScreenSpendsThePoint() {
		int strength = LibraryStatsHelper.getStrength(DEV);
		TestHost.run("/akashic_stat ap add Dev 1");
		freshLibraryScreens();
		TestHost.run("key J");
		TestHost.run("click 569 179");
		List<String> out = TestHost.run("click 379 264");
		try {
			assertTrue(out.contains("[payload to server] akashic_library:library_add_stat"), out.toString());
			assertEquals(strength + 1, LibraryStatsHelper.getStrength(DEV));
		} finally {
			TestHost.run("key ESCAPE");
			TestHost.run("/akashic_stat set Dev str " + strength);
			TestHost.run("/akashic_stat ap add Dev -1");
		}
	}

	@Test
	void slotClicksMoveTheGeneratorWhoseTooltipNamesTheTrial() {
		ContentFixture.save();
		TestHost.run("/akashic_trial give Dev akashic_library:fire");
		Inventory inventory = DEV.getInventory();
		int from = 0, to = 35;
		while (!inventory.getItem(from).is(LibraryTrialRegistry.ITEM.get())) from++;
		while (!inventory.getItem(to).isEmpty()) to--;
		TestHost.run("slot " + (from < 9 ? 36 + from : from));
		TestHost.run("slot " + to);
		try {
			assertTrue(inventory.getItem(from).isEmpty());
			assertEquals(List.of("[tooltip] 시련 생성기: Fire", "[tooltip] Hot"), TestHost.run("tooltip " + to).subList(0, 2));
		} finally {
			inventory.setItem(to, ItemStack.EMPTY);
		}
	}

	@Test
	void lockEditorOfTheInventoryScreenAsksToLockTheClickedStack() {
		ContentFixture.save();
		TestHost.run("/akashic_trial give Dev akashic_library:fire");
		Inventory inventory = DEV.getInventory();
		int slot = 0;
		while (!inventory.getItem(slot).is(LibraryTrialRegistry.ITEM.get())) slot++;
		TestHost.run("key E");
		TestHost.run("click 427 144");
		List<String> out = TestHost.run(slot < 9 ? "click " + (355 + slot * 18) + " 307" : "click " + (355 + (slot - 9) % 9 * 18) + " " + (249 + (slot - 9) / 9 * 18));
		try {
			assertTrue(out.contains("[payload to server] akashic_library:collection_lock"), out.toString());
		} finally {
			TestHost.run("click 427 144");
			TestHost.run("key ESCAPE");
			inventory.setItem(slot, ItemStack.EMPTY);
		}
	}
}
