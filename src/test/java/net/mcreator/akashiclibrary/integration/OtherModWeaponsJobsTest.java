package net.mcreator.akashiclibrary.integration;

import static net.mcreator.akashiclibrary.util.Typed.printed;
import static net.mcreator.akashiclibrary.combat.Play.run;
import static net.mcreator.akashiclibrary.combat.Play.summon;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.combat.Play;
import net.mcreator.akashiclibrary.shop.Start;
import net.minecraft.world.item.Items;

/**
 * Other mods' weapons, bows, loot and attack paths that the mixins hook, typed into the start as a
 * player at 60.5 64 60.5, away from the mobs of other jobs.
 */
class OtherModWeaponsJobsTest {
	@BeforeEach
	@AfterEach
	void fresh() {
		Play.fresh();
	}

	/** Fully charged swings: each after 20 ticks, as long as the slowest of these weapons takes to charge. */
	static String[] attacks(int id, int times) {
		String[] lines = new String[times * 21];
		Arrays.fill(lines, "");
		for (int i = 1; i <= times; i++)
			lines[i * 21 - 1] = "attack " + id;
		return lines;
	}

	/** Each finisher leaves a target it would finish alive (a zombie's hits less its armour 2), and the tooltips tell that finishers are off. */
	@Test
	void weaponFinishersAreDisabled() {
		run("/tp 60.5 64 60.5");
		List<String> out = run("/give Dev minecraft:wooden_sword{affix_data:{affixes:{\"apotheosis:sword/special/executing\":1.0f}}}", "tooltip");
		assertTrue(printed(out, "[tooltip] tooltip.akashic_library.weapon_finishers_disabled") && !printed(out, "executing.desc"), out.toString());
		int zombie = summon("/summon minecraft:zombie 60.5 64 62.5");
		run(attacks(zombie, 3));
		out = run("status");
		assertTrue(printed(out, "entity " + zombie + " minecraft:zombie health 2.3/20.0"), "the executing affix spares it: " + out);

		fresh();
		run("/tp 60.5 64 60.5", "/give Dev mowziesmobs:spear");
		int cow = summon("/summon minecraft:cow 62.5 64 60.5");
		run(attacks(cow, 8));
		out = run("status");
		assertTrue(printed(out, "entity " + cow + " minecraft:cow health 2.0/10.0"), "the spear spares the animal: " + out);

		// The scythe's third hit finds the zombie under half health (double damage), the claymore's second under a quarter (Final Omen).
		for (String[] weapon : new String[][] {{"simplyswords:iron_scythe", "3", "2.3"}, {"simplyswords:watcher_claymore", "2", "4.3"}}) {
			fresh();
			run("/tp 60.5 64 60.5", "/give Dev " + weapon[0]);
			int target = summon("/summon minecraft:zombie 60.5 64 62.5");
			run(attacks(target, Integer.parseInt(weapon[1])));
			out = run("status", "tooltip");
			assertTrue(printed(out, "entity " + target + " minecraft:zombie health " + weapon[2] + "/20.0")
					&& printed(out, "[tooltip] tooltip.akashic_library.weapon_finishers_disabled") && !printed(out, "implicit.execute"), weapon[0] + ": " + out);
		}
		fresh();
		out = run("/give Dev soulsweapons:mehrunes_razor", "tooltip");
		assertTrue(printed(out, "final_wounds.3") && !printed(out, "final_wounds.4") && !printed(out, "final_wounds.5"), "the razor's death roll is off: " + out);
	}

	/**
	 * Apotheosis Modern Ragnarok injects its gun pool into the dungeon chest (the chest rules
	 * then block the gun), and with it comes the pool of Simply Swords' ordinary swords at half the
	 * gun chance: within 20 chests one holds the scythe.
	 */
	@Test
	void ragnarokChestsAlsoRollSimplySwords() {
		run("/tp 60.5 64 60.5");
		List<String> found = new ArrayList<>();
		for (int chest = 0; chest < 20; chest++)
			found.addAll(dungeonChest());
		assertTrue(found.stream().anyMatch(slot -> slot.contains("iron_scythe")), found.toString());
	}

	static String unhurt(int zombie) {
		return "entity " + zombie + " minecraft:zombie health 20.0/20.0";
	}

	/** Dev with DEX 60 and the rewarded LUK in archer mode at 60.5 64 60.5, nothing carried, and a zombie 6 and 10 blocks south. */
	static int[] archer() {
		Play.fresh();
		run("/tp 60.5 64 60.5", Play.LUK, "/akashic_stat set Dev dex 60", "cast akashic_library:archer_mode");
		return new int[] {summon("/summon minecraft:zombie 60.5 64 66.5"), summon("/summon minecraft:zombie 60.5 64 70.5")};
	}

	/**
	 * In archer mode with no arrow carried, Simply Bows' ice bow and Many Bows' scatter bow still
	 * shoot, Many Bows' own arrow (the dusk reaper's) flies on through the first zombie into the
	 * second, and the ice bow takes no arrow that is carried.
	 */
	@Test
	void archerModeFeedsAndPiercesOtherModsBows() {
		for (String bow : List.of("simplybows:ice_bow", "too_many_bows:scatter_bow", "too_many_bows:dusk_reaper")) {
			int[] zombies = archer();
			List<String> out = run("/give Dev " + bow, "use", "", "", "", "status");
			assertTrue(!printed(out, unhurt(zombies[0])) && !printed(out, unhurt(zombies[1])), bow + ": " + out);
		}
		archer();
		run("/give Dev simplybows:ice_bow", "/give Dev minecraft:arrow", "use", "");
		assertTrue(TestHost.HOST.player.getInventory().items.stream().anyMatch(stack -> stack.is(Items.f_42412_)), "the arrow stays carried");
	}

	/**
	 * The damage of Many Bows' and Simply Bows' own arrows and abilities counts as the bow's, so
	 * in a fresh game whose admin gives DEX bow damage, DEX 100 doubles the dusk reaper arrow's magic
	 * hit (4), the dragon's breath on a zombie beside the one struck (3) and the ice bow's frost on
	 * one beside Dev (2); the Rainfall Serenity's arrow strikes with its primary damage. Each bow is
	 * shot 40 blocks east of the last, then put away from the hand (menu slot 36 to 9 + i). Held a
	 * second, the Crimson Nexus's aura strikes a zombie beside Dev once (2).
	 */
	@Test
	void otherModsBowDamageCountsAsTheBow(@TempDir Path dir) throws Exception {
		Files.writeString(Files.createDirectories(dir.resolve("run/config/akashic_library")).resolve("stats.json"), "{\"configVersion\":7,\"stats\":["
				+ "{\"internalId\":\"dex\",\"displayName\":\"DEX\",\"effects\":[{\"sourceType\":\"CUSTOM\","
				+ "\"effectId\":\"akashic_library:bow_damage_percent\",\"operation\":\"ADD_VALUE\",\"valuePerPoint\":1.0}]}]}");
		String[][] shots = {{"too_many_bows:dusk_reaper", "0", "12.0"}, {"too_many_bows:dragons_breath", "1", "14.0"}, {"simplybows:ice_bow", "2", "16.0"},
				{"celestisynth:rainfall_serenity", "0", "0.0"}};
		List<String> lines = new ArrayList<>(List.of("/akashic_stat set Dev dex 100"));
		for (int i = 0; i < shots.length; i++) {
			int x = 40 * i;
			lines.addAll(List.of("/tp " + x + ".5 64 0.5", "/give Dev " + shots[i][0], "/give Dev minecraft:arrow", "/summon minecraft:zombie " + x + ".5 64 6.5",
					"/summon minecraft:zombie " + (x + 2) + ".5 64 6.5", "/summon minecraft:zombie " + (x + 2) + ".5 64 0.5", "use", "", "", "", "status",
					"key E", "slot 36", "slot " + (9 + i), "key ESCAPE"));
		}
		lines.addAll(List.of("/tp 160.5 64 0.5", "/summon minecraft:zombie 162.5 64 0.5", "/give Dev too_many_bows:crimson_nexus"));
		lines.addAll(Collections.nCopies(19, ""));
		lines.add("status");
		List<String> out = Start.fresh(dir, lines.toArray(String[]::new));
		List<String> zombies = out.stream().filter(line -> line.startsWith("[chat] Summoned new "))
				.map(line -> line.substring(line.lastIndexOf("id ") + 3, line.length() - 1)).toList();
		for (int i = 0; i < shots.length; i++) {
			String zombie = zombies.get(3 * i + Integer.parseInt(shots[i][1]));
			assertTrue(printed(out, "entity " + zombie + " minecraft:zombie health " + shots[i][2] + "/20.0"), shots[i][0] + ": " + out);
		}
		assertTrue(printed(out, "entity " + zombies.get(3 * shots.length) + " minecraft:zombie health 16.0/20.0"), "crimson_nexus: " + out);
	}

	/**
	 * Celestisynth's Crescentia begins its barrage skill on use; the strike it makes ticks later
	 * still counts as the enhanced weapon's: level 100 doubles its 5.
	 */
	@Test
	void celestisynthSkillCarriesTheWeaponsEnhancement() {
		run("/tp 60.5 64 60.5", "/give Dev celestisynth:crescentia{akashic_material_enhancement:{version:2,level:100}}");
		int zombie = summon("/summon minecraft:zombie 62.5 64 60.5");
		List<String> out = run("use", "", "", "", "", "", "status");
		assertTrue(printed(out, "entity " + zombie + " minecraft:zombie health 10.0/20.0"), out.toString());
	}

	/**
	 * The scythe attacks through Better Combat (weapon range 3); with the item balance's attack
	 * range of 6 for it, Better Combat's attack reaches a zombie 5 blocks away.
	 */
	@Test
	void betterCombatAttackTakesTheBalancedRange() {
		run("/tp 60.5 64 60.5", "/give Dev simplyswords:iron_scythe", "/akashic_item_balance", "click 259 133", "type iron_scythe", "click 259 155",
				"click 662 217", "type 6", "click 640 391", "key ESCAPE");
		try {
			int zombie = summon("/summon minecraft:zombie 60.5 64 65.5");
			List<String> out = run("attack " + zombie, "", "status");
			assertTrue(!printed(out, unhurt(zombie)), out.toString());
		} finally {
			run("/akashic_item_balance", "click 259 133", "type iron_scythe", "click 259 155", "click 662 217", "key BACKSPACE", "key BACKSPACE",
					"key BACKSPACE", "key BACKSPACE", "click 640 391", "key ESCAPE");
		}
	}

	/**
	 * With the heavy sword wave on (STR 100), a Better Combat swing of the scythe that reaches
	 * no one is still paid as a combat swing: its wave strikes a zombie 8 blocks away.
	 */
	@Test
	void betterCombatSwingPaysTheSwordWave() {
		run("/tp 60.5 64 60.5", "/akashic_stat set Dev str 100", "/give Dev simplyswords:iron_scythe");
		List<String> out = run("cast akashic_library:heavy_wave");
		try {
			int zombie = summon("/summon minecraft:zombie 60.5 64 68.5");
			out.addAll(run("attack " + zombie, "", "", "", "", "status"));
			assertTrue(printed(out, "[action bar] 파쇄 검기 ON") && !printed(out, unhurt(zombie)), out.toString());
		} finally {
			run("cast akashic_library:heavy_wave");
		}
	}

	/**
	 * A TACZ gun enhanced with fire 5 shoots a zombie; Apotheosis Modern Ragnarok's elemental
	 * damage after the hit adds the bullet's fire to Dev's (none): 5 more than the bullet's 5, each 4.92 through the zombie's
	 * armour 2.
	 */
	@Test
	void gunEnhancementAddsRagnaroksElementalDamage() {
		run("/tp 60.5 64 60.5", "/give Dev tacz:modern_kinetic_gun{GunId:\"tacz:ak47\",GunCurrentAmmoCount:30,akashic_material_enhancement:{version:2,values:{FIRE:5.0d}}}");
		int zombie = summon("/summon minecraft:zombie 60.5 64 64.5");
		List<String> out = run("hold attack", "", "release attack", "", "", "", "status");
		assertTrue(printed(out, "entity " + zombie + " minecraft:zombie health 10.2/20.0"), out.toString());
	}

	/** The dungeon chest's roll at 61 64 60 of the dimension Dev stands in, as `status` lists the opened chest's slots. */
	static List<String> dungeonChest() {
		List<String> out = run("/setblock 61 64 60 minecraft:chest{LootTable:\"minecraft:chests/simple_dungeon\"}", "use 61 64 60", "status");
		run("key ESCAPE", "/setblock 61 64 60 minecraft:air");
		return out.stream().filter(line -> line.startsWith("[status] menu slot")).toList();
	}

	/** OreSpawn's loot modifier adds its ruby to chests of the exploration dimension only. */
	@Test
	void oreSpawnChestLootStaysInTheExplorationDimension() {
		run("/tp 60.5 64 60.5");
		List<String> overworld = dungeonChest();
		run("/execute in akashic_library:exploration run tp 60.5 64 60.5");
		try {
			List<String> exploration = dungeonChest();
			assertTrue(exploration.stream().anyMatch(slot -> slot.contains("ruby"))
					&& overworld.stream().noneMatch(slot -> slot.contains("ruby")), overworld + " / " + exploration);
		} finally {
			run("/execute in minecraft:overworld run tp 0.5 64 0.5");
		}
	}
}
