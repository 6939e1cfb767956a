/*
 * Checks that Iron's scrolls only register codex entries and that the mod's old scroll items turn
 * into Iron's scrolls. Both tests clear Dev's inventory at the start and the end. inventory()
 * reads the host's current player on each call, so it still works after a respawn.
 */
package net.mcreator.akashiclibrary.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import net.mcreator.akashiclibrary.TestHost;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Inventory;

/** Collection-only scrolls and the old scrolls' migration, from typed lines. */
class SpellItemJobsTest {
	/** Dev's inventory as the host holds him now: a new player after each respawn. */
	private static Inventory inventory() {
		return TestHost.HOST.player.getInventory();
	}

	@Test
	void spellbookScrollsOnlyFillTheCollection() {
		inventory().clearContent();
		// With an empty hand, using prints no chat line at all.
		assertTrue(TestHost.run("use").stream().noneMatch(line -> line.startsWith("[chat]")), "empty-handed: nothing");
		TestHost.run("/give Dev irons_spellbooks:scroll");
		assertTrue(TestHost.run("use").contains("[chat] [action bar] 도감 등록용 주문서 · 마법은 코덱스에서 잉크로 투자"));
		assertTrue(TestHost.run("tooltip").contains("[tooltip] 도감 등록 전용 · 사용하여 학습할 수 없음"));
		inventory().clearContent();
	}

	@Test
	void oldScrollsBecomeSpellbookScrolls() {
		inventory().clearContent();
		TestHost.run("/give Dev akashic_library:ground_magnet_scroll");
		TestHost.run("/give Dev akashic_library:push_scroll");
		// Twenty idle ticks give the conversion a pass over the inventory.
		for (int i = 0; i < 20; i++)
			TestHost.run("");
		assertEquals("irons_spellbooks:scroll", BuiltInRegistries.ITEM.getKey(inventory().getItem(0).getItem()).toString());
		// The converted scroll holds its spell at index 0.
		var spell = ISpellContainer.get(inventory().getItem(0)).getSpellAtIndex(0);
		assertEquals("akashic_library:ground_magnet 1", spell.getSpell().getSpellId() + " " + spell.getLevel());
		// The push scroll keeps its own item id.
		assertEquals("akashic_library:push_scroll", BuiltInRegistries.ITEM.getKey(inventory().getItem(1).getItem()).toString(), "a spell-less push scroll stays");
		inventory().clearContent();
	}
}
