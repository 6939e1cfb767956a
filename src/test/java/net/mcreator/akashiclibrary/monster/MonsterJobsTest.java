/*
 * Rewrites the monster-level and mob-combat config files, applies them with /akashic_combat
 * reload, and checks the mobs already loaded and those that join later. Each test restores the
 * files and reloads again in its finally block. This matters because later tests' mobs read the
 * same files.
 */
package net.mcreator.akashiclibrary.monster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;

class MonsterJobsTest {
	/**
	 * Only the prefix; each test appends the settings and the closing braces.
	 */
	private static final String DEVOURER = "{\"entities\": {\"akashic_library:devourer\": {\"settings\": ";

	/** The game dir's monster_levels.json (src/test/gamedir), which later tests' mobs read, in place of a test's own. */
	private static void putBackMonsterLevels() throws Exception {
		// Overwrites the test's file with the game dir's own copy.
		Files.copy(Path.of("src/test/gamedir/config/akashic_library/monster_levels.json"), LibraryMonsterLevelConfig.getFile(), StandardCopyOption.REPLACE_EXISTING);
	}

	@BeforeEach
	void home() {
		ContentFixture.home();
	}

	@Test
	void ogreFarOutJoinsAtItsCoordinateLevelAndTakesAFixedOverrideOnReload() throws Exception {
		// Summoned at x 1000, far from spawn, where its level gives 90 health.
		LivingEntity ogre = (LivingEntity) ContentFixture.spawned("/summon test:ogre 1000 64 0").get(0);
		try {
			assertEquals(90F, ogre.getMaxHealth());
			assertEquals(90F, ogre.getHealth());
			// Above vanilla's cap of 1024: the maximum health mixin lets it through.
			Files.writeString(LibraryMonsterLevelConfig.getFile(), "{\"monsters\": {\"akashic_library:custom_monster\": {\"maxHealth\": 3000}}}");
			// The reload rescales the ogre that is already loaded.
			TestHost.run("/akashic_combat reload");
			assertEquals(3000F, ogre.getMaxHealth());
		} finally {
			ogre.discard();
			putBackMonsterLevels();
			TestHost.run("/akashic_combat reload");
		}
	}

	@Test
	void combatReloadRefusesInvalidPhasesAndAppliesTheFixedFile() throws Exception {
		List<Entity> zombies = ContentFixture.spawned("/summon minecraft:zombie 2 64 2");
		try {
			// The final phase fraction, 0.9, lies above phase two's 0.5, and reload reports
			// failure.
			Files.writeString(LibraryMobCombatConfig.file(), DEVOURER + "{\"phaseTwoHealthFraction\": 0.5, \"finalPhaseHealthFraction\": 0.9}}}}");
			List<String> out = TestHost.run("/akashic_combat reload");
			assertTrue(out.stream().anyMatch(line -> line.startsWith("[chat] 설정 적용 실패: ")), out.toString());
			// A phase pair in order, 0.7 then 0.2, plus armour 7 for zombies.
			Files.writeString(LibraryMobCombatConfig.file(), DEVOURER + "{\"phaseTwoHealthFraction\": 0.7, \"finalPhaseHealthFraction\": 0.2}}, \"minecraft:zombie\": {\"armor\": 7}}}");
			out = TestHost.run("/akashic_combat reload");
			assertTrue(out.contains("[chat] 몬스터 전투·체력 설정 적용 완료. 접속자는 모드 파일을 교체할 필요가 없습니다."), out.toString());
			// The loaded zombie is rescaled, one that joins after takes the setting, and a file without it puts the armour back.
			List<Entity> joined = ContentFixture.spawned("/summon minecraft:zombie 2 64 4");
			zombies.addAll(joined);
			// Both the old zombie and the one summoned after the reload carry 7.
			assertEquals(List.of(7, 7), Stream.of(zombies.get(0), joined.get(0)).map(zombie -> ((LivingEntity) zombie).getArmorValue()).toList());
			Files.delete(LibraryMobCombatConfig.file());
			TestHost.run("/akashic_combat reload");
			// 2 is the vanilla zombie's armour, restored once the file is gone.
			assertEquals(2, ((LivingEntity) zombies.get(0)).getArmorValue());
		} finally {
			ContentFixture.discard(zombies);
			Files.deleteIfExists(LibraryMobCombatConfig.file());
			TestHost.run("/akashic_combat reload");
		}
	}

	@Test
	void addRuleDropsTheItemFromTheKilledZombie() throws Exception {
		// Empty at first, so the finally block can discard even if the spawn or kill throws.
		List<Entity> dropped = List.of();
		try {
			// min 2 is what makes the expected emerald stack 2.
			Files.writeString(LibraryMonsterLevelConfig.getFile(), "{\"drops\": {\"minecraft:zombie\": [{\"item\": \"minecraft:emerald\", \"min\": 2}]}}");
			TestHost.run("/akashic_combat reload");
			dropped = ContentFixture.kill(ContentFixture.spawned("/summon minecraft:zombie 2 64 2").get(0));
			assertTrue(dropped.stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(Items.EMERALD) && item.getItem().getCount() == 2), dropped.toString());
		} finally {
			ContentFixture.discard(dropped);
			putBackMonsterLevels();
			TestHost.run("/akashic_combat reload");
		}
	}
}
