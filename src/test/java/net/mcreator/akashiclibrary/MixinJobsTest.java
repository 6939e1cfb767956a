package net.mcreator.akashiclibrary;

import static net.mcreator.akashiclibrary.combat.Play.printed;
import static net.mcreator.akashiclibrary.combat.Play.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.combat.Play;

/** Jobs that only the mod's mixins make work, typed into the start (the test stands outside the mixin package). */
class MixinJobsTest {
	@BeforeEach
	@AfterEach
	void fresh() {
		Play.fresh();
	}

	/** Archer mode: the bow draws and shoots with no arrow carried, and the arrow pierces both zombies in its line. */
	@Test
	void archerArrowPiercesWithoutAmmo() {
		int near = Play.summon("/summon minecraft:zombie 0.5 64 6"), far = Play.summon("/summon minecraft:zombie 0.5 64 10");
		List<String> out = run(Play.LUK, "/akashic_stat set Dev dex 60", "cast akashic_library:archer_mode", "/give Dev minecraft:bow", "use", "", "", "", "", "status");
		assertTrue(printed(out, "entity " + near + " minecraft:zombie health 14.0") && printed(out, "entity " + far + " minecraft:zombie health 14.0"), out.toString());
	}
}
