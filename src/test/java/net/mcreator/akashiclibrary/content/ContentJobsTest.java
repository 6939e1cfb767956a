package net.mcreator.akashiclibrary.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;

class ContentJobsTest {
	@BeforeEach
	void definitions() {
		ContentFixture.save();
	}

	@Test
	void savedDefinitionIsSummonedWithItsStats() {
		List<String> out = TestHost.run("/akashic_content_creator");
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.content.LibraryContentCreatorScreen"), out.toString());
		List<Entity> spawned = ContentFixture.spawned("/summon akashic_library:ghoul 3 64 3");
		LibraryCustomMonsterEntity ghoul = (LibraryCustomMonsterEntity) spawned.get(0);
		assertEquals("akashic_library:ghoul", ghoul.definitionId());
		assertEquals("Ghoul", ghoul.getCustomName().getString());
		assertEquals(55F, ghoul.getMaxHealth());
		assertEquals(55F, ghoul.getHealth());
		assertEquals(3.5, ghoul.getX());
		ContentFixture.discard(spawned);
	}

	@Test
	void customMobCommandSummonsKnownAndRefusesUnknownDefinitions() {
		List<Entity> spawned = ContentFixture.spawned("/akashic_custom_mob summon \"akashic_library:sprite\"");
		assertEquals(1, spawned.size());
		assertEquals("akashic_library:sprite", ((LibraryCustomMonsterEntity) spawned.get(0)).definitionId());
		ContentFixture.discard(spawned);
		List<String> out = TestHost.run("/akashic_custom_mob summon nothing");
		assertTrue(out.contains("[chat] Unknown monster definition"), out.toString());
		assertTrue(ContentFixture.spawned("/akashic_custom_mob summon nothing").isEmpty());
	}

	@Test
	void peacefulDefinitionRefusesTargetsWhileAggressiveTakesThem() {
		LibraryCustomMonsterEntity sprite = ContentFixture.summon("akashic_library:sprite");
		LibraryCustomMonsterEntity ghoul = ContentFixture.summon("akashic_library:ghoul");
		sprite.setTarget(TestHost.HOST.player);
		ghoul.setTarget(TestHost.HOST.player);
		assertNull(sprite.getTarget());
		assertSame(TestHost.HOST.player, ghoul.getTarget());
		assertTrue(sprite.isPeacefulForRewards() && !ghoul.isNeutralForRewards());
		ContentFixture.discard(List.of(sprite, ghoul));
	}

	@Test
	void definitionDropsAndExperienceReplaceOnDeath() {
		LibraryCustomMonsterEntity ghoul = ContentFixture.summon("akashic_library:ghoul");
		List<Entity> dropped = ContentFixture.killByPlayer(ghoul);
		assertTrue(dropped.stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(Items.DIAMOND) && item.getItem().getCount() == 3), dropped.toString());
		assertEquals(40, dropped.stream().filter(e -> e instanceof ExperienceOrb).mapToInt(e -> ((ExperienceOrb) e).getValue()).sum());
		ContentFixture.discard(dropped);
		ghoul.discard();
	}
}
