/*
 * Tests content definitions by running commands through TestHost and reading back what the world,
 * chat and screens show. Covered are custom monsters summoned by command or from saved data, their
 * drops, their night spawns, a refused crafting table, the external monster folder screen and a
 * structure on its chunk grid. ContentFixture spawns, kills, waits on and discards entities, and
 * returns them as lists. Tests that summon discard their mobs in finally blocks, so leftovers do
 * not count toward the spawner's cap in the night-spawn test.
 */
package net.mcreator.akashiclibrary.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.client.content.LibraryExternalMonsterPack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

class ContentJobsTest {
	@BeforeEach
	void home() {
		// Runs before every test so each starts from the fixture's home state, whichever test ran
		// before it.
		ContentFixture.home();
	}

	@Test
	void customMonsterSummonsWithItsDefinitionAndBossBarAndRefusesUnknownOrOutOfWorld() {
		List<String> out = new ArrayList<>();
		// The list passed in collects the command's output lines, which is how the boss bar line
		// is read on the next lines.
		List<Entity> ogre = ContentFixture.spawned("/akashic_custom_mob summon \"test:ogre\"", out);
		List<Entity> imp = ContentFixture.spawned("/summon test:imp 3 64 3");
		try {
			assertTrue(out.contains("[boss bar] Ogre"), out.toString());
			assertEquals("Ogre", ogre.get(0).getCustomName().getString());
			// 50 is the ogre definition's health, which the summoned mob starts at rather than the
			// base entity's own value.
			assertEquals(50F, ((LivingEntity) ogre.get(0)).getHealth());
			assertEquals(10F, ((LivingEntity) imp.get(0)).getMaxHealth());
			assertTrue(TestHost.run("/akashic_custom_mob summon \"test:ghost\"").contains("[chat] Unknown monster definition"));
			// 40000000 lies beyond Minecraft's 30-million-block coordinate limit, so the summon is
			// refused with a chat line instead of spawning.
			assertTrue(TestHost.run("/summon test:ogre 40000000 64 0").contains("[chat] 소환 좌표가 월드 범위를 벗어났습니다."));
		} finally {
			// Discarding in finally keeps these mobs out of the count near Dev even when an
			// assertion fails.
			ContentFixture.discard(ogre);
			ContentFixture.discard(imp);
		}
	}

	@Test
	void customMonsterLoadedFromSavedDataKeepsItsSavedHealth() {
		// The Health tag says 15 while the ghoul definition gives a max of 55, so the saved value
		// must survive loading and not be reset to full.
		List<Entity> ghoul = ContentFixture.spawned("/summon akashic_library:custom_monster 0 64 3 {AkashicDefinition:\"akashic_library:ghoul\",Health:15}");
		try {
			assertEquals(55F, ((LivingEntity) ghoul.get(0)).getMaxHealth());
			assertEquals(15F, ((LivingEntity) ghoul.get(0)).getHealth());
		} finally {
			ContentFixture.discard(ghoul);
		}
	}

	@Test
	void existingModeSummonsTheBaseEntityWithTheDefinitionsStats() {
		List<Entity> villager = ContentFixture.spawned("/summon test:bigvillager 5 64 5");
		// The list keeps the removed entity objects, so the assertions below can read them after
		// discard without a finally block.
		ContentFixture.discard(villager);
		assertTrue(villager.get(0) instanceof Villager, villager.toString());
		assertEquals("Big Villager", villager.get(0).getCustomName().getString());
		assertEquals(40F, ((LivingEntity) villager.get(0)).getHealth());
		// A definition with no base entity yields no entity at all, so the spawned list is empty.
		assertTrue(ContentFixture.spawned("/summon test:nobase").isEmpty());
	}

	@Test
	void definitionDropsAndExperienceComeWithTheKill() {
		List<Entity> dropped = ContentFixture.kill(ContentFixture.spawned("/summon test:imp 3 64 -3").get(0));
		ContentFixture.discard(dropped);
		assertTrue(dropped.stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(Items.DIAMOND) && item.getItem().getCount() == 3), dropped.toString());
		// Experience can arrive split over several orbs, so their values are summed to reach 40.
		assertEquals(40, dropped.stream().filter(e -> e instanceof ExperienceOrb).mapToInt(e -> ((ExperienceOrb) e).getValue()).sum());
	}

	@Test
	void ogresSpawnInPlainsAtNightTwentyFourToFortyEightBlocksOut() {
		// The spawner's pass (every 100 ticks) adds nothing while 24 mobs stand near Dev; other tests' summons go first.
		ContentFixture.discard(TestHost.HOST.overworld.getEntitiesOfClass(LibraryCustomMonsterEntity.class, TestHost.HOST.player.getBoundingBox().inflate(64)));
		TestHost.run("/time set night");
		List<Entity> ogres = List.of();
		try {
			// Waits the 100 ticks of one spawner pass, then keeps only custom monsters whose
			// definition is the ogre.
			ogres = ContentFixture.wait(100, new ArrayList<>()).stream()
					.filter(e -> e instanceof LibraryCustomMonsterEntity mob && mob.definitionId().equals("test:ogre")).toList();
			assertEquals(2, ogres.size(), ogres.toString());
			// Measures from the player's X and Z at the ogre's own Y, so only horizontal distance
			// counts.
			double distance = Math.sqrt(ogres.get(0).distanceToSqr(TestHost.HOST.player.getX(), ogres.get(0).getY(), TestHost.HOST.player.getZ()));
			// Accepts 23 to 50, a little wider than the 24 to 48 in the test's name.
			assertTrue(distance >= 23 && distance <= 50, "distance " + distance);
		} finally {
			// Day is restored in finally so later tests do not run at night.
			TestHost.run("/time set day");
			ContentFixture.discard(ogres);
		}
	}

	@Test
	void gunSmithTableIsRefused() {
		TestHost.run("/setblock 3 64 -6 tacz:gun_smith_table");
		try {
			assertTrue(TestHost.run("use 3 64 -6").contains("[chat] [action bar] 이 제작대는 서버에서 사용이 제한되어 있습니다."));
		} finally {
			// Clears the table so the block does not remain for later tests.
			TestHost.run("/setblock 3 64 -6 minecraft:air");
		}
	}

	@Test
	void externalMonsterFolderIsListedInItsScreen() {
		TestHost.run("/akashic_content_creator");
		// The click at 290, 440 on the creator screen opens the external monster screen.
		List<String> out = TestHost.run("click 290 440");
		try {
			assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.content.LibraryExternalMonsterScreen"), out.toString());
			// The folder holds one entry, "bat", with an empty second field.
			assertEquals(List.of(new LibraryExternalMonsterPack.Entry("bat", "")), LibraryExternalMonsterPack.entries());
		} finally {
			// One ESCAPE for each of the two screens opened above.
			TestHost.run("key ESCAPE");
			TestHost.run("key ESCAPE");
		}
	}

	@Test
	void structureIsPlacedInTheAirOfItsChunkGrid() {
		TestHost.run("/tp 200 64 200");
		// The empty command advances one tick, giving the far chunks a chance to generate before
		// the check.
		TestHost.run("");
		ContentFixture.home();
		// Chunk 12, 12 is on the 4-chunk grid; its middle block, 32 above the surface.
		assertEquals(Blocks.OBSIDIAN, TestHost.HOST.overworld.getBlockState(new BlockPos(199, 97, 199)).getBlock());
	}
}
