/*
 * Runs the steam mech's jobs end to end on the game host: transforming, tiers, parts, transport
 * modes, guns, lasers, drilling, shells and parked mechs. Each test starts from MECH, then uses
 * parts to move items into the mech's menu slots. It then clicks menu buttons by screen coordinate
 * and checks the printed chat, payload, widget and status lines. The button layout that the clicks
 * assume is derived from the widget lines the tests check.
 */
package net.mcreator.akashiclibrary.mech;

import static net.mcreator.akashiclibrary.util.Typed.printed;
import static net.mcreator.akashiclibrary.combat.Play.run;
import static net.mcreator.akashiclibrary.combat.Play.summon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.combat.Play;

/** The steam mech's jobs, typed into the start as a player with INT 60 and the rewarded LUK 50. */
class MechJobsTest {
	/**
	 * The order matters: the transform command refuses a player without the engineer stats, as the
	 * first test shows.
	 */
	static final String[] MECH = { Play.LUK, "/akashic_stat set Dev int 60", "/akashic_mech steam" };
	/**
	 * part maps these ids to their menu slots: the motor to 2, the core to 3 and red matter to 4.
	 */
	static final String MOTOR = "createaddition:electric_motor", CORE = "createnuclear:reactor_core", MATTER = "projecte:red_matter_block";
	static final String PROPELLER = "immersive_aircraft:propeller", GUN = "tacz:modern_kinetic_gun{GunId:\"tacz:ak47\"}";

	/** The status line of Dev's own form, which stands where he stands. */
	static final String FORM = "steam_mech health 100.0/100.0 pos 0.50 64.00 0.50";

	/**
	 * Runs on both sides of each test, so a mech or items left by a failed test never reach the
	 * next one.
	 */
	@BeforeEach
	@AfterEach
	void fresh() {
		Play.fresh();
	}

	/** Each part given, then moved from the hotbar into its menu slot (gun 0, parts 2 to 5); the menu stays open. */
	static List<String> parts(String... parts) {
		// Every part is given first, then G opens the menu. The i-th part is picked up from hotbar
		// slot 33 + i and dropped on its menu slot. So the parts are assumed to land in the hotbar
		// in the order given, from slot 33 on.
		List<String> lines = new ArrayList<>();
		for (String part : parts)
			lines.add("/give Dev " + part);
		lines.add("key G");
		for (int i = 0; i < parts.length; i++)
			lines.addAll(List.of("slot " + (33 + i), "slot " + part(parts[i])));
		return run(lines.toArray(String[]::new));
	}

	static String part(String part) {
		// TACZ guns go to slot 0. Anything not matched falls to slot 5, which for these tests is
		// the propeller.
		return part.startsWith("tacz:") ? "0" : part.equals(MOTOR) ? "2" : part.equals(CORE) ? "3" : part.equals(MATTER) ? "4" : "5";
	}

	@Test
	void mechTogglesForAnEngineer() {
		// The first command fails on the stats, and the misspelled steem is rejected by the
		// command parser.
		List<String> out = run("/akashic_mech steam", "/akashic_mech steem");
		assertTrue(printed(out, "[chat] INT·LUK 엔지니어 조건 필요 · 탑승 중 사용 불가") && printed(out, "Incorrect argument for command"), out.toString());
		out = run(MECH);
		out.addAll(run("status"));
		assertTrue(printed(out, FORM) && printed(out, "night_vision"), out.toString());
		// The same command while transformed toggles the form off.
		out = run("/akashic_mech steam", "status");
		assertFalse(printed(out, FORM) || printed(out, "night_vision"), out.toString());
		out = run("cast akashic_library:mech_transform", "status");
		assertTrue(printed(out, "메카 변신 전환") && printed(out, FORM), out.toString());
	}

	@Test
	void formFallsBackOrEndsWithPartsStatsAndLife() {
		run(MECH);
		// The tier buttons are 55×18 and start at x 372, y 136. 399 145 is the centre of tier 2,
		// 456 145 of tier 3 and 513 145 of tier 4. Taking the motor back out of slot 2 drops the
		// form to tier 1.
		List<String> out = parts(MOTOR);
		out.addAll(run("click 399 145", "slot 2", "key Escape"));
		assertTrue(printed(out, "전기 2티어 변신") && printed(out, "[action bar] 스팀 1티어 변신"), out.toString());
		assertFalse(printed(run("/akashic_stat set Dev int 10", "status"), FORM), "INT 10 of 60 is under 35%");
		// The zombie is only a damage source: "hit id n" makes it hit Dev for n.
		int zombie = summon("/summon minecraft:zombie 1.5 64 0.5");
		// Keeps the whole status line, with its entity prefix, of the new form.
		String form = run("/akashic_stat set Dev int 60", "/akashic_mech steam", "status").stream().filter(line -> line.endsWith(FORM)).findFirst().orElseThrow();
		// The position is cut off, so the check finds the form wherever it ends up after Dev dies.
		assertFalse(printed(run("hit " + zombie + " 100", "status"), form.substring(0, form.indexOf(" pos"))), "death ends the form");
	}

	@Test
	void transportModesToggleFromTheMenu() {
		List<String> out = run(MECH);
		// The mode buttons are 106×18, in columns at x 315 and 433 and rows at y 214, 234 and 254.
		// Clicks at x 368 or 486 and y 223, 243 or 263 hit their centres, so 368 243 is the
		// submarine button. It is toggled on and off while the water stands in the mech's block.
		out.addAll(run("/setblock 0 64 0 minecraft:water", "key G", "click 368 243", "screen", "click 368 243", "/setblock 0 64 0 minecraft:air", "screen"));
		assertTrue(printed(out, "\"잠수함 ON\"") && out.contains("[widget] Button \"제트팩 OFF\" at 433 214 size 106x18 inactive"), out.toString());
		assertTrue(out.contains("[widget] Button \"굴착 2T 잠금\" at 433 234 size 106x18 inactive")
				&& out.contains("[widget] Button \"비행선: 부품 필요\" at 315 254 size 106x18 inactive"), out.toString());
		out = parts(MOTOR, PROPELLER);
		// The airship is toggled on and off at tier 2. The dig button at 486 243 is clicked with
		// stone set in front at 0 65 2, then clicked again.
		out.addAll(run("click 368 263", "screen", "click 368 263", "click 399 145", "/setblock 0 65 2 minecraft:stone", "click 486 243", "screen",
				"click 486 243", "/setblock 0 65 2 minecraft:air", "key Escape"));
		assertTrue(printed(out, "\"비행선 ON\"") && printed(out, "\"굴착 ON\""), out.toString());
		out = parts(CORE, MATTER);
		// At tier 4 the same 368 263 button turns on the helicopter instead of the airship.
		out.addAll(run("click 513 145", "click 368 263", "screen", "click 368 263"));
		assertTrue(printed(out, "퓨처 4티어 변신") && printed(out, "\"헬기 ON\""), out.toString());
	}

	@Test
	void equipmentMenuTakesPartsInOrderAndKeepsThem() {
		List<String> out = run(MECH);
		// Stone, core and motor land in slots 33, 34 and 35. The stone is tried on slot 2 and put
		// back, and the core is tried on slot 3 before a motor is in, then put back. Only the
		// motor, dropped on slot 2, stays, and it survives the toggle off and on.
		out.addAll(run("/give Dev minecraft:stone", "/give Dev " + CORE, "/give Dev " + MOTOR, "key G", "slot 33", "slot 2", "slot 33", "slot 34", "slot 3",
				"slot 34", "slot 35", "slot 2", "key Escape", "/akashic_mech steam", "/akashic_mech steam", "key G", "screen"));
		assertTrue(printed(out, "[menu] 메카 장비 · 변신 부품") && out.contains("[screen] net.mcreator.akashiclibrary.client.mech.SteamMechGunScreen"), out.toString());
		assertTrue(out.containsAll(List.of("[slot] 2 at 401 176: 1 item.createaddition.electric_motor", "[widget] Button \"2 전기\" at 372 136 size 55x18",
				"[slot] 33 at 347 340: 1 item.minecraft.stone", "[slot] 34 at 365 340: 1 item.createnuclear.reactor_core")),
				"the motor kept, the stone refused, the core's slot locked: " + out);
	}

	@Test
	void tierCommandsAndButtonsNeedTheirParts() {
		List<String> out = run(MECH);
		// Refused: there is no motor yet.
		out.addAll(run("/akashic_mech electric"));
		out.addAll(parts(MOTOR));
		// The core is the only hotbar item, so it sits in slot 33 and goes to slot 3 before the
		// nuclear and tier1 commands.
		out.addAll(run("click 399 145", "/give Dev " + CORE, "slot 33", "slot 3", "key Escape", "/akashic_mech nuclear", "/akashic_mech tier1"));
		for (String said : List.of("G 메뉴에 전기 모터 순서로 모두 장착해야 해요.", "전기 2티어 변신", "원자력 3티어 변신", "스팀 1티어 변신"))
			assertTrue(printed(out, said), said + " in " + out);
	}

	@Test
	void gunReloadsAndSwitchesFireMode() {
		run(MECH);
		List<String> out = parts("tacz:modern_kinetic_gun{GunId:\"tacz:unknown_gun\"}");
		// The unknown gun is moved out of slot 0 into hotbar slot 34, so the next parts call can
		// fill slot 0.
		out.addAll(run("key Escape", "key R", "key G", "tooltip 0", "slot 0", "slot 34", "key Escape"));
		assertTrue(out.contains("[tooltip] Ammo 0"), "an unknown gun is not reloaded: " + out);
		out = parts(GUN);
		// R reloads to 30. Each V press changes the fire mode, read back through tooltip 0 with
		// the menu reopened.
		out.addAll(run("key Escape", "key R", "key G", "tooltip 0", "key Escape", "key V", "key G", "tooltip 0", "key Escape", "key V", "key G", "tooltip 0"));
		assertTrue(printed(out, "mech_gun_control") && out.containsAll(List.of("[tooltip] Ammo 30", "[tooltip] Fire mode AUTO", "[tooltip] Fire mode SEMI")),
				out.toString());
	}

	@Test
	void nuclearLaserHurtsWhatTheMechAimsAt() {
		// Away from the mobs of other jobs, which would stand in the way.
		run("/tp 40.5 64 40.5");
		run(MECH);
		parts(MOTOR, CORE);
		// The villager stands six blocks ahead of the mech.
		int villager = summon("/summon minecraft:villager 40.5 64 46.5");
		String unhurt = "entity " + villager + " minecraft:villager health 20.0/20.0";
		// 456 145 is the tier 3 button.
		List<String> out = run("click 456 145", "key Escape");
		for (int i = 0; i < 22; i++)
			out.addAll(run(""));
		// Attack is held over six idle ticks.
		out.addAll(run("hold attack", "", "", "", "", "", "", "release attack", "status"));
		assertTrue(!printed(out, "nuclear_laser_effect") && printed(out, unhurt), "no gun, no laser: " + out);
		// With the gun added at slot 0, the same attack now sends mech_attack and the laser
		// effect.
		out = parts(GUN);
		out.addAll(run("key Escape"));
		for (int i = 0; i < 22; i++)
			out.addAll(run(""));
		out.addAll(run("hold attack", "", "", "", "", "", "", "release attack", "status"));
		assertTrue(printed(out, "[payload to server] akashic_library:mech_attack") && printed(out, "[payload to client] akashic_library:nuclear_laser_effect")
				&& !printed(out, unhurt), out.toString());
	}

	@Test
	void workModeDrillsAndCyclesTheMiningEnchant() {
		List<String> out = run(MECH);
		out.addAll(run("key G", "screen", "key Escape"));
		// The mining button is locked at tier 1.
		assertTrue(out.contains("[widget] Button \"채굴 2T 잠금\" at 433 254 size 106x18 inactive"), out.toString());
		assertEquals("cobblestone", drill(out));
		assertTrue(printed(out, "메카 작업 모드: 좌클릭 채굴 · 우클릭 설치") && printed(out, "akashic_library:mech_drill") && printed(out, "메카 전투 모드"), out.toString());
		out = parts(MOTOR);
		// 486 263 cycles the mining enchant. Each click is followed by a screen dump, which shows
		// the two settings one after the other.
		out.addAll(run("click 399 145", "click 486 263", "screen", "click 486 263", "screen", "key Escape"));
		assertTrue(printed(out, "\"행운 III\"") && printed(out, "\"섬세한 손길\""), out.toString());
		assertEquals("stone", drill(out), "the drill's silk touch tool");
	}

	/** Mines a stone in front in work mode (a break waits 5 ticks after the last); returns the drop, which goes. */
	static String drill(List<String> out) {
		// The stone is set at 0 65 2, in front. H enters work mode, attack is held for 12 ticks,
		// and the second H returns to combat mode.
		List<String> lines = new ArrayList<>(List.of("/setblock 0 65 2 minecraft:stone", "key H", "hold attack"));
		lines.addAll(Collections.nCopies(12, ""));
		lines.addAll(List.of("release attack", "key H", "status"));
		out.addAll(run(lines.toArray(String[]::new)));
		// Takes the last item-entity line. Earlier drops already in out, from before this drill,
		// lose to it, and a drill with no drop fails with the whole output.
		String drop = out.stream().filter(line -> line.contains(" minecraft:item 1 ")).reduce((a, b) -> b).orElseThrow(() -> new AssertionError(out));
		// Field 2 of the line is the item entity's id. Killing it keeps this drop out of later
		// status lines.
		run("/kill " + drop.split(" ")[2]);
		// The item name lies between " 1 " and " pos", for example cobblestone.
		return drop.substring(drop.indexOf(" 1 ") + 3, drop.indexOf(" pos"));
	}

	@Test
	void pilotCannotAttackOrPlace() {
		run(MECH);
		int zombie = summon("/summon minecraft:zombie 0.5 64 2.5");
		// The attack and the placement are both blocked in the mech, so the stone stays held.
		List<String> out = run("attack " + zombie, "/give Dev minecraft:stone", "use 0 63 2", "status");
		assertTrue(printed(out, "entity " + zombie + " minecraft:zombie health 20.0/20.0") && printed(out, "held 1 stone"), out.toString());
		// Toggling the form off lets the same attack land.
		assertFalse(printed(run("/akashic_mech steam", "attack " + zombie, "status"), "entity " + zombie + " minecraft:zombie health 20.0/20.0"), "out of the mech, the hit lands");
	}

	@Test
	void nucleeperShellBlastsWhereItHits() {
		List<String> out = run(MECH);
		out.addAll(run("cast akashic_library:nucleeper_shell"));
		// The shell is refused at tier 1.
		assertTrue(printed(out, "원자력 3티어 이상 로봇 상태에서 사용 가능"), out.toString());
		parts(MOTOR, CORE);
		run("/tp 40.5 64 40.5");
		// Away from the other jobs' mobs, the zombie stands 12 blocks ahead.
		int zombie = summon("/summon minecraft:zombie 40.5 64 52.5");
		run("click 456 145", "key Escape", "cast akashic_library:nucleeper_shell");
		// 40 idle ticks give the shell time to land.
		run(Collections.nCopies(40, "").toArray(String[]::new));
		List<String> status = run("status");
		String line = status.stream().filter(l -> l.contains("entity " + zombie + " ")).findFirst().orElseThrow(() -> new AssertionError(status));
		// Health is read between "health " and the first slash, which only the health value holds.
		float health = Float.parseFloat(line.substring(line.indexOf("health ") + 7, line.indexOf('/')));
		// The blast hurts by the mech's power, not its own, and spares Dev in its radius.
		assertTrue(printed(status, "alexscaves:nuclear_explosion pos 40.50 65.25") && printed(status, "Dev health 20.0/20.0") && health > 0F && health < 20F, status.toString());
	}

	@Test
	void matterOverdriveChainsTheLaser() {
		run("/tp 40.5 64 40.5");
		List<String> out = run(MECH);
		out.addAll(run("cast akashic_library:matter_overdrive"));
		assertTrue(printed(out, "퓨처 4티어 로봇 상태에서 사용 가능"), out.toString());
		parts(MOTOR, CORE, MATTER, GUN);
		// 513 145 is the tier 4 button, needed before matter_overdrive can be cast.
		out = run("click 513 145", "key Escape", "cast akashic_library:matter_overdrive");
		summon("/summon minecraft:zombie 40.5 64 48.5");
		// This zombie stands three blocks to the side of the one in the laser's path, so only the
		// chain can reach it.
		int beside = summon("/summon minecraft:zombie 43.5 64 48.5");
		for (int i = 0; i < 22; i++)
			out.addAll(run(""));
		out.addAll(run("hold attack", "", "", "", "", "", "release attack", "status"));
		assertTrue(printed(out, "매터 오버드라이브 ON") && printed(out, "sync_mana") && !printed(out, "entity " + beside + " minecraft:zombie health 20.0/20.0"),
				"the zombie beside the one hit takes the chain: " + out);
	}

	@Test
	void ownerRidesAndOpensAParkedMech() {
		// A mech with no MechOwner tag.
		int stray = summon("/summon akashic_library:steam_mech 0.5 64 5.5");
		assertFalse(printed(run("interact " + stray, "status"), "night_vision"), "nobody's mech takes no pilot");
		// The test expects this MechOwner to be Dev, since a plain interact then puts him in as
		// pilot.
		int parked = summon("/summon akashic_library:steam_mech 0.5 64 3.5 {MechOwner:[I;1442020639,-729598296,-1820761073,-451235928]}");
		// A plain interact mounts him; with shift held the same interact opens the equipment menu.
		List<String> out = run("interact " + parked, "status", "hold shift", "interact " + parked, "release shift");
		assertTrue(printed(out, "night_vision") && printed(out, "[menu] 메카 장비 · 변신 부품"), out.toString());
		// Dismiss removes the parked mech entity.
		out = run("key Escape", "/akashic_mech dismiss", "status");
		assertFalse(printed(out, "entity " + parked + " akashic_library:steam_mech"), "dismissed: " + out);
	}

	/** Jade's HUD names what Dev looks at past his own form while he is transformed, and his parked mech when he is not. */
	@Test
	void jadeNamesNothingOfTheOwnForm() {
		List<String> out = run(MECH);
		// While transformed, the HUD names the stone in front and never Dev's own form. The last
		// command toggles the form off.
		out.addAll(run("/setblock 0 65 2 minecraft:stone", "screen", "/setblock 0 65 2 minecraft:air", "/akashic_mech steam"));
		assertTrue(out.contains("[text] \"block.minecraft.stone\" at 364 8") && !printed(out, "[text] \"Dev\""), out.toString());
		// Out of the form, a parked mech owned by Dev is named.
		summon("/summon akashic_library:steam_mech 0.5 64 3.5 {MechOwner:[I;1442020639,-729598296,-1820761073,-451235928]}");
		out = run("screen");
		assertTrue(out.contains("[text] \"entity.akashic_library.steam_mech\" at 328 8"), out.toString());
	}

	@Test
	void spearTooltipTellsFinishersAreOff() {
		// The spear lands in the held slot that a bare tooltip reads, and the sword lands in slot
		// 37.
		List<String> out = run("/give Dev mowziesmobs:spear", "tooltip", "/give Dev minecraft:iron_sword", "tooltip 37");
		assertTrue(out.contains("[tooltip] tooltip.akashic_library.weapon_finishers_disabled") && !printed(out, "item.mowziesmobs.spear.text.1"), out.toString());
		// Only the tooltip lines from the sword's name on are searched, so the spear's note does
		// not count against the sword.
		List<String> tooltips = out.stream().filter(line -> line.startsWith("[tooltip]")).toList();
		assertFalse(tooltips.subList(tooltips.indexOf("[tooltip] item.minecraft.iron_sword"), tooltips.size())
				.contains("[tooltip] tooltip.akashic_library.weapon_finishers_disabled"), "no note on the sword: " + out);
	}
}
