package net.mcreator.akashiclibrary.content;

import static net.mcreator.akashiclibrary.util.Typed.printed;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.util.Typed;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;

/** Content and integration jobs read back from what the stand-in world does by itself: natural spawns, packs, item modifiers. */
class ContentWorldJobsTest {
	@BeforeEach
	@AfterEach
	void emptyHanded() {
		ContentFixture.home();
		TestHost.HOST.player.getInventory().clearContent();
		TestHost.HOST.player.getInventory().selected = 0;
	}

	/** A night of ticks at x 2000 (away from other tests' sites) in the dimension; returns the status lines, the mobs that came go. */
	private static List<String> night(String dimension, int ticks) {
		TestHost.run("/time set night");
		TestHost.run("/execute in " + dimension + " run tp 2000.5 64 2000.5");
		List<Entity> before = new ArrayList<>();
		TestHost.HOST.player.level().getAllEntities().forEach(before::add);
		try {
			for (int i = 0; i < ticks; i++)
				TestHost.run("");
			return TestHost.run("status");
		} finally {
			TestHost.HOST.player.level().getAllEntities().forEach(entity -> {
				if (!before.contains(entity) && entity != TestHost.HOST.player) entity.discard();
			});
			TestHost.run("/time set day");
			ContentFixture.home();
		}
	}

	@Test
	void cityLetsNoMobSpawnNaturally() {
		List<String> status = night("lostcities:lostcity", 200);
		assertFalse(printed(status, "minecraft:zombie"), status.toString());
	}

	@Test
	void oreSpawnMobsSpawnNaturallyOnlyInTheExplorationDimension() {
		// The monster cap (8) fills within a night's first 100 ticks (the patrol, the content's ogres, the natural tries),
		// and each try picks the ant only about half the time: a night with no ant is followed by another, its mobs gone.
		List<String> status = night("akashic_library:exploration", 100);
		for (int pass = 0; pass < 5 && !printed(status, "orespawn:ant"); pass++)
			status = night("akashic_library:exploration", 100);
		assertTrue(printed(status, "orespawn:ant"), status.toString());
		status = night("minecraft:overworld", 400);
		assertTrue(printed(status, "minecraft:zombie") && !printed(status, "orespawn:ant"), status.toString());
		// A summoned one is no natural spawn: it comes.
		List<Entity> summoned = ContentFixture.spawned("/summon orespawn:ant 2 64 -6");
		ContentFixture.discard(summoned);
		assertTrue(summoned.size() == 1, summoned.toString());
	}

	@Test
	void builtInPacksAreAddedWithTheOceanSpawnsOfAquatica() throws IOException {
		TestHost.run("/reload");
		assertTrue(TestHost.HOST.server.getPackRepository().getSelectedIds().containsAll(
				List.of("akashic_library/ocean_spawns", "akashic_library/structure_biomes", "akashic_library/legacy_compat")));
		assertTrue(TestHost.HOST.server.getResourceManager().getResource(ResourceLocation.parse("akashic_library:forge/biome_modifier/aquatica_isopod.json")).isPresent());
		try (var ambusher = TestHost.HOST.server.getResourceManager().getResource(ResourceLocation.parse("legendary_monsters:advancements/defeat_ambusher.json")).orElseThrow().open()) {
			assertTrue(new String(ambusher.readAllBytes(), StandardCharsets.UTF_8).contains("\"legendary_monsters:ambusher\""));
		}
		// The legacy pack serves it under 1.20.1's advancements/.
		List<String> out = TestHost.run("/advancement grant Dev only legendary_monsters:defeat_ambusher");
		assertTrue(out.contains("[chat] Granted the advancement [legendary_monsters:defeat_ambusher] to Dev"), out.toString());
	}

	@Test
	void weaponProgressionAddsItsMeleeDamageToTheSword() {
		List<String> out = Typed.run("/give Dev minecraft:wooden_sword", "tooltip");
		assertTrue(out.contains("[tooltip]  6 Attack Damage"), "3 + 2 on the player's 1: " + out);
	}

	@Test
	void currentHpDamageLeavesTheTooltip() {
		List<String> out = Typed.run("/give Dev minecraft:iron_sword{AttributeModifiers:[{AttributeName:\"attributeslib:current_hp_damage\",Name:\"gem\",Amount:0.05,"
				+ "Operation:0,UUID:[I;1,2,3,4],Slot:\"mainhand\"},{AttributeName:\"minecraft:generic.attack_damage\",Name:\"gem\",Amount:3,Operation:0,UUID:[I;1,2,3,5],Slot:\"mainhand\"}]}",
				"tooltip");
		assertTrue(out.contains("[tooltip] +3 Attack Damage") && !printed(out, "current_hp_damage"), out.toString());
	}

	@Test
	void killedHostileDropsOneItemOfTheEquipmentPools() {
		List<Entity> dropped = ContentFixture.kill(ContentFixture.spawned("/summon minecraft:zombie 4 64 -4").get(0));
		ContentFixture.discard(dropped);
		assertTrue(dropped.stream().anyMatch(e -> e instanceof ItemEntity item && !BuiltInRegistries.ITEM.getKey(item.getItem().getItem()).getNamespace().equals("minecraft")),
				dropped.toString());
	}
}
