package net.mcreator.akashiclibrary.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static net.mcreator.akashiclibrary.util.Typed.printed;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.util.Typed;

/** Mana flight: the spell HUD's buttons toggle it; the client reports the flight input (jump held) to the server every third tick. */
class ManaFlightJobsTest {
	/** The add-on's key (O) opens its spell HUD; with INT 100 its 마나 추진 button turns flight on (off again after the 3 s wait). */
	@Test
	void spellHudButtonTogglesFlight() {
		List<String> out = Typed.run("/akashic_stat set Dev int 100", "key O", "click 511 143", "screen");
		for (int i = 0; i < 61; i++)
			TestHost.run("");
		Typed.run("click 511 143", "key ESCAPE", "/akashic_stat set Dev int 0");
		assertTrue(printed(out, "[screen] com.specs.irons_spellbooks.client.SpecsSpellHudScreen") && printed(out, "[action bar] 마나 추진 ON")
				&& printed(out, "[widget] Button \"마나 추진 ON"), out.toString());
	}


	@Test
	void heldJumpIsSentEveryThirdTick() {
		TestHost.run("hold jump");
		List<String> out = new ArrayList<>();
		for (int i = 0; i < 6; i++)
			out.addAll(TestHost.run(""));
		TestHost.run("release jump");
		assertEquals(2, out.stream().filter("[payload to server] akashic_library:mana_flight"::equals).count(), out.toString());
	}
}
