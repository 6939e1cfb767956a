package net.mcreator.akashiclibrary;

import static net.mcreator.akashiclibrary.combat.Play.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.combat.Play;

/** Mixin jobs that a player's action in the start reaches: the mined block's loot, ... */
class MixinActionJobsTest {
	@BeforeEach
	@AfterEach
	void fresh() {
		Play.fresh();
	}

	/** Work mode mines the block faced; at tier 2 in 섬세한 손길 it drops through the drill's silk touch tool, not the hand. */
	@Test
	void mechDrillBreaksTheBlockWithItsLootTool() {
		run(Play.LUK, "/akashic_stat set Dev int 60", "/akashic_mech steam");
		assertEquals("cobblestone", drill());
		run("/give Dev createaddition:electric_motor", "key G", "slot 33", "slot 2", "click 399 145", "click 486 263", "click 486 263", "key Escape");
		assertEquals("stone", drill());
	}

	/** Holds attack on a stone in front in work mode for 12 ticks (a break waits 5 after the last); returns the drop, which goes. */
	static String drill() {
		List<String> lines = new ArrayList<>(List.of("/setblock 0 65 2 minecraft:stone", "key H", "hold attack"));
		lines.addAll(Collections.nCopies(12, ""));
		List<String> out = run(lines.toArray(String[]::new));
		out.addAll(run("release attack", "key H", "status"));
		String drop = out.stream().filter(line -> line.contains(" minecraft:item 1 ")).findFirst().orElseThrow(() -> new AssertionError(out));
		run("/kill " + drop.split(" ")[2]);
		return drop.substring(drop.indexOf(" 1 ") + 3, drop.indexOf(" pos"));
	}
}
