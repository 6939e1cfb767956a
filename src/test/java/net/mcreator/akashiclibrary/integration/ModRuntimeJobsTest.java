package net.mcreator.akashiclibrary.integration;

import static net.mcreator.akashiclibrary.util.Typed.dev;
import static net.mcreator.akashiclibrary.util.Typed.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.mcreator.akashiclibrary.shop.Start;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import top.theillusivec4.curios.api.CuriosApi;

/**
 * Jobs that run through another mod's runtime as stubs/ stands it in: Iron's summons, the Relics glove in its Curios
 * slot, Cataclysm's Ignis and Warium's shells against the terrain, LR Tactical's knife, Chiikawa's wage tables; and the
 * vanilla bow's arrows.
 */
class ModRuntimeJobsTest {
	/** Dev at home, empty-handed, whatever another test left. */
	@BeforeEach
	void home() {
		ContentFixture.home();
		dev().getInventory().clearContent();
		dev().getInventory().selected = 0;
	}

	/** The summon damage saved in the spell balance editor replaces what the summoned vex's hit would do. */
	@Test
	void summonsHitWithTheBalancedDamage() {
		assertTrue(run("/akashic_spell_balance extra").getFirst().startsWith("[chat] Incorrect argument for command"));
		run("/akashic_spell_balance", "click 259 133", "type summon_vex", "click 259 155", "click 661 299", "type 7", "click 640 391", "key ESCAPE");
		run("/akashic_stat set Dev str 10", "/akashic_stat set Dev dex 10", "/akashic_stat set Dev int 80");
		List<Entity> vex = ContentFixture.spawned("cast irons_spellbooks:summon_vex 1");
		try {
			assertEquals(1, vex.size());
			float health = dev().getHealth();
			run("hit " + vex.getFirst().getId() + " 3");
			assertEquals(health - 7F, dev().getHealth(), 1e-4);
		} finally {
			ContentFixture.discard(vex);
			run("/akashic_stat set Dev str 0", "/akashic_stat set Dev dex 0", "/akashic_stat set Dev int 0", "/akashic_spell_balance", "click 259 133", "type summon_vex", "click 259 155", "click 480 391", "key ESCAPE");
		}
	}

	/** Sculk tentacles strike with the summon damage saved in the editor and sink away after its summon duration. */
	@Test
	void tentaclesKeepTheBalancedDamageAndDuration() {
		run("/akashic_spell_balance", "click 259 133", "type sculk_tentacles", "click 259 155", "click 661 299", "type 9", "click 661 341", "type 2", "click 640 391", "key ESCAPE");
		run("/akashic_stat set Dev str 10", "/akashic_stat set Dev dex 10", "/akashic_stat set Dev int 80");
		Vec3 at = dev().position().add(dev().getLookAngle().multiply(2, 0, 2));
		List<Entity> zombie = ContentFixture.spawned(String.format(Locale.ROOT, "/summon minecraft:zombie %.2f 64 %.2f", at.x, at.z));
		List<Entity> tentacle = ContentFixture.spawned("cast irons_spellbooks:sculk_tentacles 1");
		try {
			assertEquals(11F, ((LivingEntity) zombie.getFirst()).getHealth(), 1e-4);
			run(Collections.nCopies(40, "").toArray(String[]::new));
			assertTrue(tentacle.getFirst().isRemoved());
		} finally {
			ContentFixture.discard(zombie);
			run("/akashic_stat set Dev str 0", "/akashic_stat set Dev dex 0", "/akashic_stat set Dev int 0", "/akashic_spell_balance", "click 259 133", "type sculk_tentacles", "click 259 155", "click 480 391", "key ESCAPE");
		}
	}

	/** The rage glove's charges, worn in its Curios slot (0 when it is not worn). */
	private static int charges() {
		var charge = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse("relics:charge"));
		return CuriosApi.getCuriosInventory(dev()).flatMap(curios -> curios.findFirstCurio(BuiltInRegistries.ITEM.get(ResourceLocation.parse("relics:rage_glove"))))
				.map(worn -> (Integer) worn.stack().getOrDefault(charge, 0)).orElse(0);
	}

	/** The glove gains a charge a hit only while worn; 25 hits leave it at the cap of 20. */
	@Test
	void rageGloveHoldsTwentyCharges() {
		List<Entity> zombies = ContentFixture.spawned("/summon minecraft:zombie -30 64 30");
		zombies.addAll(ContentFixture.spawned("/summon minecraft:zombie -31 64 30"));
		try {
			run("/give Dev relics:rage_glove", "attack " + zombies.get(0).getId());
			assertEquals(0, charges());
			run("use");
			for (int i = 0; i < 25; i++)
				run("attack " + zombies.get(i % 2).getId());
			assertEquals(20, charges());
		} finally {
			ContentFixture.discard(zombies);
			CuriosApi.getCuriosInventory(dev()).get().getCurios().get("hands").getStacks().setStackInSlot(0, ItemStack.EMPTY);
		}
	}

	private static boolean stoneAt(int x, int z) {
		return !TestHost.HOST.overworld.getBlockState(new BlockPos(x, 63, z)).isAir();
	}

	/**
	 * Ignis smashes the ground beside Dev, killing him, and leaves it whole; a creeper's blast there makes a crater.
	 */
	@Test
	void bossBlastsSpareTheTerrain() {
		run("/tp 300.5 64 300.5");
		List<Entity> mobs = ContentFixture.spawned("/summon cataclysm:ignis 302.5 64 300.5");
		try {
			ContentFixture.wait(45, new ArrayList<>());
			assertTrue(stoneAt(302, 300));
			ContentFixture.discard(mobs);
			run("/tp 300.5 64 300.5");
			mobs = ContentFixture.spawned("/summon minecraft:creeper 303.3 64 300.5");
			ContentFixture.wait(35, new ArrayList<>());
			assertFalse(stoneAt(302, 300));
		} finally {
			ContentFixture.discard(mobs);
			ContentFixture.home();
			// Dev comes back whole.
			run("/kill", "");
		}
	}

	/**
	 * A Warium mortarer's shell bursts at Dev's feet and leaves the stone; a shell that no mob fired breaks it, and so
	 * does the mortarer's where the admin allows mob block damage (the stone under Dev can be set again).
	 */
	@Test
	void wariumShellsSpareTheTerrain(@TempDir Path dir) throws Exception {
		Files.writeString(Files.createDirectories(dir.resolve("run/config")).resolve("akashic_library-warium.toml"), "allowMobBlockDamage = true\n");
		List<String> lines = new ArrayList<>(List.of("/summon crusty_chunks:mortarer 6.5 64 0.5"));
		lines.addAll(Collections.nCopies(40, ""));
		lines.add("/setblock 0 63 0 minecraft:stone");
		assertTrue(Start.fresh(dir, lines.toArray(String[]::new)).contains("[chat] Changed the block at 0, 63, 0"));
		run("/tp 400.5 64 400.5");
		List<Entity> mobs = ContentFixture.spawned("/summon crusty_chunks:mortarer 406.5 64 400.5");
		try {
			assertTrue(ContentFixture.wait(25, new ArrayList<>()).stream().anyMatch(shell -> shell.getType().toString().equals("mortar_shell")));
			ContentFixture.wait(10, new ArrayList<>());
			assertTrue(stoneAt(400, 400));
			ContentFixture.discard(mobs);
			run("/summon crusty_chunks:mortar_shell 400.5 66 400.5");
			ContentFixture.wait(12, new ArrayList<>());
			assertFalse(stoneAt(400, 400));
		} finally {
			ContentFixture.discard(mobs);
			ContentFixture.home();
		}
	}

	/** LR Tactical's knife (+5 of its own) hits with the base damage 9 that an admin's item_balance.json gives it: 8.86 through the zombie's armour 2. */
	@Test
	void lrKnifeHitsWithTheConfiguredBaseDamage(@TempDir Path dir) throws Exception {
		Files.writeString(Files.createDirectories(dir.resolve("run/config/akashic_library")).resolve("item_balance.json"), "{\"entries\":{\"lrtactical:combat_knife\":{\"lrBaseDamage\":9}}}");
		// The balance is applied once a second: the knife is taken after the first pass.
		List<String> lines = new ArrayList<>(Collections.nCopies(20, ""));
		lines.addAll(List.of("/give Dev lrtactical:combat_knife", "tooltip", "/summon minecraft:zombie 1.5 64 0.5", "attack 3", "status"));
		List<String> out = Start.fresh(dir, lines.toArray(String[]::new));
		assertTrue(out.contains("[tooltip] +3 Attack Damage") && out.stream().anyMatch(line -> line.startsWith("[status] entity 3 minecraft:zombie health 11.1/20.0")), out.toString());
	}

	/** After a reload, Chiikawa's weeding wage rolls its currency pool as often as its count: 2 to 5 times, not once. */
	@Test
	void chiikawaWagePoolRollsPerCoin() {
		run("/reload");
		var table = TestHost.HOST.server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse("chiikawa:pet_task/weeding")));
		assertEquals("{\"type\":\"minecraft:uniform\",\"min\":2.0,\"max\":5.0}", table.getPool("main").getRolls().toJson().toString());
	}

	/**
	 * An admin's DEX giving 1% bow damage a point: at DEX 50 the arrow's 6, times the bow's 1.25, hits for 11.25 (11.07 through the
	 * zombie's armour 2); a blow with the bow is no bow hit.
	 */
	@Test
	void bowHitsScaleWithBowDamage(@TempDir Path dir) throws Exception {
		Files.writeString(Files.createDirectories(dir.resolve("run/config/akashic_library")).resolve("stats.json"), "{\"configVersion\":7,\"stats\":[{\"internalId\":\"dex\","
				+ "\"displayName\":\"DEX\",\"effects\":[{\"sourceType\":\"CUSTOM\",\"effectId\":\"akashic_library:bow_damage_percent\",\"operation\":\"ADD_VALUE\",\"valuePerPoint\":1.0}]}]}");
		List<String> out = Start.fresh(dir, "/akashic_stat set Dev dex 50", "/give Dev minecraft:bow", "/give Dev minecraft:arrow 4",
				"/summon minecraft:zombie 0.5 64 6.5", "use", "", "", "status", "attack 3", "status");
		assertEquals(List.of("health 8.9/20.0", "health 8.0/20.0"), out.stream().filter(line -> line.startsWith("[status] entity 3 minecraft:zombie"))
				.map(line -> line.substring(line.indexOf("health"), line.indexOf(" pos"))).toList(), out.toString());
	}
}
