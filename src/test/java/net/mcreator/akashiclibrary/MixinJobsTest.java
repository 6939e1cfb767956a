package net.mcreator.akashiclibrary;

import static net.mcreator.akashiclibrary.util.Typed.printed;
import static net.mcreator.akashiclibrary.combat.Play.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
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
		for (int id : new int[] {near, far})
			assertTrue(printed(out, "entity " + id + " minecraft:zombie health ") && !printed(out, "entity " + id + " minecraft:zombie health 20.0"), out.toString());
	}


	/** Poison drunk, then a parry window open as its tick comes: the effect tick is no attack, so it still hurts. */
	@Test
	void poisonTickIsNotParried() {
		List<String> lines = new ArrayList<>(List.of("/give Dev minecraft:potion{Potion:\"minecraft:poison\"}", "use"));
		lines.addAll(Collections.nCopies(23, ""));
		lines.addAll(List.of("key V", "", "", "status"));
		List<String> out = run(lines.toArray(String[]::new));
		assertTrue(printed(out, "Dev health 18.0/20.0"), out.toString());
	}
}
