/*
 * Drives the set editor end to end on the shared host. It gives a diamond and opens the editor. It
 * clears the name box and tries to save with no name, which must send nothing. It then types a
 * name, clicks the diamond's inventory slot and saves, checking the payloads, the drawn button
 * text, the chat line and sets.json in the config dir. Finally it deletes the set through the set
 * manager and takes the diamond back, so the shared player is left as it was found.
 */
package net.mcreator.akashiclibrary.set;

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

import net.mcreator.akashiclibrary.TestHost;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.FMLPaths;

class SetEditorJobsTest {
	@Test
	void setEditorSavesTheNamedSetWithTheClickedItem() throws Exception {
		run("/give Dev minecraft:diamond");
		Inventory inventory = TestHost.HOST.player.getInventory();
		int slot = 0;
		while (!inventory.getItem(slot).is(Items.DIAMOND)) slot++;
		// Hotbar slots 0 to 8 lie on y 364 at x 231 + 18 per slot, and main slots 9 to 35 start at
		// y 302, nine to a row; e.g. slot 3 clicks 285 364, and slot 20 gives column (20-9)%9 = 2
		// and row (20-9)/9 = 1, so it clicks 267 320.
		String item = slot < 9 ? "click " + (231 + slot * 18) + " 364" : "click " + (231 + (slot - 9) % 9 * 18) + " " + (302 + (slot - 9) / 9 * 18);
		// Seven backspaces empty the name box before the save click at 303 257, so the apply
		// button must read NAME? and no save payload may go out.
		List<String> out = run("/akashic_set_editor", "click 353 122", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE",
				"key BACKSPACE", "key BACKSPACE", "click 303 257");
		assertTrue(out.contains("[payload to client] akashic_library:open_set_editor"), out.toString());
		assertEquals("NAME?", drawn("applyButtonText"));
		assertFalse(out.contains("[payload to server] akashic_library:save_set"), out.toString());
		out = run("type Gem Set", item, "click 303 257");
		assertTrue(out.contains("[payload to client] akashic_library:library_set_sync"), out.toString());
		assertTrue(printed(out, "[chat] 세트 저장 완료: Gem Set"), out.toString());
		Path sets = FMLPaths.CONFIGDIR.get().resolve("akashic_library/sets.json");
		// Whitespace is stripped before matching, which is why the expected JSON has no spaces and
		// the name reads GemSet.
		assertTrue(Files.readString(sets).replaceAll("\\s", "").contains("\"displayName\":\"GemSet\",\"iconItemId\":\"minecraft:air\",\"requirements\":[\"minecraft:diamond\"]"));
		// the set manager deletes it again: search, row, remove armed and pressed
		run("click 370 257", "click 427 159", "type Gem Set", "click 427 183", "click 537 341", "click 537 341", "key ESCAPE");
		assertFalse(Files.readString(sets).contains("Gem Set"));
		// Takes the diamond back so later tests on the shared host do not find it.
		inventory.setItem(slot, ItemStack.EMPTY);
	}
}
