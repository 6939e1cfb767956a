/*
 * Tests archer mode and the titan arrow by typing lines through Play.run, with Play.fresh run
 * before and after each test. Zombies stand in a line south of the shooting spot. Their status
 * lines, checked for full health, show whether an arrow reached them.
 */
package net.mcreator.akashiclibrary.archer;

import static net.mcreator.akashiclibrary.util.Typed.printed;
import static net.mcreator.akashiclibrary.combat.Play.run;
import static net.mcreator.akashiclibrary.combat.Play.summon;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.combat.Play;

/**
 * Archer mode and the titan arrow, typed into the start as a player with DEX 60 and the rewarded
 * LUK 50, shooting south from 40.5 64 40.5, away from the mobs of other jobs.
 */
class ArcherJobsTest {
	@BeforeEach
	@AfterEach
	void fresh() {
		Play.fresh();
	}

	/**
	 * The exact status text of an unhurt zombie. Its absence from a status output means that
	 * zombie was hit.
	 */
	static String unhurt(int zombie) {
		return "entity " + zombie + " minecraft:zombie health 20.0/20.0";
	}

	@Test
	void archerModeShootsFreeArrowsThatPierce() {
		List<String> out = run("cast akashic_library:archer_mode");
		// The first cast comes before DEX and LUK are set, so it must fail with the requirement
		// message.
		assertTrue(printed(out, "아처 · 총 투자 100 이상 / DEX·LUK 각각 35% 이상 필요"), out.toString());
		run("/tp 40.5 64 40.5", Play.LUK, "/akashic_stat set Dev dex 60", "/give Dev minecraft:bow");
		int near = summon("/summon minecraft:zombie 40.5 64 46.5"), far = summon("/summon minecraft:zombie 40.5 64 50.5");
		// A bow with no arrow carried: the use fires nothing, and the empty lines let time pass
		// before status.
		out = run("use", "", "", "", "status");
		assertTrue(printed(out, unhurt(near)) && printed(out, unhurt(far)), "no arrow carried, no shot: " + out);
		// With the mode on, the same use must fire a free arrow. Both zombies sit on x 40.5, six
		// and ten blocks south, so one piercing arrow reaches both.
		out = run("cast akashic_library:archer_mode", "use", "", "", "", "status");
		// Off a second later, past its cooldown.
		out.addAll(run(Play.SECOND));
		out.addAll(run("cast akashic_library:archer_mode"));
		assertTrue(printed(out, "[action bar] 아처 ON") && printed(out, "[action bar] 아처 OFF"), out.toString());
		assertTrue(!printed(out, unhurt(near)) && !printed(out, unhurt(far)), "one free arrow through both: " + out);
	}

	@Test
	void titanArrowArmsWithABowAndReplacesTheNextShot() {
		run("/tp 40.5 64 40.5", Play.LUK, "/akashic_stat set Dev dex 60");
		int zombie = summon("/summon minecraft:zombie 40.5 64 45.5");
		// The first cast comes before any bow is given and must fail. The second, with bow and
		// arrow held, arms the shot and shows the ready effect in status.
		List<String> out = run("cast akashic_library:titan_arrow", "/give Dev minecraft:bow", "/give Dev minecraft:arrow", "cast akashic_library:titan_arrow", "status");
		assertTrue(printed(out, "활을 든 상태에서 사용하세요") && printed(out, "거신의 화살 준비 · 다음 화살 거대화") && printed(out, "effect.akashic_library.titan_arrow_ready"),
				out.toString());
		out = run("use", "", "", "", "status");
		// The next use must spawn a titan arrow entity, hurt the zombie and use up the ready
		// effect.
		assertTrue(printed(out, "akashic_library:titan_arrow pos") && !printed(out, unhurt(zombie)) && !printed(out, "titan_arrow_ready"), out.toString());
	}
}
