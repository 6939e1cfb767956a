package net.mcreator.akashiclibrary.trial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

class TrialJobsTest {
	@Test
	void editorCommandOpensTrialEditor() {
		List<String> out = TestHost.run("/akashic_trial editor");
		assertTrue(out.contains("[payload to client] akashic_library:content_creator_state"), out.toString());
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.content.LibraryTrialEditorScreen"), out.toString());
	}

	@Test
	void giveHandsGeneratorBoundToTheTrial() {
		ContentFixture.save();
		TestHost.run("/akashic_trial give Dev akashic_library:fire");
		Inventory inventory = TestHost.HOST.player.getInventory();
		ItemStack found = ItemStack.EMPTY;
		for (int i = 0; i < inventory.getContainerSize(); i++) {
			if (inventory.getItem(i).is(LibraryTrialRegistry.ITEM.get())) {
				found = inventory.getItem(i);
				inventory.setItem(i, ItemStack.EMPTY);
			}
		}
		assertEquals("akashic_library:fire", LibraryTrialRegistry.id(found));
		assertEquals("시련 생성기: Fire", found.getHoverName().getString());
	}

	@Test
	void giveRefusesUnknownTrial() {
		List<String> out = TestHost.run("/akashic_trial give Dev akashic_library:no_trial");
		assertTrue(out.contains("[chat] 없는 시련 ID: akashic_library:no_trial"), out.toString());
	}

	@Test
	void queueExpandsCountsOrdersWavesAndRejectsOversizedOrBadRows() {
		List<LibraryTrialDefinition.Spawn> queue = LibraryTrialDefinition.queue(json(
				"{\"mobs\":[{\"mob\":\"a:late\",\"wave\":2,\"count\":2},{\"mob\":\"a:first\",\"custom\":true}]}"));
		assertEquals(List.of(new LibraryTrialDefinition.Spawn(1, "a:first", true), new LibraryTrialDefinition.Spawn(2, "a:late", false),
				new LibraryTrialDefinition.Spawn(2, "a:late", false)), queue);
		assertThrows(IllegalArgumentException.class, () -> LibraryTrialDefinition.queue(json(
				"{\"mobs\":[{\"mob\":\"a:b\",\"count\":200},{\"mob\":\"a:c\",\"count\":57}]}")));
		assertThrows(IllegalArgumentException.class, () -> LibraryTrialDefinition.queue(json("{\"mobs\":[{\"mob\":\"Not An Id\"}]}")));
		assertThrows(IllegalArgumentException.class, () -> LibraryTrialDefinition.queue(json("{\"mobs\":[]}")));
	}

	private static JsonObject json(String text) {
		return JsonParser.parseString(text).getAsJsonObject();
	}
}
