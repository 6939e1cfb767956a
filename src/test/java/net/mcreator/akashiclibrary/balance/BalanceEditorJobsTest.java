/*
 * Tests the item and spell balance editors by typing the open command, clicking and typing into
 * the screen. The drawn message, the payload sent to the server, the saved JSON file and the
 * effect in play are then checked. Each test undoes its edit in finally by erasing the typed
 * digits, saving again and pressing Escape. The last test starts a separate run in a temporary
 * directory to check that a spell file that cannot be parsed is left untouched.
 */
package net.mcreator.akashiclibrary.balance;

import static net.mcreator.akashiclibrary.util.Typed.drawn;
import static net.mcreator.akashiclibrary.util.Typed.printed;
import static net.mcreator.akashiclibrary.util.Typed.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.shop.Start;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.fml.loading.FMLPaths;

class BalanceEditorJobsTest {
	/**
	 * Strips all whitespace, so assertions match the JSON however it was laid out when written.
	 */
	private static String config(String name) throws Exception {
		return Files.readString(FMLPaths.CONFIGDIR.get().resolve("akashic_library/" + name)).replaceAll("\\s", "");
	}

	@Test
	void itemBalanceEditorSavesTheDamageOverride() throws Exception {
		// Clicking save right after opening, with nothing selected, must draw the select prompt.
		List<String> out = run("/akashic_item_balance", "click 640 391");
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.balance.LibraryItemBalanceEditorScreen"), out.toString());
		assertEquals("SELECT AN ENTRY", drawn("message"));
		// The clicks and typed id pick the iron sword entry. The click at 662 185 takes the typed
		// 12, and 640 391 saves.
		out = run("click 259 133", "type iron_sword", "click 259 155", "click 662 185", "type 12", "click 640 391");
		try {
			assertTrue(out.contains("[payload to server] akashic_library:save_item_balance"), out.toString());
			assertEquals("OVERRIDE SAVED & APPLIED", drawn("message"));
			assertTrue(config("item_balance.json").contains("{\"damageOverride\":12.0}"), config("item_balance.json"));
			// The runtime: the held sword's damage is 12, a transient modifier that its tooltip shows.
			out = run("/give Dev minecraft:iron_sword", "", "tooltip");
			// The player's total attack damage must equal exactly 12 while the sword is held.
			assertTrue(out.contains("[tooltip] 12 Attack Damage") && TestHost.HOST.player.getAttributeValue(Attributes.ATTACK_DAMAGE) == 12.0, out.toString());
		} finally {
			// Two backspaces erase the two typed digits before saving again and closing.
			run("key BACKSPACE", "key BACKSPACE", "click 640 391", "key ESCAPE");
			// Removes the sword so its damage does not carry into later tests.
			TestHost.HOST.player.getInventory().clearContent();
		}
	}

	@Test
	void spellBalanceEditorSavesTheSpellsManaCost() throws Exception {
		List<String> out = run("/akashic_spell_balance", "click 640 391");
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.balance.LibrarySpellBalanceEditorScreen"), out.toString());
		assertEquals("SELECT A SPELL", drawn("message"));
		// The same steps for the slot machine spell, with 5 typed at 661 215.
		out = run("click 259 133", "type slot_machine", "click 259 155", "click 661 215", "type 5", "click 640 391");
		assertTrue(out.contains("[payload to server] akashic_library:save_spell_balance"), out.toString());
		assertEquals("SPELL SAVED & APPLIED", drawn("message"));
		assertTrue(config("spell_balance.json").contains("\"akashic_library:slot_machine\":{\"baseMana\":5.0}"), config("spell_balance.json"));
		// the spell mixin applies the saved base mana: the free slot machine now needs 5 mana (no typed line sets mana)
		MagicData.getPlayerMagicData(TestHost.HOST.player).setMana(3);
		try {
			// With 3 mana against a saved cost of 5, the cast must fail with the mana error.
			assertTrue(printed(run("cast akashic_library:slot_machine"), "cast_error_mana"));
		} finally {
			MagicData.getPlayerMagicData(TestHost.HOST.player).setMana(100);
			// One backspace erases the single digit 5.
			run("key BACKSPACE", "click 640 391", "key ESCAPE");
		}
	}

	@Test
	void spellBalanceFileThatFailsToParseIsLeftAsItIs(@TempDir Path dir) throws Exception {
		// The braces are left unclosed, so this JSON cannot be parsed.
		String cut = "{\"entries\":{\"irons_spellbooks:fireball\":{\"baseMana\":5}";
		Files.createDirectories(dir.resolve("run/config/akashic_library"));
		Files.writeString(dir.resolve("run/config/akashic_library/spell_balance.json"), cut);
		List<String> out = Start.fresh(dir, "/akashic_spell_balance");
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.balance.LibrarySpellBalanceEditorScreen"), out.toString());
		// The editor opened, yet the file must still equal the cut text byte for byte, neither
		// rewritten nor replaced.
		assertEquals(cut, Files.readString(dir.resolve("run/config/akashic_library/spell_balance.json")));
	}
}
