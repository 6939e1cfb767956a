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

	/** Poison drunk, then a parry window open as its tick comes: the effect tick is no attack, so it still hurts. */
	@Test
	void poisonTickIsNotParried() {
		List<String> lines = new ArrayList<>(List.of("/give Dev minecraft:potion{Potion:\"minecraft:poison\"}", "use"));
		lines.addAll(Collections.nCopies(23, ""));
		lines.addAll(List.of("key V", "", "", "status"));
		List<String> out = run(lines.toArray(String[]::new));
		assertTrue(printed(out, "Dev health 18.0/20.0"), out.toString());
	}

	/** Codex pages in dungeon chests: the add-on's loot modifier asks the catalog, and the library's spells never come. */
	@Test
	void wildCodexPagesLeaveOutTheLibrarysSpells() {
		List<String> spells = new ArrayList<>();
		for (int chest = 0; chest < 20; chest++) {
			run("/setblock 2 64 -3 minecraft:air", "/setblock 2 64 -3 minecraft:chest{LootTable:\"minecraft:chests/simple_dungeon\"}", "use 2 64 -3");
			TestHost.HOST.player.containerMenu.f_38839_.stream().map(slot -> slot.getItem()).filter(stack -> stack.hasTag() && stack.getTag().contains("spell_id"))
					.forEach(stack -> spells.add(stack.getTag().getString("spell_id")));
			run("key ESCAPE");
		}
		run("/setblock 2 64 -3 minecraft:air");
		assertTrue(spells.size() == 20 && spells.stream().noneMatch(spell -> spell.startsWith("akashic_library:")), spells.toString());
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
}
