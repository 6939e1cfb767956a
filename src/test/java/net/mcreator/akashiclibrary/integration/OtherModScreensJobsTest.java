package net.mcreator.akashiclibrary.integration;

import static net.mcreator.akashiclibrary.util.Typed.dev;
import static net.mcreator.akashiclibrary.util.Typed.printed;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.util.Typed;

/** Other mods' screens that the mixins hook, opened by typed lines as in the game. */
class OtherModScreensJobsTest {
	@AfterEach
	void clear() {
		dev().closeContainer();
		dev().getInventory().clearContent();
	}

	@Test
	void backpackScreenDrawsTheCarriedStackAndKeepsWhatItHolds() {
		dev().getInventory().clearContent();
		Typed.run("/give Dev sophisticatedbackpacks:backpack", "/give Dev minecraft:diamond 5");
		// The diamonds ride the pointer for two frames, drawn through the compat redirect, then go into the backpack.
		List<String> out = Typed.run("use", "slot 55", "", "slot 0", "key ESCAPE", "use", "screen");
		assertFalse(printed(out, "[error]"), out.toString());
		assertTrue(printed(out, "[screen] net.p3pp3rf1y.sophisticatedbackpacks.client.gui.BackpackScreen")
				&& out.contains("[slot] 0 at 347 174: 5 item.minecraft.diamond"), out.toString());
	}
}
