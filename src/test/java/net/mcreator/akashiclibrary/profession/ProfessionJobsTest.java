package net.mcreator.akashiclibrary.profession;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.specs.irons_spellbooks.unlock.SpellUnlockAttachments;

import net.mcreator.akashiclibrary.TestHost;
import net.minecraft.resources.ResourceLocation;

class ProfessionJobsTest {
	@Test
	void strengthBuildUnlocksTheJuggernautSpells() {
		try {
			for (String stat : List.of("str 80", "dex 10", "int 10"))
				TestHost.run("/akashic_stat set Dev " + stat);
			for (int i = 0; i < 20; i++)
				TestHost.run("");
			// The unlock message goes out on the first grant only, which another test's build may have had.
			var unlocks = TestHost.HOST.player.getData(SpellUnlockAttachments.UNLOCKS.get());
			assertTrue(unlocks.getUnlockedTier(ResourceLocation.parse("akashic_library:juggernaut")) >= 1);
		} finally {
			for (String stat : List.of("str 0", "dex 0", "int 0"))
				TestHost.run("/akashic_stat set Dev " + stat);
		}
	}

	@Test
	void collectionTestRefusesMoreThanTheRegisteredItems() {
		List<String> out = TestHost.run("/akashic_collection_test set 100000");
		assertTrue(out.stream().anyMatch(line -> line.matches("\\[chat\\] 최대 등록 수는 \\d+개입니다\\.")), out.toString());
	}
}
