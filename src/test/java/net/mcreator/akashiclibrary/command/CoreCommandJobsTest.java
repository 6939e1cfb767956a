package net.mcreator.akashiclibrary.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.util.LibraryCollectionHelper;
import net.mcreator.akashiclibrary.util.LibraryCollectionLock;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The commands of the core folders, typed as the player types them.
 */
class CoreCommandJobsTest {
	private static final ServerPlayer DEV = TestHost.HOST.player;

	private static boolean printed(List<String> out, String text) {
		return out.stream().anyMatch(line -> line.contains(text));
	}

	@Test
	void statCommandSetsAndAddsStatsAndBonusPoints() {
		try {
			assertTrue(printed(TestHost.run("/akashic_stat set Dev Str 5"), "Dev의 STR을(를) 5으로 설정했습니다."));
			assertTrue(printed(TestHost.run("/akashic_stat add Dev str -2"), "Dev의 STR에 -2을(를) 추가했습니다."));
			assertEquals(3, LibraryStatsHelper.getStatValue(DEV, "str"));
			TestHost.run("/akashic_stat ap set Dev 3");
			assertTrue(printed(TestHost.run("/akashic_stat ap add Dev 4"), "Dev의 Bonus AP: 7"));
			assertEquals(7, LibraryStatsHelper.getBonusPoints(DEV));
			List<String> unknown = TestHost.run("/akashic_stat set Dev vit 1");
			assertTrue(printed(unknown, "알 수 없는 스탯: vit"), unknown.toString());
		} finally {
			LibraryStatsHelper.setStatValue(DEV, "str", 0);
			LibraryStatsHelper.setBonusPoints(DEV, 0);
		}
	}

	@Test
	void classResetClearsTheProfessionAndTellsThePlayer() {
		List<String> out = TestHost.run("/akashic_class reset Dev");
		assertTrue(printed(out, "Dev의 직업을 초기화했습니다."), out.toString());
		assertTrue(printed(out, "직업이 초기화되었습니다."), out.toString());
		assertEquals("none", DEV.getPersistentData().getString("akashic_library_profession"));
	}

	@Test
	void itemLockTogglesTheHeldStackAndRefusesAnEmptyHand() {
		assertTrue(printed(TestHost.run("/akashic_item_lock"), "잠글 아이템을 주 손에 들어주세요."));
		ItemStack held = new ItemStack(Items.DIAMOND);
		DEV.setItemInHand(InteractionHand.MAIN_HAND, held);
		try {
			assertTrue(printed(TestHost.run("/akashic_item_lock"), "도감 등록 잠금 ON"));
			assertTrue(LibraryCollectionLock.isLocked(held));
			TestHost.run("/akashic_item_lock on");
			assertTrue(LibraryCollectionLock.isLocked(held));
			assertTrue(printed(TestHost.run("/akashic_item_lock off"), "도감 등록 잠금 OFF"));
			// unlocking drops the key, and with it the whole tag
			assertFalse(held.hasTag());
		} finally {
			DEV.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		}
	}

	@Test
	void collectionTestSetsAndResetsTheRealCollection() {
		List<String> set = TestHost.run("/akashic_collection_test set 3");
		assertTrue(printed(set, "테스트 도감: 3개"), set.toString());
		assertEquals(3, LibraryCollectionHelper.getRegisteredItemCount(DEV));
		assertTrue(set.contains("[payload to client] akashic_library:library_stats_sync"), set.toString());
		List<String> reset = TestHost.run("/akashic_collection_test reset confirm");
		assertTrue(printed(reset, "테스트 도감: 0개"), reset.toString());
		assertEquals(0, LibraryCollectionHelper.getRegisteredItemCount(DEV));
	}

	@ParameterizedTest
	@CsvSource({
			"akashic_chest_loot_editor, chest_loot_admin, client.chest.LibraryChestLootEditorScreen",
			"akashic_content_creator, content_creator_state, client.content.LibraryContentCreatorScreen",
			"akashic_item_balance, item_balance_admin, client.balance.LibraryItemBalanceEditorScreen",
			"akashic_spell_balance, spell_balance_admin, client.balance.LibrarySpellBalanceEditorScreen",
			"akashic_library_items, exclusion_sync, client.library.LibraryExclusionScreen",
			"akashic_monster_level_editor, monster_level_admin, client.monster.LibraryMonsterLevelEditorScreen",
			"akashic_recipe_editor, recipe_admin, client.recipe.LibraryRecipeEditorScreen",
			"akashic_set_editor, open_set_editor, client.seteditor.LibrarySetEditorScreen",
			"akashic_stat_editor, stat_admin, client.stateditor.LibraryStatEditorScreen"})
	void editorCommandSendsItsPayloadAndTheClientOpensTheScreen(String command, String payload, String screen) {
		List<String> out = TestHost.run("/" + command);
		int sent = out.indexOf("[payload to client] akashic_library:" + payload);
		int opened = out.indexOf("[screen] net.mcreator.akashiclibrary." + screen);
		assertTrue(sent >= 0 && opened > sent, out.toString());
	}

	@Test
	void editorCommandsNeedOperatorLevel() {
		var dispatcher = TestHost.HOST.server.getCommands().getDispatcher();
		List<String> out = TestHost.capture(() -> assertThrows(CommandSyntaxException.class,
				() -> dispatcher.execute("akashic_stat_editor", DEV.createCommandSourceStack().withPermission(0))));
		assertTrue(out.isEmpty(), out.toString());
	}
}
