/*
 * Drives the game host through typed inputs, via Play.run, to fire a TACZ gun in three ways: held
 * in hand, mounted in the mech, and under the infinite-ammo and full-burst spells. Each test then
 * reads the zombie's health, the payloads and the tooltips from the lines that come back.
 * Play.fresh runs before and after every test, so stats, items and mobs never carry from one test
 * to the next. Each expected health value is worked through the zombie's armour of 2 from its 20
 * points.
 */
package net.mcreator.akashiclibrary.mech;

import static net.mcreator.akashiclibrary.util.Typed.printed;
import static net.mcreator.akashiclibrary.combat.Play.run;
import static net.mcreator.akashiclibrary.combat.Play.summon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.combat.Play;

/** The jobs that shoot a TACZ gun: held, in the mech, and under the gun spells; a zombie 3 blocks ahead. */
class MechGunJobsTest {
	/**
	 * EMPTY_AUTO carries no GunCurrentAmmoCount, so it holds no rounds until a reload or a spell
	 * supplies them. SHOT is the message name that marks a real shot in the output.
	 */
	static final String SHOT = "ClientMessagePlayerShoot", EMPTY_AUTO = "tacz:modern_kinetic_gun{GunId:\"tacz:ak47\",GunFireMode:\"AUTO\"}";
	/**
	 * The chat line a gun spell prints when the stat rule is not met. The tests meet the rule with
	 * DEX 80, STR 10 and INT 10, which total 100 with DEX at 80%.
	 */
	static final String RULE = "총 투자 스탯 100 이상 · 순수 70% / 혼합 각각 35% 조건 필요";

	/**
	 * Runs on both sides of each test, so a failed test still leaves the world as it found it.
	 */
	@BeforeEach
	@AfterEach
	void fresh() {
		Play.fresh();
	}

	/**
	 * Returns the summoned zombie's entity id; it stands at z 3.5, three blocks ahead of Dev at z
	 * 0.5.
	 */
	static int zombie() {
		return summon("/summon minecraft:zombie 0.5 64 3.5");
	}

	/**
	 * The status fragment for that zombie, with its health out of 20: for example 20 less 0.94 is
	 * 19.06, printed as 19.1.
	 */
	static String health(int zombie, String health) {
		return "entity " + zombie + " minecraft:zombie health " + health + "/20.0";
	}

	@Test
	void heldGunShotTakesTheDexGunDamage() {
		int zombie = zombie();
		List<String> out = run("/give Dev tacz:modern_kinetic_gun{GunId:\"tacz:ak47\",GunCurrentAmmoCount:30}", "/akashic_stat set Dev dex 100", "attack " + zombie, "status");
		assertTrue(printed(out, health(zombie, "19.1")) && !printed(out, SHOT), "a melee hit (1, 0.94 through the zombie's armour 2) is no shot: " + out);
		// One press and release of attack fires one round. The zombie drops from 19.06 by 5.41 to
		// about 13.65, which shows as 13.6.
		out = run("hold attack", "release attack", "status");
		assertTrue(printed(out, SHOT) && printed(out, health(zombie, "13.6")), "5 damage, +10% for DEX 100, 5.41 through the armour: " + out);
	}

	@Test
	void mechGunFiresThroughTheMechAttack() {
		run(MechJobsTest.MECH);
		MechJobsTest.parts(MechJobsTest.GUN);
		int zombie = zombie();
		// Escape closes the menu that parts left open, and R reloads. G then reopens the menu, so
		// tooltip 0 can read the gun in slot 0, where one round of 30 is gone. The two healths are
		// 20 less 4.92 (15.1) and 20 less 7.38 (12.6).
		List<String> out = run("key Escape", "key R", "hold attack", "", "release attack", "status", "key G", "tooltip 0");
		// One hit: 5, 4.92 through the zombie's armour 2, or a critical one (LUK 50 crits half the hits), 7.38.
		assertTrue(printed(out, "[payload to server] akashic_library:mech_attack") && printed(out, SHOT)
				&& (printed(out, health(zombie, "15.1")) || printed(out, health(zombie, "12.6"))) && out.contains("[tooltip] Ammo 29"),
				"the client shoots for its recoil, and only the mech's shot hits: " + out);
	}

	@Test
	void infiniteAmmoReloadsForMana() {
		// At default stats the cast is refused with the rule line.
		assertTrue(printed(run("cast akashic_library:infinite_ammo"), RULE));
		run("/akashic_stat set Dev dex 80", "/akashic_stat set Dev str 10", "/akashic_stat set Dev int 10");
		List<String> out = run("cast akashic_library:infinite_ammo", "/give Dev " + EMPTY_AUTO, "key R", "tooltip");
		assertTrue(printed(out, "무한 탄약 ON") && printed(out, "irons_spellbooks:sync_mana") && out.contains("[tooltip] Ammo 30"), out.toString());
		// 30 rounds × 5 damage × 0.30 is 45 mana, so 55 is what stays of 100.
		assertEquals(55F, MagicData.getPlayerMagicData(TestHost.HOST.player).getMana(), 1e-3, "30 rounds x 5 damage x 0.30");
		// A second later, past its cooldown.
		run(Play.SECOND);
		// The cast toggles the spell off, one round is fired and R reloads again. No sync_mana
		// line shows that no mana was charged this time.
		out = run("cast akashic_library:infinite_ammo", "hold attack", "", "release attack", "key R", "tooltip");
		assertTrue(printed(out, "무한 탄약 OFF") && out.contains("[tooltip] Ammo 30") && !printed(out, "sync_mana"), "switched off, the rounds come from the inventory: " + out);
	}

	@Test
	void fullBurstFiresAnEmptyGun() {
		int zombie = zombie();
		List<String> out = run("/give Dev " + EMPTY_AUTO, "cast akashic_library:full_burst 2", "hold attack", "", "release attack", "status");
		// The empty gun with unmet stats fires nothing, so the zombie keeps 20.0.
		assertTrue(printed(out, RULE) && printed(out, health(zombie, "20.0")), "no rounds, no shot: " + out);
		// The two idle ticks between hold and release give three shots. 20 less 3 × 5.31 is 4.07,
		// printed as 4.1.
		out = run("/akashic_stat set Dev dex 80", "/akashic_stat set Dev str 10", "/akashic_stat set Dev int 10", "cast akashic_library:full_burst 2",
				"hold attack", "", "", "release attack", "status");
		assertTrue(printed(out, "전탄 전개 · 4초간 무한 사격") && printed(out, health(zombie, "4.1")), "three shots of 5.4, 5.31 through its armour 2: " + out);
	}
}
