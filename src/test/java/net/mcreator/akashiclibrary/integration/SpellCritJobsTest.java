package net.mcreator.akashiclibrary.integration;

import static net.mcreator.akashiclibrary.combat.Play.run;
import static net.mcreator.akashiclibrary.combat.Play.summon;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.combat.Play;

/** Integration 35: Iron's spell hits come as the caster's spell damage, which LUK's critical chance (0.5% a point) makes crit. */
class SpellCritJobsTest {
	@BeforeEach
	@AfterEach
	void fresh() {
		Play.fresh();
	}

	/** The health a dragon in front of Dev has left after one sculk tentacle has struck it 14 times. */
	private static float struck() {
		int dragon = summon("/summon iceandfire:fire_dragon 0.5 64 2.5");
		List<String> lines = new ArrayList<>(List.of("cast irons_spellbooks:sculk_tentacles 1"));
		lines.addAll(Collections.nCopies(300, ""));
		lines.add("status");
		Matcher health = Pattern.compile("\\[status\\] entity " + dragon + " iceandfire:fire_dragon health ([0-9.]+)/")
				.matcher(String.join("\n", run(lines.toArray(String[]::new))));
		assertTrue(health.find());
		run("/kill " + dragon);
		return Float.parseFloat(health.group(1));
	}

	@Test
	void luckyCastersSpellsCrit() {
		run("/akashic_stat set Dev int 200");
		float plain = struck();
		run(Play.LUK);
		float lucky = struck();
		// 14 strikes at 50%: some crit at 1.5 times.
		assertTrue(plain < 500F && lucky < plain, plain + " then " + lucky);
	}
}
