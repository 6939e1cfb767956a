/*
 * Tests the content creator and trial editor screens end to end. Each save reaches the server as a
 * save_content_creator payload. Afterwards the saved definition can be summoned by its id, and the
 * saved trial can be handed out by /akashic_trial give. The ids typed in the screens are the ones
 * the later commands use.
 */
package net.mcreator.akashiclibrary.command;

import static net.mcreator.akashiclibrary.util.Typed.drawn;
import static net.mcreator.akashiclibrary.util.Typed.printed;
import static net.mcreator.akashiclibrary.util.Typed.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.minecraft.world.entity.Entity;

/**
 * The content creator and trial editor, saved from their screens, and what the saved definitions start.
 */
class ContentEditorJobsTest {
	/** The saved definitions are the server's from then on: the game dir's go back, so no later test meets them. */
	@AfterEach
	void putBack() {
		ContentFixture.save();
	}

	@Test
	void contentCreatorSaveRegistersTheDefinitionsSummon() {
		assertTrue(printed(run("/akashic_content_creator x"), "Incorrect argument for command"));
		// Saving before any ID is typed is refused on the screen, with a message asking for a
		// valid ID.
		List<String> out = run("/akashic_content_creator", "click 796 442");
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.content.LibraryContentCreatorScreen"), out.toString());
		assertEquals("올바른 ID를 입력하세요.", drawn("message"));
		out = run("click 600 75", "type akashic_library:core_ogre", "click 796 442", "key ESCAPE");
		assertTrue(out.contains("[payload to server] akashic_library:save_content_creator"), out.toString());
		assertTrue(printed(run("/summon akashic_library:core_ogre 900 64 900"), "[chat] 소환됨: akashic_library:core_ogre"));
		// A y far outside the world is refused with a chat message rather than a spawn.
		assertTrue(printed(run("/summon akashic_library:core_ogre 900 99999999 900"), "소환 좌표가 월드 범위를 벗어났습니다."));
		// Counting the mobs tagged with the definition id proves that the in-range summon made
		// exactly one and the refused one made none.
		List<Entity> spawned = new ArrayList<>();
		TestHost.HOST.overworld.getAllEntities().forEach(e -> {
			if ("akashic_library:core_ogre".equals(e.getPersistentData().getString("akashic_library_definition"))) spawned.add(e);
		});
		assertEquals(1, spawned.size());
		// The mob is killed by UUID so it does not stay in the shared overworld for later tests.
		run("/kill " + spawned.get(0).getStringUUID());
	}

	@Test
	void trialEditorSavesATrialThatGiveHandsOut() {
		List<String> out = run("/akashic_trial editor", "click 693 461");
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.content.LibraryTrialEditorScreen"), out.toString());
		assertEquals("몬스터 구성을 추가하세요.", drawn("message"));
		assertFalse(out.contains("[payload to server] akashic_library:save_content_creator"), out.toString());
		// a zombie wave from the mob picker, then save and apply
		out = run("click 300 353", "click 500 77", "click 400 50", "type zombie", "click 400 80", "click 500 217", "click 600 461",
				"click 693 461", "key ESCAPE");
		assertTrue(out.contains("[payload to server] akashic_library:save_content_creator"), out.toString());
		TestHost.HOST.player.getInventory().clearContent();
		// An id with no namespace is read as minecraft:trial_id, which does not exist, so nothing
		// is given.
		assertTrue(printed(run("/akashic_trial give Dev trial_id"), "없는 시련 ID: minecraft:trial_id"));
		run("/akashic_trial give Dev akashic_library:trial_id");
		assertTrue(printed(run("status"), "held 1 trial_generator"));
		// Emptying the held stack keeps the generator out of later tests' inventory.
		TestHost.HOST.player.getMainHandItem().setCount(0);
	}
}
