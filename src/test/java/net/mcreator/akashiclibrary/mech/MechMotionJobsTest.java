/*
 * Tests mech jobs that act through Dev's own movement: jetpack, submarine, breathing under water,
 * airship with parachute, fall damage and the tunnel drill. then types the given inputs, runs idle
 * ticks and prints status. dev and y read health and position back from the last status line.
 * Tests use separate x coordinates (60, 70, 72, 80, 90), so the water and falls of one test do not
 * touch another.
 */
package net.mcreator.akashiclibrary.mech;

import static net.mcreator.akashiclibrary.combat.Play.run;
import static net.mcreator.akashiclibrary.mech.MechJobsTest.MECH;
import static net.mcreator.akashiclibrary.mech.MechJobsTest.parts;
import static net.mcreator.akashiclibrary.util.Typed.printed;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.akashiclibrary.combat.Play;
import net.mcreator.akashiclibrary.shop.Start;

/** The mech's jobs that ride on the player's own motion: he jumps, falls, swims and walks by it, each job on its own ground. */
class MechMotionJobsTest {
	@BeforeEach
	@AfterEach
	void fresh() {
		// Held keys are released before Play.fresh, so a failed test still holding jump or W does
		// not push the next one.
		run("release jump", "release W");
		Play.fresh();
	}

	/** The lines, then the given number of ticks, then `status`. */
	static List<String> then(int ticks, String... lines) {
		List<String> all = new ArrayList<>(List.of(lines));
		all.addAll(Collections.nCopies(ticks, ""));
		all.add("status");
		return run(all.toArray(String[]::new));
	}

	/** Dev's health and position (x y z) in the last status printed. */
	static String[] dev(List<String> out) {
		// Assumes the status layout in which token 3 is health and tokens 7 to 9 are x, y and z.
		// reduce keeps the last Dev line.
		String[] dev = out.stream().filter(line -> line.startsWith("[status] Dev ")).reduce((a, b) -> b).orElseThrow().split(" ");
		return new String[] { dev[3], dev[7], dev[8], dev[9] };
	}

	static double y(List<String> out) {
		return Double.parseDouble(dev(out)[2]);
	}

	@Test
	void jetpackLiftsAbovePlainJump() {
		run(MECH);
		run("/tp 60.5 64 0.5");
		// A plain jump rises about 1.25 blocks, so after 6 ticks y sits between 64.5 and 65.3.
		List<String> out = then(6, "hold jump");
		assertTrue(y(out) > 64.5 && y(out) < 65.3 && !printed(out, "sync_mana"), "jetpack OFF: a plain jump: " + out);
		// Nine idle ticks let Dev land before the jetpack run.
		run("release jump", "", "", "", "", "", "", "", "", "");
		// 486 223 is the jetpack button, at the top of the right column.
		out = then(6, "key G", "click 486 223", "key Escape", "hold jump");
		assertTrue(y(out) > 66 && printed(out, "akashic_library:mech_input") && printed(out, "sync_mana"), out.toString());
	}

	@Test
	void submarineRisesInWater() {
		run(MECH);
		for (int y = 64; y < 69; y++)
			run("/setblock 70 " + y + " 0 minecraft:water");
		run("/tp 70.5 64 0.5");
		List<String> out = then(5, "key G", "click 368 243", "screen", "key Escape", "hold jump");
		run("release jump");
		// The water column is cleared before asserting, so a failure still leaves the ground dry.
		for (int y = 64; y < 69; y++)
			run("/setblock 70 " + y + " 0 minecraft:air");
		assertTrue(printed(out, "\"잠수함 ON\"") && y(out) > 64.4, "faster than a swimmer's 0.3: " + out);
	}

	/** Under water Dev drowns once his 300 ticks of air and 20 more are gone; the mech's pilot breathes there. */
	@Test
	void pilotBreathesUnderWater() {
		for (int y = 63; y < 67; y++)
			run("/setblock 72 " + y + " 3 minecraft:water");
		try {
			run("/tp 72.5 65 3.5");
			// 300 ticks of air, 20 more, and a few ticks of margin. A single drowning hit of 2
			// leaves 18.0.
			List<String> out = then(325);
			assertTrue(dev(out)[0].equals("18.0/20.0"), "drowned once: " + out.stream().filter(line -> line.startsWith("[status] Dev")).toList());
			run(MECH);
			run("/tp 72.5 65 3.5");
			out = then(325);
			// Health still at 18.0 means no second drowning hit.
			assertTrue(dev(out)[0].equals("18.0/20.0"), "the pilot breathes: " + out.stream().filter(line -> line.startsWith("[status] Dev")).toList());
		} finally {
			for (int y = 63; y < 67; y++)
				run("/setblock 72 " + y + " 3 minecraft:air");
		}
	}

	@Test
	void airshipRisesAndItsParachuteLandsSoftly() {
		run(MECH);
		parts(MechJobsTest.PROPELLER);
		// 368 263 turns the airship on, and the jump is held from y 68.
		List<String> out = then(10, "click 368 263", "screen", "key Escape", "/tp 80.5 68 0.5", "hold jump");
		assertTrue(printed(out, "\"비행선 ON\"") && y(out) > 68.3, out.toString());
		// The form is toggled off, and Dev falls the 4-odd blocks to y 64 over 60 ticks.
		out = then(60, "release jump", "/akashic_mech steam");
		assertTrue(dev(out)[0].equals("20.0/20.0") && y(out) == 64, "the parachute's slow fall does not hurt: " + out);
	}

	@Test
	void pilotTakesNoFallDamage() {
		run(MECH);
		List<String> out = then(25, "/tp 90.5 80 0.5");
		assertTrue(dev(out)[0].equals("20.0/20.0") && y(out) == 64, out.toString());
		out = then(25, "/akashic_mech steam", "/tp 90.5 80 0.5");
		// Vanilla fall damage is the distance less 3: 16 − 3 = 13, and 20 − 13 = 7.0.
		assertTrue(dev(out)[0].equals("7.0/20.0") && y(out) == 64, "out of the mech a 16-block fall hurts: " + out);
	}

	@Test
	void tunnelDrillGoesIntoTheBlockAndLeavesItOnQuit(@TempDir Path dir) throws Exception {
		// A temporary game dir holds a reward file granting 50 LUK for the mine_stone advancement.
		Files.createDirectories(dir.resolve("run/config"));
		Files.writeString(dir.resolve("run/config/akashic_advancement_rewards.json"), "{\"rewards\":{\"minecraft:story/mine_stone\":{\"bonuses\":{\"luk\":50}}}}");
		List<String> lines = new ArrayList<>(List.of(MECH));
		lines.addAll(List.of("/give Dev " + MechJobsTest.MOTOR, "key G", "slot 33", "slot 2", "click 399 145", "/setblock 0 65 2 minecraft:stone", "click 486 243",
				"screen", "key Escape", "hold W"));
		lines.addAll(Collections.nCopies(12, ""));
		lines.add("status");
		// Start.fresh runs the lines in that game dir and saves it. The second call in the same
		// dir starts again from the save.
		List<String> out = Start.fresh(dir, lines.toArray(String[]::new));
		// Dev's box (0.3 either side) runs into the stone at z 2.
		assertTrue(printed(out, "\"굴착 ON\"") && Double.parseDouble(dev(out)[3]) > 1.75, out.toString());
		out = Start.fresh(dir, "status");
		double z = Double.parseDouble(dev(out)[3]);
		// The reloaded position is back out of the stone, at a z between 1.2 and 1.7.
		assertTrue(z > 1.2 && z <= 1.7, "back at the last clear spot (akashic_tunnel_recovery): " + out);
	}
}
