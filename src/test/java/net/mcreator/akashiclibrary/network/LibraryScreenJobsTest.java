/*
 * Drives the library (K) and stats (J) screens by clicking their widgets at screen coordinates and
 * typing into their boxes. It checks menus, payloads, chat and client-side state, then undoes
 * every change in a finally block, because the player and world are shared. The last tests check
 * what survives death or a restart: bonus AP, a retired spell scroll and a brawler weapon kept in
 * player data.
 */
package net.mcreator.akashiclibrary.network;

import static net.mcreator.akashiclibrary.util.Typed.drawn;
import static net.mcreator.akashiclibrary.util.Typed.printed;
import static net.mcreator.akashiclibrary.util.Typed.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.shop.Start;
import net.mcreator.akashiclibrary.shop.LibraryShopEconomy;
import net.mcreator.akashiclibrary.client.library.LibraryClientCollection;
import net.mcreator.akashiclibrary.client.library.LibraryClientStats;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

/**
 * The library (K) and stats (J) screens, clicked as the player clicks them, and what the player's progress outlives.
 */
class LibraryScreenJobsTest {
	@Test
	void libraryScreenSyncsOnItsFirstFrameAndPages() {
		try {
			// another screen's frame first: the library asks for its sync once per opening, after any other screen
			List<String> out = run("/akashic_collection_test set 25", "key E", "key ESCAPE", "key K", "");
			assertTrue(printed(out, "[menu] LibraryGUI (net.mcreator.akashiclibrary.world.inventory.LibraryGUIMenu"), out.toString());
			assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.gui.LibraryGUIScreen"), out.toString());
			assertTrue(out.contains("[payload to server] akashic_library:library_request_sync"), out.toString());
			assertTrue(out.contains("[payload to client] akashic_library:library_collection_sync"), out.toString());
			// 389 311 turns back and 464 311 turns forward; back from the first page stays at 0.
			run("click 389 311");
			assertEquals(0, LibraryClientCollection.getCurrentPage());
			run("click 464 311");
			assertEquals(1, LibraryClientCollection.getCurrentPage());
		} finally {
			// Turning back first leaves the client on page 0 for later tests.
			run("click 389 311", "key ESCAPE", "/akashic_collection_test reset confirm");
		}
	}

	@Test
	void registeringTheFiveWoodenToolsUnlocksTheWoodSet() {
		run("/akashic_collection_test reset confirm");
		for (String tool : new String[] {"sword", "shovel", "pickaxe", "axe", "hoe"})
			run("/give Dev minecraft:wooden_" + tool);
		try {
			// 420 298 focuses the search box, and 375 186 is the first result, the wooden sword.
			List<String> out = run("key E", "key ESCAPE", "key K", "click 420 298", "type wooden", "click 375 186");
			assertTrue(printed(out, "[chat] 등록 성공: minecraft:wooden_sword"), out.toString());
			// The sword was taken when it was registered, so a second click finds none.
			assertTrue(printed(run("click 375 186"), "[chat] 인벤토리에 해당 아이템이 없습니다."));
			// The other four results follow at 26-pixel steps: 401, 427, 453 and 479.
			out = run("click 401 186", "click 427 186", "click 453 186", "click 479 186", "");
			assertTrue(out.contains("[payload to client] akashic_library:library_set_unlocked"), out.toString());
			// The wood set's reward shows as 22 maximum health.
			assertTrue(printed(run("status"), "[status] Dev health 20.0/22.0"));
		} finally {
			// Six backspaces clear "wooden".
			run("click 420 298", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key ESCAPE",
					"/akashic_collection_test reset confirm");
			// Removes the unlocked-set flag, so the bonus does not carry on.
			TestHost.HOST.player.getPersistentData().remove("akashic_library_set_wood_set");
		}
	}

	@Test
	void goldRegistrationCostsOneHundredThousandGold() {
		try {
			// Adding the negative of the balance brings gold to exactly 0 before the 100,000 is
			// added.
			LibraryShopEconomy.add(TestHost.HOST.player, "gold", -LibraryShopEconomy.balance(TestHost.HOST.player, "gold"));
			// 427 359 switches to gold registration, so registering asks for confirmation.
			List<String> out = run("/akashic_collection_test reset confirm", "/akashic_currency add Dev gold 100000", "key K", "click 427 359", "click 420 298", "type diamond", "click 375 186");
			assertTrue(out.contains("[screen] net.minecraft.client.gui.screens.ConfirmScreen"), out.toString());
			// 347 186 confirms.
			out = run("click 347 186");
			assertTrue(printed(out, "[chat] 대리 등록 완료: item.minecraft.diamond · 100,000골드 소비"), out.toString());
			// Seven backspaces clear "diamond". With gold now at 0, the emerald is refused.
			out = run("click 420 298", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE",
					"type emerald", "click 375 186", "click 347 186");
			assertTrue(printed(out, "[chat] 대리 등록에는 100,000골드가 필요합니다."), out.toString());
		} finally {
			// gold mode and the registered-hiding it turned on go off; the search text is cleared
			run("click 427 359", "click 490 337", "click 420 298", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE",
					"key BACKSPACE", "key BACKSPACE", "key ESCAPE", "/akashic_collection_test reset confirm");
		}
	}

	@Test
	void statsScreenSpendsPointsAndLocksTheBuild() {
		try {
			// J opens the stats screen, with 200 bonus AP to spend.
			List<String> out = run("/akashic_stat ap add Dev 200", "key J", "");
			assertTrue(printed(out, "[menu] LibraryStatsGUI (net.mcreator.akashiclibrary.world.inventory.LibraryStatsGUIMenu"), out.toString());
			assertTrue(out.contains("[payload to client] akashic_library:library_stats_sync"), out.toString());
			assertTrue(out.contains("[payload to client] akashic_library:library_set_sync"), out.toString());
			run("click 528 138", "click 551 350", "click 553 259", "click 551 350");
			assertTrue(printed(run("click 437 140", "screen"), "[widget] Button \"계열 보호 켜기\" at 327 292 size 200x20 inactive"));
			int points = LibraryClientStats.getAvailablePoints();
			// 999 is more than the remaining AP, so the screen draws the error and sends nothing.
			run("click 427 328", "click 569 179", "key BACKSPACE", "type 999", "click 379 264");
			assertEquals("남은 AP보다 많이 투자할 수 없습니다.", drawn("error"));
			// Three backspaces clear "999", and 100 is sent as one add_stat.
			out = run("click 427 230", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "type 100", "click 379 264");
			assertTrue(out.contains("[payload to server] akashic_library:library_add_stat"), out.toString());
			assertEquals(points - 100, LibraryClientStats.getAvailablePoints());
			out = run("click 437 140", "click 427 302");
			assertTrue(out.contains("[payload to server] akashic_library:library_build_lock"), out.toString());
			// Toggling the lock sets lockedBuild to 1, and the same click clears it back to 0.
			assertEquals(1, LibraryClientStats.lockedBuild);
			run("click 427 302");
			assertEquals(0, LibraryClientStats.lockedBuild);
		} finally {
			// STR and AP go back to 0, undoing the 100 spent and the 200 added.
			run("key ESCAPE", "key ESCAPE", "/akashic_stat set Dev str 0", "/akashic_stat ap set Dev 0");
		}
	}

	@Test
	void progressOutlivesDeath() {
		// 7 AP kept through death shows as 8 after adding 1.
		run("/akashic_stat ap set Dev 7", "/kill Dev");
		assertTrue(printed(run("/akashic_stat ap add Dev 1"), "[chat] Dev의 Bonus AP: 8"));
		run("/akashic_stat ap set Dev 0");
	}

	@Test
	void invalidHealthBecomesDeathWhileFiniteDamageStays() {
		String summoned = run("/summon minecraft:zombie 2 64 0").get(0);
		// The summon line ends in "(id N)". The id lies between "(id " and the closing bracket.
		String id = summoned.substring(summoned.indexOf("(id ") + 4, summoned.length() - 1);
		// "hit id n" makes the zombie hit Dev for n, so 4 leaves 16.0.
		assertTrue(printed(run("hit " + id + " 4", "status"), "[status] Dev health 16.0/20.0"));
		// A NaN hit is turned into a death. After an idle tick the respawned Dev reads full
		// health.
		assertTrue(printed(run("hit " + id + " NaN", "", "status"), "[status] Dev health 20.0/20.0"));
		TestHost.HOST.overworld.getEntity(Integer.parseInt(id)).discard();
	}

	@Test
	void retiredBrawlerScrollIsDeleted() {
		run("/give Dev irons_spellbooks:scroll{\"irons_spellbooks:spell_container\":{data:[{id:\"akashic_library:brawler_mode\",level:1}]}}");
		assertTrue(printed(run("status"), "held 1 scroll"));
		// 100 idle ticks give the game time to remove the scroll.
		for (int i = 0; i < 100; i++)
			run("");
		assertFalse(printed(run("status"), "held 1 scroll"));
	}

	/**
	 * An old save that still holds a weapon of the brawler's slot, kept because the inventory was full: it outlives a death,
	 * and the respawned player, whose inventory is empty, gets it back.
	 */
	@Test
	void retiredBrawlerWeaponHeldForAFullInventoryOutlivesDeath(@TempDir Path dir) throws Exception {
		// 2304 stone is 36 stacks of 64, enough to fill all 36 main inventory slots.
		Start.fresh(dir, "/give Dev minecraft:stone 2304");
		Path save;
		try (var files = Files.list(dir.resolve("run/world/playerdata"))) {
			save = files.findFirst().orElseThrow();
		}
		// The brawler weapon tag is written into the save's ForgeData, just as a full inventory
		// would have left it.
		CompoundTag player = NbtIo.readCompressed(save);
		CompoundTag weapon = new CompoundTag();
		weapon.putString("id", "minecraft:diamond_sword");
		weapon.putByte("Count", (byte) 1);
		CompoundTag persistent = player.getCompound("ForgeData");
		persistent.put("akashic_library_brawler_weapon", weapon);
		player.put("ForgeData", persistent);
		NbtIo.writeCompressed(player, save);
		// The restart, a kill and a run of idle ticks let Dev respawn with an empty inventory
		// before status.
		List<String> out = Start.fresh(dir, "", "/kill", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "status");
		assertTrue(printed(out, "[chat] 무투가 장비를 보관 중입니다."), out.toString());
		assertTrue(printed(out, "[chat] 삭제된 무투가 장비칸의 아이템을 인벤토리로 반환했습니다."), out.toString());
		assertTrue(printed(out, "held 1 diamond_sword"), out.toString());
	}
}
