package net.mcreator.akashiclibrary.monster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.mcreator.akashiclibrary.content.LibraryCustomMonsterEntity;
import net.mcreator.akashiclibrary.network.LibrarySaveMonsterLevelsPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.simple.SimpleChannel;

class MonsterJobsTest {
	@BeforeEach
	void definitions() {
		ContentFixture.save();
	}

	private static void saveLevels(String json) {
		TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveMonsterLevelsPayload(json)));
	}

	@Test
	void combatReloadAppliesTheFileAndKeepsItOnInvalidPhases() throws Exception {
		String devourer = "akashic_library:devourer";
		try {
			Files.writeString(LibraryMobCombatConfig.file(), "{\"entities\": {\"" + devourer
					+ "\": {\"settings\": {\"phaseTwoHealthFraction\": 0.7, \"finalPhaseHealthFraction\": 0.2}}}}");
			List<String> out = TestHost.run("/akashic_combat reload");
			assertTrue(out.stream().anyMatch(line -> line.startsWith("[chat] 몬스터 전투·체력 설정 적용 완료")), out.toString());
			assertEquals(0.7, LibraryMobCombatConfig.value(devourer, "phaseTwoHealthFraction", 0));
			Files.writeString(LibraryMobCombatConfig.file(), "{\"entities\": {\"" + devourer
					+ "\": {\"settings\": {\"phaseTwoHealthFraction\": 0.5, \"finalPhaseHealthFraction\": 0.9}}}}");
			out = TestHost.run("/akashic_combat reload");
			assertTrue(out.stream().anyMatch(line -> line.startsWith("[chat] 설정 적용 실패")), out.toString());
			assertEquals(0.7, LibraryMobCombatConfig.value(devourer, "phaseTwoHealthFraction", 0));
		} finally {
			Files.deleteIfExists(LibraryMobCombatConfig.file());
			TestHost.run("/akashic_combat reload");
		}
	}

	@Test
	void monsterLevelEditorSaveRescalesLivingMobsAndIgnoresNonOperators() {
		List<String> out = TestHost.run("/akashic_monster_level_editor");
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.monster.LibraryMonsterLevelEditorScreen"), out.toString());
		LibraryCustomMonsterEntity ghoul = ContentFixture.summon("akashic_library:ghoul");
		// Above vanilla's cap of 1024: the maximum health mixin lets it through.
		String override = "{\"monsters\": {\"akashic_library:custom_monster\": {\"maxHealth\": 3000}}}";
		try {
			saveLevels(override);
			assertEquals(3000F, ghoul.getMaxHealth());
			saveLevels("{}");
			assertEquals(55F, ghoul.getMaxHealth());
			ServerPlayer guest = new ServerPlayer(TestHost.HOST.server, TestHost.HOST.overworld,
					new GameProfile(UUID.nameUUIDFromBytes("Guest".getBytes()), "Guest"));
			SimpleChannel.serverPlayer = () -> guest;
			saveLevels(override);
			assertEquals(55F, ghoul.getMaxHealth());
		} finally {
			SimpleChannel.serverPlayer = () -> TestHost.HOST.player;
			saveLevels("{}");
			ghoul.discard();
		}
	}

	@Test
	void dropRulesAddThenRemoveInConfigOrder() {
		saveLevels("{\"drops\": {\"akashic_library:custom_monster\": [{\"item\": \"minecraft:emerald\", \"min\": 2},"
				+ " {\"item\": \"minecraft:gold_ingot\"}, {\"item\": \"minecraft:emerald\", \"mode\": \"REMOVE\"}]}}");
		LibraryCustomMonsterEntity sprite = ContentFixture.summon("akashic_library:sprite");
		List<Entity> dropped = ContentFixture.killByPlayer(sprite);
		saveLevels("{}");
		ContentFixture.discard(dropped);
		sprite.discard();
		assertTrue(dropped.stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(Items.GOLD_INGOT)), dropped.toString());
		assertTrue(dropped.stream().noneMatch(e -> e instanceof ItemEntity item && item.getItem().is(Items.EMERALD)), dropped.toString());
	}
}
