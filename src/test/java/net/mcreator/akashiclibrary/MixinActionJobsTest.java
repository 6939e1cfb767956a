package net.mcreator.akashiclibrary;

import static net.mcreator.akashiclibrary.combat.Play.run;
import static net.mcreator.akashiclibrary.util.Typed.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.combat.Play;

/** Mixin jobs that a player's action in the start reaches: the mined block's loot, the Nucleeper blast, the join time-outs. */
class MixinActionJobsTest {
	@BeforeEach
	@AfterEach
	void fresh() {
		Play.fresh();
	}

	/** Work mode mines the block faced (the drill alone, not the attack key too); at tier 2 in 섬세한 손길 it drops through the drill's silk touch tool. */
	@Test
	void mechDrillBreaksTheBlockWithItsLootTool() {
		run(Play.LUK, "/akashic_stat set Dev int 60", "/akashic_mech steam");
		assertEquals("cobblestone", drill());
		run("/give Dev createaddition:electric_motor", "key G", "slot 33", "slot 2", "click 399 145", "click 486 263", "click 486 263", "key Escape");
		assertEquals("stone", drill());
	}

	/** Nuclear tier 3: the Nucleeper shell's blast hurts the zombie it lands on by the mech's power, not its own, and spares Dev in its radius. */
	@Test
	void nucleeperBlastHurtsByPowerAndSparesItsOwner() {
		run(Play.LUK, "/akashic_stat set Dev int 60", "/akashic_mech steam", "/give Dev createaddition:electric_motor", "/give Dev createnuclear:reactor_core",
				"key G", "slot 33", "slot 2", "slot 34", "slot 3", "click 456 145", "key Escape", "/tp 80.5 64 80.5");
		int zombie = Play.summon("/summon minecraft:zombie 80.5 64 92.5");
		run("cast akashic_library:nucleeper_shell");
		run(Collections.nCopies(40, "").toArray(String[]::new));
		List<String> out = run("status");
		String line = out.stream().filter(l -> l.contains("entity " + zombie + " ")).findFirst().orElseThrow(() -> new AssertionError(out));
		float health = Float.parseFloat(line.substring(line.indexOf("health ") + 7, line.indexOf('/')));
		assertTrue(printed(out, "alexscaves:nuclear_explosion") && printed(out, "Dev health 20.0/20.0") && health > 0F && health < 20F, out.toString());
	}

	/**
	 * Joining: Dev's connection reads with the join grace's time-out, and 15 seconds in, the server's keep-alive is
	 * answered at once and Dev stays connected.
	 */
	@Test
	void joinKeepsTheConnectionWithGraceTimeouts() throws InterruptedException {
		List<String> out = new ArrayList<>();
		for (int second = 0; second < 20 && !printed(out, "ServerboundKeepAlivePacket"); second++) {
			Thread.sleep(1000);
			out.addAll(run(""));
		}
		assertTrue(printed(out, "[payload clientbound] net.minecraft.network.protocol.game.ClientboundKeepAlivePacket")
				&& printed(out, "[payload serverbound] net.minecraft.network.protocol.game.ServerboundKeepAlivePacket") && !printed(out, "[disconnected]"), out.toString());
		assertTrue(TestHost.HOST.player.connection.connection.channel().pipeline().toMap().values().stream()
				.anyMatch(handler -> handler.getClass().getSimpleName().equals("LoadingReadTimeoutHandler")));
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
