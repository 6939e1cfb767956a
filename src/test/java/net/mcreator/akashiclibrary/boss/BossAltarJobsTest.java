package net.mcreator.akashiclibrary.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.boss.altar.BossAltarKind;
import net.mcreator.akashiclibrary.boss.altar.BossAltarMenu;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

/** The altar typed into the start: its menu, summon and encounter lock. */
class BossAltarJobsTest {
	static final String SUMMON = "[widget] Button \"altar.akashic_library.ui.summon\" at 404 320 size 168x22";

	/** Types each line (an empty one is a tick) and returns what they printed. */
	static List<String> run(String... lines) {
		List<String> out = new ArrayList<>();
		for (String line : lines)
			out.addAll(TestHost.run(line));
		return out;
	}

	static List<String> ticks(int count) {
		return run(Collections.nCopies(count, "").toArray(String[]::new));
	}

	/** The status line of the first entity of that type, or "" when none is near. */
	static String entity(List<String> status, String type) {
		return status.stream().filter(line -> line.matches("\\[status\\] entity \\d+ [a-z_]+:" + type + " .*")).findFirst().orElse("");
	}

	/** Dev's own status line. */
	static String dev(List<String> status) {
		return status.stream().filter(line -> line.startsWith("[status] Dev ")).findFirst().orElse("");
	}

	/** True while the entity's health is below its maximum. */
	static boolean hurt(String status) {
		return !status.matches(".* health (\\S+)/\\1 .*");
	}

	static int id(List<String> status, String type) {
		Matcher matcher = Pattern.compile("entity (\\d+)").matcher(entity(status, type));
		return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
	}

	static BossAltarMenu menu() {
		return (BossAltarMenu) ((AbstractContainerScreen<?>) Minecraft.getInstance().f_91080_).m_6262_();
	}

	/** What the open altar screen shows for a kind: its status line. */
	static String shown(BossAltarKind kind) {
		return menu().statusText(kind).getString();
	}

	/** The summon's lines at the altar at x 64 z: the chupacabra comes 4 blocks beyond Dev. */
	static List<String> summonChupacabra(int x, int z) {
		run("/setblock " + x + " 64 " + z + " akashic_library:boss_altar", "/tp " + x + ".5 64 " + (z + 2) + ".5",
				"/give Dev minecraft:beef 8", "use " + x + " 64 " + z, "click 488 331");
		return run("status");
	}

	/** The altar screen closed, the offerings gone and Dev home, for the tests that follow. */
	@AfterEach
	void leave() {
		if (Minecraft.getInstance().screen != null)
			run("key ESCAPE");
		TestHost.HOST.player.getInventory().clearContent();
		ContentFixture.home();
	}

	@Test
	void altarSummonsTheChupacabraOnceTheOfferingIsFull() {
		run("/setblock 200 64 0 akashic_library:boss_altar", "/tp 200.5 64 2.5", "/give Dev minecraft:beef 5");
		List<String> opened = run("use 200 64 0");
		assertTrue(opened.stream().anyMatch(line -> line.startsWith("[menu] block.akashic_library.boss_altar")), opened.toString());
		assertTrue(opened.contains("[screen] net.mcreator.akashiclibrary.client.altar.BossAltarScreen"));
		// Five of eight: the button is off and the screen says why.
		assertFalse(run("click 488 331").toString().contains("container_button_click"));
		assertTrue(run("screen").contains(SUMMON + " inactive"));
		assertEquals("altar.akashic_library.ui.short_offering", shown(BossAltarKind.CHUPACABRA));
		assertEquals(5, menu().count(BossAltarKind.CHUPACABRA));
		run("/give Dev minecraft:beef 3");
		ticks(20);
		assertTrue(run("screen").contains(SUMMON));
		assertEquals("altar.akashic_library.ui.ready", shown(BossAltarKind.CHUPACABRA));
		assertEquals(8, menu().count(BossAltarKind.CHUPACABRA));
		List<String> summoned = run("click 488 331");
		assertTrue(summoned.containsAll(List.of("[screen] closed", "[chat] [action bar] altar.akashic_library.result.summoned",
				"[boss bar] entity.akashic_library.chupacabra")), summoned.toString());
		List<String> status = run("status");
		assertTrue(entity(status, "chupacabra").contains("pos 200.") && !hurt(entity(status, "chupacabra")), status.toString());
		// The eight beef were taken.
		run("use 200 64 0");
		assertEquals(0, menu().count(BossAltarKind.CHUPACABRA));
		run("/kill " + id(status, "chupacabra"));
	}

	@Test
	void aLivingBossLocksItsAltarAndItsDeathStartsTheCooldown() {
		run("/setblock 400 64 0 akashic_library:boss_altar", "/tp 400.5 64 2.5", "/give Dev minecraft:magma_cream 8", "use 400 64 0",
				"click 336 206", "click 488 331");
		int boss = id(run("status"), "geyser_salamander");
		assertTrue(boss > 0);
		run("use 400 64 0", "click 336 206");
		assertEquals("altar.akashic_library.result.active", shown(BossAltarKind.GEYSER));
		assertTrue(run("screen").contains(SUMMON + " inactive"));
		assertFalse(run("click 488 331").toString().contains("container_button_click"));
		run("/kill " + boss);
		ticks(25);
		assertEquals("", entity(run("status"), "geyser_salamander"));
		run("use 400 64 0", "click 336 206");
		assertEquals("altar.akashic_library.result.cooldown", shown(BossAltarKind.GEYSER));
		assertTrue(run("screen").contains(SUMMON + " inactive"));
	}
}
