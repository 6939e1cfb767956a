package net.mcreator.akashiclibrary.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;

class ContentJobsTest {
	@Test
	void customMonsterSummonsWithItsDefinitionAndRefusesUnknownOrOutOfWorld() {
		List<Entity> ogre = ContentFixture.spawned("/akashic_custom_mob summon \"test:ogre\"");
		List<Entity> imp = ContentFixture.spawned("/summon test:imp 3 64 3");
		try {
			assertEquals("Ogre", ogre.get(0).getCustomName().getString());
			assertEquals(50F, ((LivingEntity) ogre.get(0)).getHealth());
			assertEquals(10F, ((LivingEntity) imp.get(0)).getMaxHealth());
			assertTrue(TestHost.run("/akashic_custom_mob summon \"test:ghost\"").contains("[chat] Unknown monster definition"));
			assertTrue(TestHost.run("/summon test:ogre 40000000 64 0").contains("[chat] 소환 좌표가 월드 범위를 벗어났습니다."));
		} finally {
			ContentFixture.discard(ogre);
			ContentFixture.discard(imp);
		}
	}

	@Test
	void existingModeSummonsTheBaseEntityWithTheDefinitionsStats() {
		List<Entity> villager = ContentFixture.spawned("/summon test:bigvillager 5 64 5");
		ContentFixture.discard(villager);
		assertTrue(villager.get(0) instanceof Villager, villager.toString());
		assertEquals("Big Villager", villager.get(0).getCustomName().getString());
		assertEquals(40F, ((LivingEntity) villager.get(0)).getHealth());
		assertTrue(ContentFixture.spawned("/summon test:nobase").isEmpty());
	}
}
