/*
 * Runs each gambler check in a separate game on a temp dir through Start.fresh, after start has
 * written the advancement reward config for that dir. The tests then search the printed lines for
 * menu and screen openings, the crab's health, status effects and HUD text.
 */
package net.mcreator.akashiclibrary.shop;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The gambler's card throw and slot-machine buff. LUK comes only from rewards: each test starts a fresh game whose
 * admin pays 100 LUK for the stone advancement (config written before the start), and earns it with /advancement.
 */
class GamblerJobsTest {
	private static final String LUK = "/advancement grant Dev only minecraft:story/mine_stone";

	private static List<String> start(Path dir, String... lines) throws Exception {
		Files.createDirectories(dir.resolve("run/config"));
		// Written before Start.fresh launches the process, so the new game finds the reward when
		// it starts.
		Files.writeString(dir.resolve("run/config/akashic_advancement_rewards.json"), "{\"rewards\":{\"minecraft:story/mine_stone\":{\"bonuses\":{\"luk\":100}}}}");
		return Start.fresh(dir, lines);
	}

	@Test
	void cardThrowModeOpensWithLuckAndItsCardHits(@TempDir Path dir) throws Exception {
		// The first key G comes before the LUK grant; the second comes after it and opens the
		// menu. The sword is moved from slot 28 to slot 0, then the crab is summoned and attacked
		// while three empty lines pass.
		List<String> out = start(dir, "key G", LUK, "/give Dev minecraft:wooden_sword", "key G", "slot 28", "slot 0", "click 427 223", "key ESCAPE",
				"/summon akashic_library:salt_crab 0 64 6", "hold attack", "", "", "", "status");
		int luck = out.indexOf("[chat] 도전과제 영구 보상 획득 · 누적 스텟에서 확인하세요");
		// The reward line must appear, and no menu line may come before it, so G opened nothing
		// without LUK.
		assertTrue(luck > 0 && out.subList(0, luck).stream().noneMatch(line -> line.startsWith("[menu]")), out.toString());
		assertTrue(out.contains("[menu] 갬블러 · 카드 전투 (net.mcreator.akashiclibrary.gambler.GamblerMenu, id 1)")
				&& out.contains("[screen] net.mcreator.akashiclibrary.client.gambler.GamblerScreen"), out.toString());
		// Keeps the crab's last status line, which is the one printed after the attacks.
		String crab = out.stream().filter(line -> line.contains(" akashic_library:salt_crab health ")).reduce((a, b) -> b).orElseThrow();
		// Any health below the 600 maximum counts as a card hit.
		assertFalse(crab.contains("health 600.0/600.0"), out.toString());
	}

	@Test
	void weaponSlotKeepsItsWeaponAfterDeath(@TempDir Path dir) throws Exception {
		// After /kill and one empty line, reopening the menu must still show the sword's tooltip
		// in slot 0.
		List<String> out = start(dir, LUK, "/give Dev minecraft:wooden_sword", "key G", "slot 28", "slot 0", "key ESCAPE", "/kill Dev", "", "key G", "tooltip 0");
		assertTrue(out.contains("[tooltip] item.minecraft.wooden_sword"), out.toString());
	}

	@Test
	void slotMachineBuffNeedsLuckAndLastsTenSeconds(@TempDir Path dir) throws Exception {
		// The first cast comes before LUK and must be refused with the action-bar line.
		List<String> lines = new ArrayList<>(List.of("cast akashic_library:slot_machine", LUK, "cast akashic_library:slot_machine", "status"));
		lines.addAll(Collections.nCopies(25, ""));
		lines.add("screen");
		// 25 empty lines before the screen dump and 175 after it take the total past the 199 ticks
		// left in the first status.
		lines.addAll(Collections.nCopies(175, ""));
		lines.add("status");
		List<String> out = start(dir, lines.toArray(String[]::new));
		assertTrue(out.contains("[chat] [action bar] 갬블러 · 총 투자 100 이상 / LUK 70% 이상 필요"), out.toString());
		// The HUD's reels settle on the client's clock: their buffs are drawn.
		assertTrue(out.stream().anyMatch(line -> line.startsWith("[text] \"피해 +")) && out.stream().anyMatch(line -> line.startsWith("[text] \"치명타 피해 +")), out.toString());
		List<String> status = out.stream().filter(line -> line.startsWith("[status] Dev")).toList();
		// The first status, taken right after the cast, shows 199 ticks left; the second, 200
		// lines later, shows no effects.
		assertTrue(status.get(0).contains("effects [effect.akashic_library.slot_machine x 1, Duration: 199]") && status.get(1).contains("effects []"), status.toString());
	}
}
