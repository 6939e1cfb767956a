/*
 * Sends typed commands through the in-process test host and checks the chat lines it returns. One
 * test builds a strength-heavy stat line and waits for a class skill unlock. The other asks the
 * collection test command for more entries than it can register. The unlock test clears the
 * juggernaut grant on the host player before it runs and zeroes the stats afterwards, because that
 * player is shared with the other test classes.
 */
package net.mcreator.akashiclibrary.profession;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.specs.irons_spellbooks.unlock.SpellUnlockAttachments;

import net.mcreator.akashiclibrary.TestHost;
import net.minecraft.resources.ResourceLocation;

class ProfessionJobsTest {
	@Test
	void strengthBuildUnlocksTheJuggernautSpells() {
		// Another class's build may have had the first grant: it is taken back first.
		ResourceLocation juggernaut = ResourceLocation.parse("akashic_library:juggernaut");
		var unlocks = TestHost.HOST.player.getData(SpellUnlockAttachments.UNLOCKS.get());
		unlocks.setSpellUnlocked(juggernaut, false);
		unlocks.setUnlockedTier(juggernaut, 0);
		List<String> out = new ArrayList<>();
		try {
			// vit is sent as well and is expected to be refused with an unknown-stat line, so the
			// assertion checks both that refusal and the unlock.
			for (String stat : List.of("str 80", "dex 10", "int 10", "vit 5"))
				out.addAll(TestHost.run("/akashic_stat set Dev " + stat));
			// Each empty line is its own run, which gives the game room to print the unlock that
			// follows the stat changes.
			for (int i = 0; i < 20; i++)
				out.addAll(TestHost.run(""));
			assertTrue(out.contains("[chat] 알 수 없는 스탯: vit") && out.contains("[chat] 스킬 계열 해금 · 저거너트 1레벨"), out.toString());
		} finally {
			// Resets str, dex and int in finally so later tests see a zero build even when the
			// assertion fails; vit is left alone because the command refuses it.
			for (String stat : List.of("str 0", "dex 0", "int 0"))
				TestHost.run("/akashic_stat set Dev " + stat);
		}
	}

	@Test
	void collectionTestRefusesMoreThanTheRegisteredItems() {
		List<String> out = TestHost.run("/akashic_collection_test set 100000");
		// The limit is not fixed, so any digits are accepted in the refusal line.
		assertTrue(out.stream().anyMatch(line -> line.matches("\\[chat\\] 최대 등록 수는 \\d+개입니다\\.")), out.toString());
	}
}
