package net.mcreator.akashiclibrary.combat;

import static net.mcreator.akashiclibrary.util.Typed.dev;
import static net.mcreator.akashiclibrary.util.Typed.printed;
import static net.mcreator.akashiclibrary.combat.Play.run;
import static net.mcreator.akashiclibrary.combat.Play.summon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.akashiclibrary.shop.Start;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeMod;

/** The lifesteal cap, the reach bonus and the boss fight timer, typed into the start. */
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

	/** The reach the sword's material gives, named by its 1.21 id, goes on Forge's entity reach. */
	@Test
	void reachEnhancementLengthensDevsReach() {
		run("/give Dev minecraft:iron_sword{akashic_material_enhancement:{values:{REACH:0.5d}}}", "");
		assertEquals(0.5, dev().getAttribute(Holder.direct(ForgeMod.ENTITY_REACH.get()))
				.getModifier(ResourceLocation.parse("akashic_library:material_reach")).amount(), 1e-9);
	}

	@Test
	void bossIsHealedWhenItsFightRunsOut(@TempDir Path dir) throws Exception {
		// A fresh game: the zombie is entity 3, the chupacabra 4; the hand's swing is charged again after 5 ticks, and its 1 is 0.62
		// through the chupacabra's armour 10.
		List<String> lines = new ArrayList<>(List.of("/summon minecraft:zombie 3.5 64 0.5", "attack 3", "/kill 3", "/summon akashic_library:chupacabra 0.5 64 4.5",
				"", "", "attack 4", "status"));
		lines.addAll(Collections.nCopies(18_000, ""));
		lines.add("status");
		List<String> out = Start.fresh(dir, lines.toArray(String[]::new));
		int start = out.indexOf("[chat] message.akashic_library.boss_timer.start");
		assertTrue(start > out.indexOf("[chat] Summoned new entity.akashic_library.chupacabra (id 4)") && printed(out, "entity 4 akashic_library:chupacabra health 599.4/600.0"),
				out.toString());
		assertTrue(printed(out, "boss_timer.expired") && printed(out.subList(out.size() - 20, out.size()), "akashic_library:chupacabra health 600.0/600.0"), out.toString());
	}
}
