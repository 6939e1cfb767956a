package net.mcreator.akashiclibrary.trial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

class TrialJobsTest {
	@Test
	void giveHandsTheTrialsGeneratorAndRefusesUnknownTrialsOrPlayers() {
		assertTrue(TestHost.run("/akashic_trial give Dev test:nothing").contains("[chat] 없는 시련 ID: test:nothing"));
		assertTrue(TestHost.run("/akashic_trial give Nobody test:arena").contains("[chat] No player was found"));
		TestHost.run("/akashic_trial give Dev test:arena");
		Inventory inventory = TestHost.HOST.player.getInventory();
		ItemStack found = ItemStack.EMPTY;
		for (int i = 0; i < inventory.getContainerSize(); i++) {
			if (inventory.getItem(i).is(LibraryTrialRegistry.ITEM.get())) {
				found = inventory.getItem(i);
				inventory.setItem(i, ItemStack.EMPTY);
			}
		}
		assertEquals("test:arena", LibraryTrialRegistry.id(found));
		assertEquals("시련 생성기: Arena", found.getHoverName().getString());
	}
}
