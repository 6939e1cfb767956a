package net.mcreator.akashiclibrary.archer;

import static net.mcreator.akashiclibrary.combat.Play.printed;
import static net.mcreator.akashiclibrary.combat.Play.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.combat.Play;

/** Archer mode and the titan arrow, typed into the start as a player with DEX 60 and the rewarded LUK 50. */
class ArcherJobsTest {
	@BeforeEach
	@AfterEach
	void fresh() {
		Play.fresh();
	}

	@Test
	void archerModeTogglesForAnArcher() {
		List<String> out = run("cast akashic_library:archer_mode");
		assertTrue(printed(out, "아처 · 총 투자 100 이상 / DEX·LUK 각각 35% 이상 필요"), out.toString());
		out = run(Play.LUK, "/akashic_stat set Dev dex 60", "cast akashic_library:archer_mode", "status");
		assertTrue(printed(out, "[action bar] 아처 ON") && printed(out, "effect.akashic_library.archer_mode"), out.toString());
		out = run("cast akashic_library:archer_mode", "status");
		assertTrue(printed(out, "[action bar] 아처 OFF") && !printed(out, "archer_mode"), out.toString());
	}

	@Test
	void titanArrowArmsWithABowInHand() {
		List<String> out = run(Play.LUK, "/akashic_stat set Dev dex 60", "cast akashic_library:titan_arrow", "/give Dev minecraft:bow",
				"cast akashic_library:titan_arrow", "status");
		assertTrue(printed(out, "활을 든 상태에서 사용하세요") && printed(out, "거신의 화살 준비 · 다음 화살 거대화") && printed(out, "effect.akashic_library.titan_arrow_ready"),
				out.toString());
	}
}
