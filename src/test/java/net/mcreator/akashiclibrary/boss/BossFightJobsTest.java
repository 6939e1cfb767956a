package net.mcreator.akashiclibrary.boss;

import static net.mcreator.akashiclibrary.boss.BossAltarJobsTest.SUMMON;
import static net.mcreator.akashiclibrary.boss.BossAltarJobsTest.dev;
import static net.mcreator.akashiclibrary.boss.BossAltarJobsTest.entity;
import static net.mcreator.akashiclibrary.boss.BossAltarJobsTest.hurt;
import static net.mcreator.akashiclibrary.boss.BossAltarJobsTest.id;
import static net.mcreator.akashiclibrary.boss.BossAltarJobsTest.run;
import static net.mcreator.akashiclibrary.boss.BossAltarJobsTest.shown;
import static net.mcreator.akashiclibrary.boss.BossAltarJobsTest.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.boss.altar.BossAltarKind;
import net.mcreator.akashiclibrary.boss.chupacabra.ChupacabraCombat;
import net.mcreator.akashiclibrary.boss.chupacabra.ChupacabraEntity;
import net.mcreator.akashiclibrary.monster.LibraryMobCombatConfig;
import net.mcreator.akashiclibrary.boss.dragonfly.DragonflyCombat;
import net.mcreator.akashiclibrary.boss.dragonfly.DragonflyEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/**
 * The bosses fight Dev after the altar's summon. Those by the spawn take the new Dev that comes
 * back there after a death as a new target; each test kills its boss, and Dev, after.
 */
class BossFightJobsTest {
	@AfterEach
	void killTheBosses() {
		run("/time set day", "/execute in minecraft:overworld run tp 0.5 64 0.5", "/setblock 0 64 0 minecraft:air");
		for (String line : run("status"))
			if (line.matches("\\[status\\] entity \\d+ akashic_library:(chupacabra|geyser_salamander|salt_crab|azure_predator|mokele_mbembe|mothman) .*"))
				run("/kill " + line.split(" ")[2]);
		// Dev comes back whole.
		run("/kill", "");
	}

	/** Dev by an altar on the spawn, given the offering: where he comes back to, the boss can't bite him. */
	private static void altar(String offering) {
		run("/setblock 0 64 0 akashic_library:boss_altar", "/tp 0.5 64 2.5", "/give Dev minecraft:" + offering);
	}

	/** Ticks, then the status. */
	private static List<String> fight(int ticks) {
		ticks(ticks);
		return run("status");
	}

	@Test
	void chupacabraFightsUntilDevLeavesItsRange() {
		int boss = id(BossAltarJobsTest.summonChupacabra(1000, 0), "chupacabra");
		assertTrue(hurt(entity(run("attack " + boss, "status"), "chupacabra")));
		// Out of its 40-block range the encounter resets and Dev stays untouched where he went.
		run("/tp 1000.5 64 50.5");
		List<String> status = fight(100);
		assertTrue(dev(status).contains("health 20.0/20.0 food 20 pos 1000.50 64.00 50.50"), status.toString());
		run("/kill " + boss);
	}

	@Test
	void geyserSalamanderFightsUnderItsPressureBar() {
		altar("magma_cream 4");
		// Ten blocks from the altar it opens no menu.
		run("/tp 0.5 64 10", "use 0 64 0");
		assertEquals(null, Minecraft.getInstance().f_91080_);
		List<String> summoned = run("/tp 0.5 64 2.5", "use 0 64 0", "click 336 206", "click 488 331");
		assertTrue(summoned.contains("[boss bar] boss.akashic_library.geyser.status"), summoned.toString());
		assertFalse(entity(fight(100), "geyser_salamander").isEmpty());
	}

	@Test
	void aSupportNodeWithoutItsBossGoesAtOnce() throws Exception {
		List<String> summoned = run("/tp 0.5 64 100.5", "/summon akashic_library:boss_support 0 64 106");
		assertTrue(summoned.toString().contains("Summoned new entity.akashic_library."), summoned.toString());
		assertEquals(-1, id(run("status"), "boss_support"));
		// The admin's file makes the geyser's hits harmless and holds its first summon back 600 ticks: with the
		// default 160 its two nodes come at about tick 220, now at about 800, and the next ones 400 ticks later.
		// Its altar stands far off, out of reach of the cooldown the geyser's own test meets at the spawn.
		try {
			Files.writeString(LibraryMobCombatConfig.file(),
					"{\"entities\": {\"akashic_library:geyser_salamander\": {\"damageMultiplier\": 0}}, \"support\": {\"firstDelayTicks\": 600}}");
			run("/akashic_combat reload", "/setblock -1000 64 0 akashic_library:boss_altar", "/tp -999.5 64 2.5", "/give Dev minecraft:magma_cream 4",
					"use -1000 64 0", "click 336 206", "click 488 331");
			List<String> status = fight(480);
			assertEquals(0, nodes(status), status.toString());
			status = fight(520);
			assertTrue(nodes(status) == 2 && dev(status).contains("health 20.0/20.0"), status.toString());
		} finally {
			run("/kill " + id(run("status"), "geyser_salamander"), "/setblock -1000 64 0 minecraft:air");
			Files.deleteIfExists(LibraryMobCombatConfig.file());
			run("/akashic_combat reload");
		}
	}

	private static long nodes(List<String> status) {
		return status.stream().filter(line -> line.contains(" akashic_library:boss_support health ")).count();
	}

	@Test
	void saltCrabComesOnceItsRowIsChosen() {
		altar("prismarine_shard 8");
		run("use 0 64 0", "click 488 331");
		assertTrue(run("screen").contains(SUMMON + " inactive"));
		List<String> summoned = run("click 336 229", "click 488 331");
		assertTrue(summoned.contains("[boss bar] entity.akashic_library.salt_crab"), summoned.toString());
		// Out of its reach on a pillar, Dev is snatched down.
		pillar(8, 8, "stone");
		run("/tp 8.5 69 8.5");
		List<String> snatched = ticks(160);
		snatched.addAll(run("status"));
		pillar(8, 8, "air");
		assertTrue(snatched.contains("[payload to client] akashic_library:salt_pull")
				&& snatched.stream().anyMatch(line -> line.matches("\\[status\\] Dev .* pos \\S+ 64.00 .*")), snatched.toString());
	}

	/** Five blocks at x z from y 64 up. */
	private static void pillar(int x, int z, String block) {
		for (int y = 64; y <= 68; y++)
			run("/setblock " + x + " " + y + " " + z + " minecraft:" + block);
	}

	/** In netherite, whose armour and toughness lessen its dive, Dev lives on to see the predator turn and sap. */
	@Test
	void azurePredatorFliesAboveDev() {
		for (String piece : List.of("helmet", "chestplate", "leggings", "boots"))
			run("/give Dev minecraft:netherite_" + piece, "use");
		altar("slime_ball 7");
		run("use 0 64 0", "click 336 252");
		assertTrue(run("screen").contains(SUMMON + " inactive"));
		run("/give Dev minecraft:slime_ball 1");
		ticks(20);
		List<String> summoned = run("click 488 331", "status");
		assertTrue(summoned.contains("[boss bar] entity.akashic_library.azure_predator"));
		DragonflyEntity boss = (DragonflyEntity) Minecraft.getInstance().level.getEntity(id(summoned, "azure_predator"));
		Set<DragonflyCombat.Move> moves = EnumSet.noneOf(DragonflyCombat.Move.class);
		for (int tick = 0; tick < 200 && boss.move() != DragonflyCombat.Move.SAP; tick++) {
			ticks(1);
			moves.add(boss.move());
		}
		List<String> status = run("status");
		String predator = entity(status, "azure_predator");
		assertTrue(Double.parseDouble(predator.split(" ")[8]) > 65, predator);
		assertTrue(moves.containsAll(List.of(DragonflyCombat.Move.DIVE, DragonflyCombat.Move.TURN, DragonflyCombat.Move.SAP))
				&& dev(status).contains(" pos 0.50 64.00 2.50 ") && hurt(dev(status)), moves + " " + status);
	}

	@Test
	void mokeleTakesTheHitsOfItsParts() {
		altar("melon_slice 15");
		run("use 0 64 0", "click 336 275");
		assertTrue(run("screen").contains(SUMMON + " inactive"));
		run("/give Dev minecraft:melon_slice 1");
		ticks(20);
		List<String> summoned = run("click 488 331", "status");
		assertTrue(summoned.contains("[boss bar] entity.akashic_library.mokele_mbembe"), summoned.toString());
		// The head is the body's id + 1.
		List<String> hit = run("attack " + (id(summoned, "mokele_mbembe") + 1), "status");
		assertTrue(hurt(entity(hit, "mokele_mbembe")), hit.toString());
	}

	@Test
	void mothmanComesOnlyAtNight() {
		altar("spider_eye 8");
		run("use 0 64 0", "click 336 298");
		assertEquals("altar.akashic_library.result.night", shown(BossAltarKind.MOTHMAN));
		assertTrue(run("screen").contains(SUMMON + " inactive"));
		run("/time set night");
		ticks(20);
		assertTrue(run("click 488 331").contains("[boss bar] entity.akashic_library.mothman"));
	}

	@Test
	void theEndsDragonIsTheSovereign() {
		run("/execute in minecraft:the_end run tp 0.5 70 40.5", "/summon minecraft:ender_dragon 0 80 0");
		List<String> status = fight(100);
		String[] dragon = entity(status, "ender_dragon").split(" ");
		double from = Math.hypot(Double.parseDouble(dragon[7]), Double.parseDouble(dragon[9]));
		assertTrue(dragon[5].equals("3600.0/3600.0") && from >= 18 && from <= 36 && hurt(dev(status)), status.toString());
		run("/kill " + dragon[2], "/execute in minecraft:overworld run tp 0.5 64 100.5", "/summon minecraft:ender_dragon 0 80 100");
		status = run("status");
		assertTrue(entity(status, "ender_dragon").contains("health 200.0/200.0"), status.toString());
		run("/kill " + id(status, "ender_dragon"));
	}

	@Test
	void chupacabraPullsDevOffHisPillar() {
		BossAltarJobsTest.summonChupacabra(800, 0);
		pillar(808, 8, "stone");
		run("/tp 808.5 69 8.5");
		List<String> pulled = ticks(100);
		pulled.addAll(run("status"));
		assertTrue(pulled.contains("[payload to client] akashic_library:salt_pull"), pulled.toString());
		String[] dev = dev(pulled).split(" ");
		String[] boss = entity(pulled, "chupacabra").split(" ");
		double apart = Math.hypot(Double.parseDouble(dev[7]) - Double.parseDouble(boss[7]), Double.parseDouble(dev[9]) - Double.parseDouble(boss[9]));
		assertTrue(dev[8].equals("64.00") && apart >= 3.4 && apart <= 5.6, pulled.toString());
		run("/kill " + boss[2]);
	}

	@Test
	void aTimedParryStaggersTheBiteAndALateOneLetsItLand() {
		int id = id(BossAltarJobsTest.summonChupacabra(1200, 0), "chupacabra");
		ChupacabraEntity boss = (ChupacabraEntity) Minecraft.getInstance().level.getEntity(id);
		// Dev watches the bite wind up and presses the parry 3 ticks before it strikes on tick 26.
		for (int tick = 0; tick < 200 && (boss.move() != ChupacabraCombat.Move.BITE || boss.moveAge() < 23); tick++)
			ticks(1);
		List<String> parried = run("key V");
		parried.addAll(fight(8));
		assertTrue(parried.contains("[payload to server] akashic_library:parry"), parried.toString());
		// Unhurt at the fight, only pushed back from the boss by the parry's recoil.
		assertTrue(dev(parried).contains("health 20.0/20.0 food 20 pos 1200.0"), parried.toString());
		// Pressed with nothing coming, the window lapses and the bite after the stagger lands.
		run("key V");
		List<String> bitten = fight(150);
		assertTrue(dev(bitten).contains("pos 0.50 64.00 0.50"), bitten.toString());
		run("/kill " + id);
	}

	@Test
	void theChupacabraIsDrawnEachFrame() {
		int boss = id(BossAltarJobsTest.summonChupacabra(1400, 0), "chupacabra");
		List<String> frames = ticks(20);
		assertFalse(frames.toString().contains("[error]"), frames.toString());
		assertNotNull(Minecraft.getInstance().getTextureManager().getTexture(new ResourceLocation("akashic_library", "dynamic/chupacabra_pixels")));
		run("/kill " + boss);
	}
}
