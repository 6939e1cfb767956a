package net.mcreator.akashiclibrary.command;

import static net.mcreator.akashiclibrary.util.Typed.printed;
import static net.mcreator.akashiclibrary.util.Typed.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;

/**
 * The game dir's akashic_advancement_rewards.json pays minecraft:story/smelt_iron a reach bonus.
 */
class AdvancementRewardJobsTest {
	@Test
	void earnedAdvancementPaysOnceAndTheRewardScreenOpens() {
		List<String> out = run("/advancement grant Dev only minecraft:story/smelt_iron");
		assertTrue(out.contains("[chat] 도전과제 영구 보상 획득 · 누적 스텟에서 확인하세요"), out.toString());
		assertTrue(printed(run("/advancement grant Dev only minecraft:story/smelt_iron"), "as they already have it"));
		if (Minecraft.getInstance().screen != null) run("key ESCAPE");
		out = run("key L", "click 427 442");
		assertTrue(out.contains("[payload to client] akashic_library:advancement_rewards"), out.toString());
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.advancement.AdvancementRewardScreen"), out.toString());
		run("key ESCAPE", "key ESCAPE");
	}
}
