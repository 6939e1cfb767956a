package net.mcreator.akashiclibrary.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;

/** The client reports the flight input (jump held) to the server every third tick. */
class ManaFlightJobsTest {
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
