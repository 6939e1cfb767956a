package net.mcreator.akashiclibrary.command;

import static net.mcreator.akashiclibrary.util.Typed.dev;
import static net.mcreator.akashiclibrary.util.Typed.printed;
import static net.mcreator.akashiclibrary.util.Typed.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeMod;

/**
 * The game dir's akashic_advancement_rewards.json pays minecraft:story/smelt_iron a reach bonus of 0.25,
 * which the rewards name by its 1.21 id and apply to Forge's entity reach.
 */
class AdvancementRewardJobsTest {
	@Test
	void earnedAdvancementPaysOnceAndTheRewardScreenOpens() {
		List<String> out = run("/advancement grant Dev only minecraft:story/smelt_iron");
		assertTrue(out.contains("[chat] 도전과제 영구 보상 획득 · 누적 스텟에서 확인하세요"), out.toString());
		assertTrue(printed(run("/advancement grant Dev only minecraft:story/smelt_iron"), "as they already have it"));
		if (Minecraft.getInstance().screen != null) run("key ESCAPE");
		out = run("key L", "click 427 442", "screen");
		assertTrue(out.contains("[payload to client] akashic_library:advancement_rewards"), out.toString());
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.advancement.AdvancementRewardScreen"), out.toString());
		// The reach row: earned, then applied ("미지원" where the attribute is not found).
		assertTrue(out.contains("[text] \"+0.25\" at 592 257"), out.toString());
		// The modifier is put on in the tick handler, every 10 ticks.
		run(Collections.nCopies(10, "").toArray(String[]::new));
		assertEquals(0.25, dev().getAttribute(Holder.direct(ForgeMod.ENTITY_REACH.get()))
				.getModifier(ResourceLocation.parse("akashic_library:advancement_reach")).amount(), 1e-9);
		run("key ESCAPE", "key ESCAPE");
	}
}
