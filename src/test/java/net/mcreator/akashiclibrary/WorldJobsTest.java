package net.mcreator.akashiclibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.content.ContentFixture;
import net.mcreator.akashiclibrary.content.LibraryCustomMonsterEntity;
import net.mcreator.akashiclibrary.network.LibrarySaveContentCreatorPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

/** What the stand-in world does by itself, seen through the jobs that read it. */
class WorldJobsTest {
	static final ServerPlayer DEV = TestHost.HOST.player;

	static List<Entity> wait(int ticks) {
		List<Entity> added = new ArrayList<>();
		for (int i = 0; i < ticks; i++)
			added.addAll(ContentFixture.spawned(""));
		return added;
	}

	@Test
	void joiningMobsTakeTheirLevelFallLandTargetAndLeaveAfterDeath() {
		String boss = ContentFixture.CONTENT.replace("\"name\": \"Ghoul\",", "\"name\": \"Ghoul\", \"boss\": {\"enabled\": true},");
		TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveContentCreatorPayload(boss)));
		LivingEntity far = (LivingEntity) ContentFixture.spawned("/summon akashic_library:ghoul 1000 64 0").get(0);
		assertTrue(far.getMaxHealth() > 55F && far.getHealth() == far.getMaxHealth(), "monster level on join: " + far.getMaxHealth());
		far.discard();
		int x = DEV.getBlockX() + 3, z = DEV.getBlockZ();
		List<String> seen = TestHost.run(String.format("/summon akashic_library:ghoul %d 70 %d", x, z));
		assertTrue(seen.contains("[boss bar] Ghoul"), seen.toString());
		LivingEntity ghoul = TestHost.HOST.overworld.getEntitiesOfClass(LibraryCustomMonsterEntity.class, new AABB(x, 60, z, x + 1, 71, z + 1), e -> true).get(0);
		wait(20);
		assertEquals(64.0, ghoul.getY());
		assertTrue(ghoul.onGround());
		assertSame(DEV, ((LibraryCustomMonsterEntity) ghoul).getTarget(), "the target goal ran");
		ContentFixture.discard(ContentFixture.killByPlayer(ghoul));
		wait(19);
		assertFalse(ghoul.isRemoved(), "lies dead for its death time");
		TestHost.run("");
		assertTrue(ghoul.isRemoved() && TestHost.HOST.overworld.getEntity(ghoul.getId()) == null);
		ContentFixture.save();
	}

	@Test
	void sporeMobsAreRefusedOnJoiningOutsideTheCity() {
		ResourceLocation spore = new ResourceLocation("spore:inf_human");
		// Spore's mob, as that mod would register it.
		if (!BuiltInRegistries.ENTITY_TYPE.containsKey(spore))
			Registry.register(BuiltInRegistries.ENTITY_TYPE, spore, EntityType.Builder.<Villager>of(Villager::new, MobCategory.MONSTER).build("inf_human"));
		String content = ContentFixture.CONTENT.replace("{\"monsters\": {", "{\"monsters\": {\"akashic_library:infected\": {\"model\": {\"mode\": \"existing\", \"baseEntity\": \"%s\"}},");
		try {
			TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveContentCreatorPayload(content.formatted("spore:inf_human"))));
			assertTrue(ContentFixture.spawned("/summon akashic_library:infected 2 64 0").isEmpty(), "refused");
			TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveContentCreatorPayload(content.formatted("minecraft:villager"))));
			List<Entity> villager = ContentFixture.spawned("/summon akashic_library:infected 2 64 0");
			assertEquals(1, villager.size(), "other mobs join");
			ContentFixture.discard(villager);
		} finally {
			ContentFixture.save();
		}
	}

	@Test
	void naturalSpawnsFindThePlainsBiome() {
		String spawning = ContentFixture.CONTENT.replace("\"name\": \"Sprite\",", "\"name\": \"Sprite\", \"spawn\": {\"biomes\": \"minecraft:plains\", \"minGroup\": 2, \"maxGroup\": 2},");
		TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveContentCreatorPayload(spawning)));
		// By day (the night-only ogre stays out of the pick), on fresh ground: no other test's mobs count toward the cap of 24.
		TestHost.run("/time set day");
		TestHost.run("/execute in minecraft:overworld run tp -3000.5 64 0.5");
		List<Entity> spawned = List.of();
		try {
			spawned = wait(100).stream().filter(e -> e instanceof LibraryCustomMonsterEntity mob && mob.definitionId().equals("akashic_library:sprite")).toList();
			assertEquals(2, spawned.size());
			assertTrue(spawned.get(0).distanceTo(DEV) >= 20, "24-48 blocks out");
		} finally {
			ContentFixture.save();
			ContentFixture.discard(spawned);
			ContentFixture.home();
		}
	}

	@Test
	void buildTitleShowsInTheDisplayName() {
		try {
			for (String stat : List.of("str 80", "dex 10", "int 10"))
				TestHost.run("/akashic_stat set Dev " + stat);
			wait(20);
			assertEquals("(저거너트) Dev", DEV.getDisplayName().getString());
		} finally {
			for (String stat : List.of("str 0", "dex 0", "int 0"))
				TestHost.run("/akashic_stat set Dev " + stat);
		}
	}

	@Test
	void itemLockSeesTheSelectedSlot() {
		DEV.getInventory().selected = 4;
		DEV.getInventory().items.set(4, new ItemStack(Items.DIAMOND));
		try {
			List<String> out = TestHost.run("/akashic_item_lock");
			assertTrue(out.stream().anyMatch(line -> line.startsWith("[chat] 도감 등록 잠금 ON")), out.toString());
		} finally {
			DEV.getInventory().items.set(4, ItemStack.EMPTY);
			DEV.getInventory().selected = 0;
		}
	}
}
