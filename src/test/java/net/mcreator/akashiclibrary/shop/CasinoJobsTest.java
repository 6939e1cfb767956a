/*
 * Places the slot machine and the roulette on each test's own x ground through Start and opens
 * their screens by using the block. It clicks their buttons and reads what the server sent back
 * from private screen fields by reflection. Start.begin zeroes gold before each test, and end runs
 * after each one to close screens and empty the inventory.
 */
package net.mcreator.akashiclibrary.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;

import net.mcreator.akashiclibrary.casino.RouletteRules;

/** The slot machine and the roulette, placed and played from their Start lines. */
class CasinoJobsTest {
	@AfterEach
	void end() {
		Start.end();
	}

	@Test
	void slotMachineRefusesThenSavesThenSpins() {
		Start.begin(2000);
		// The first use targets the ground at y 63 to place the held block, and the second targets
		// y 64, where it now stands, to open its screen.
		assertTrue(Start.at(2000, "/give Dev akashic_library:casino_slot", "use {5} 63 0", "use {5} 64 0").contains("[screen] net.mcreator.akashiclibrary.client.casino.SlotScreen"));
		// Spinning with no gold must be refused with the not-enough-gold message.
		Start.at(2000, "click 427 373");
		assertEquals("골드가 부족합니다.", Start.<JsonObject>screen("data").get("message").getAsString());
		// Opens the editor and saves it, which must bump the saved config's revision to 1.
		Start.at(2000, "click 271 458", "click 659 458");
		JsonObject data = Start.screen("data");
		assertEquals("설정 저장 완료", data.get("message").getAsString());
		assertEquals(1, data.getAsJsonObject("config").get("revision").getAsInt());
		Start.at(2000, "click 114 458", "/akashic_currency add Dev gold 1000", "click 427 373");
		data = Start.screen("data");
		String message = data.get("message").getAsString();
		long gold = data.get("gold").getAsLong();
		// The result has three reels and the spin costs 100 of the 1000; a loss leaves 900, while
		// a win names the payout as the gold above 900, e.g. a balance of 1400 must read as a win
		// of 500.
		assertTrue(data.getAsJsonArray("result").size() == 3 && (message.equals("다음 기회에!") ? gold == 900 : message.startsWith("당첨! " + (gold - 900) + " 골드")), data.toString());
	}

	/** The editor's deletes stay local: back on the play screen the server's rules come back, and the editor reopens on rule 1. */
	@Test
	void slotEditorReopensOnItsFirstRuleAfterEveryRuleWasDeleted() {
		Start.begin(2200);
		try {
			// Each of the three clicks at 728 98 deletes one rule in the editor before going back
			// to the play screen, and the editor is then opened again.
			Start.at(2200, "/give Dev akashic_library:casino_slot", "use {5} 63 0", "use {5} 64 0", "click 271 458", "click 728 98", "click 728 98", "click 728 98", "click 114 458");
			List<String> out = Start.at(2200, "click 271 458", "screen");
			// No error line and rule 1's label drawn at 440 86 show the reopened editor rebuilt
			// its list from the server's rules.
			assertTrue(out.stream().noneMatch(line -> line.startsWith("[error]")) && out.contains("[text] \"보상 1\" at 440 86"), out.toString());
		} finally {
			// Removes the placed machine even on failure, because the block stays in the shared
			// world.
			Start.at(2200, "/setblock {5} 64 0 minecraft:air");
		}
	}

	/** The stake box starts at 100: it is cleared before the 5000 is typed, and clicked again before it is edited. */
	@Test
	void rouletteRefusesAStakeAboveTheGoldThenSpins() {
		Start.begin(2100);
		assertTrue(Start.at(2100, "/akashic_currency add Dev gold 1000", "/give Dev akashic_library:casino_roulette", "use {5} 63 3", "use {5} 64 3")
				.contains("[screen] net.mcreator.akashiclibrary.client.casino.RouletteScreen"));
		// Three backspaces clear the default 100; with 5000 typed against 1000 gold, no casino
		// payload may be sent.
		assertTrue(Start.at(2100, "click 488 253", "click 566 394", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "type 5000", "click 710 394").stream().noneMatch(line -> line.equals("[payload to server] akashic_library:casino")));
		assertEquals("골드가 부족합니다.", Start.screen("error"));
		// Four backspaces clear the four digits of 5000 before the stake of 100 is typed.
		Start.at(2100, "click 566 394", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "type 100", "click 710 394");
		JsonObject data = Start.screen("data");
		int n = data.get("result").getAsInt();
		String message = data.get("message").getAsString();
		// A win pays 200 including the stake and leaves 1100, and a loss leaves 900; both message
		// forms begin with the pocket name from RouletteRules.number.
		assertTrue(message.equals(RouletteRules.number(n) + " · 당첨! 총 200 G 지급 (원금 포함)") && data.get("gold").getAsLong() == 1100
				|| message.equals(RouletteRules.number(n) + " · 낙첨 · 100 G 소모") && data.get("gold").getAsLong() == 900, data.toString());
	}
}
