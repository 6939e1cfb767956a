package net.mcreator.akashiclibrary.combat;

import static net.mcreator.akashiclibrary.util.Typed.printed;
import static net.mcreator.akashiclibrary.combat.Play.run;
import static net.mcreator.akashiclibrary.combat.Play.summon;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.DoubleUnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.DoubleStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Parry, Parry Heart and the retribution beam, typed into the start (a zombie at 1.5 64 0.5 strikes Dev). */
class ParryJobsTest {
	int zombie;

	@BeforeEach
	void zombie() {
		Play.fresh();
		// The last press of another job has cooled down.
		run("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
		zombie = summon("/summon minecraft:zombie 1.5 64 0.5");
	}

	@AfterEach
	void fresh() {
		Play.fresh();
	}

	@Test
	void parryBlocksTheHitAndHeals() {
		List<String> out = run("hit " + zombie + " 4", "status");
		assertTrue(printed(out, "Dev health 16.0/20.0"), "unparried: " + out);
		out = run("key V", "hit " + zombie + " 4", "status");
		assertTrue(out.containsAll(List.of("[payload to server] akashic_library:parry", "[payload to client] akashic_library:parry_animation",
				"[payload to client] akashic_library:parry", "[payload to client] akashic_library:parry_contact")) && printed(out, "Dev health 20.0/20.0"),
				"parried, healed by 20%: " + out);
		out = run("", "", "", "", "", "", "", "", "", "", "status");
		assertTrue(printed(out, "entity " + zombie + " minecraft:zombie health 20.0/20.0 pos 4.51 64.00 0.50"), "staggered: knocked back, its own moves stopped: " + out);
	}

	@Test
	void parryHeartStacksAndRetributionSpendsThem() {
		List<String> out = run("cast akashic_library:parry_heart");
		assertTrue(printed(out, "총 투자 100 이상 · STR·LUK 각각 35% 이상 필요"), out.toString());
		out = run(Play.LUK, "/akashic_stat set Dev str 60", "cast akashic_library:retribution", "cast akashic_library:parry_heart", "status");
		assertTrue(printed(out, "패링하트 스택이 1개 이상 필요합니다") && printed(out, "패링하트 ON · 0/10") && printed(out, "effect.akashic_library.parry_heart"),
				out.toString());
		out = run("key V", "hit " + zombie + " 4", "status");
		assertTrue(printed(out, "[payload to client] akashic_library:parry_heart") && !printed(out, "entity " + zombie + " minecraft:zombie health 20.0/20.0"),
				"a stack and a counter: " + out);
		int villager = summon("/summon minecraft:villager 0.5 64 5.5");
		out = run("cast akashic_library:retribution", "", "", "", "", "status");
		// Past its 8-second cooldown.
		for (int second = 0; second < 8; second++)
			out.addAll(run(Play.SECOND));
		out.addAll(run("cast akashic_library:retribution"));
		assertTrue(printed(out, "[payload to client] akashic_library:retribution") && !printed(out, "entity " + villager + " minecraft:villager health 20.0/20.0")
				&& printed(out, "패링하트 스택이 1개 이상 필요합니다"), "the beam hits, the stacks are spent: " + out);
	}

	/**
	 * The counter strikes fully charged just after a swing, whose charge would be 0.5 of the 5-tick swing: the
	 * swing's 1.7 and the counter's 1.8, either of them maybe a LUK crit (x1.5), each less the zombie's armour 2 as the
	 * game's rule takes it; a counter at 0.4 of the charge would leave smaller sums.
	 */
	@Test
	void parryHeartCounterStrikesFullyCharged() {
		run(Play.LUK, "/akashic_stat set Dev str 60", "cast akashic_library:parry_heart");
		List<String> out = run("attack " + zombie, "key V", "hit " + zombie + " 4", "status");
		Matcher health = Pattern.compile("\\[status\\] entity " + zombie + " minecraft:zombie health ([\\d.]+)/20\\.0.*").matcher(String.join("\n", out));
		assertTrue(printed(out, "[payload to client] akashic_library:parry_heart") && health.find(), out.toString());
		double lost = 20.0 - Double.parseDouble(health.group(1));
		DoubleUnaryOperator armoured = hit -> hit * (1 - Math.max(2 / 5.0, 2 - hit / 2) / 25);
		assertTrue(DoubleStream.of(1.7, 2.55).flatMap(swing -> DoubleStream.of(1.8, 2.7).map(counter -> armoured.applyAsDouble(swing) + armoured.applyAsDouble(counter)))
				.anyMatch(sum -> Math.abs(sum - lost) < 0.06), "lost " + lost + ": " + out);
	}
}
