package net.mcreator.akashiclibrary.combat;

import static net.mcreator.akashiclibrary.util.Typed.printed;
import static net.mcreator.akashiclibrary.combat.Play.run;
import static net.mcreator.akashiclibrary.combat.Play.summon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The lifesteal cap and the boss fight timer, typed into the start. */
class DamageJobsTest {
	@BeforeEach
	@AfterEach
	void fresh() {
		Play.fresh();
	}

	@Test
	void lifestealHealsAtMostFivePercentInTwentyTicks() {
		int zombie = summon("/summon minecraft:zombie 0.5 64 1.5");
		run("/give Dev minecraft:iron_sword{akashic_material_enhancement:{values:{LIFESTEAL:0.5d}}}", "hit " + zombie + " 10");
		List<String> out = run("attack " + zombie, "attack " + zombie, "attack " + zombie, "status");
		assertTrue(printed(out, "Dev health 11.0/20.0"), "1 of the 1.5 asked for: " + out);
	}

	@Test
	void bossFightTimerStartsOnTheFirstHit() {
		int zombie = summon("/summon minecraft:zombie 0.5 64 1.5");
		assertFalse(printed(run("attack " + zombie), "boss_timer"), "no timer for a zombie");
		int boss = summon("/summon akashic_library:chupacabra 0.5 64 4.5");
		List<String> out = run("attack " + boss);
		assertEquals(1, out.stream().filter(line -> line.startsWith("[chat] message.akashic_library.boss_timer.start")).count(), out.toString());
	}
}
