package net.mcreator.akashiclibrary;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.specs.irons_spellbooks.unlock.SpellUnlockAttachments;

import net.mcreator.akashiclibrary.network.LibrarySaveRecipesPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** What the jobs read from the stand-in world: server data packs, the loaded mods, vanilla attributes and ids. */
class WorldDataJobsTest {
	/** The editor a test opened is closed, so the next test's keys reach the world. */
	@AfterEach
	void close() {
		for (int i = 0; i < 3 && Minecraft.getInstance().screen != null; i++)
			TestHost.run("key ESCAPE");
	}

	@Test
	void chestLootEditorListsTheChestTables() {
		TestHost.run("/akashic_chest_loot_editor");
		List<String> tables = screenField("tables");
		assertTrue(tables.contains("minecraft:chests/simple_dungeon"), tables.toString());
	}

	@Test
	void recipeEditorListsTheLoadedRecipesByItemId() {
		TestHost.run("/akashic_recipe_editor");
		String available = ((JsonObject) screenField("root")).getAsJsonArray("available").toString();
		assertTrue(available.contains("{\"target\":\"minecraft:iron_sword\",\"result\":\"minecraft:iron_sword\",\"count\":1,\"shapeless\":false,"
				+ "\"slots\":[\"minecraft:iron_ingot\",\"\",\"\",\"minecraft:iron_ingot\",\"\",\"\",\"minecraft:stick\",\"\",\"\"]}"), available);
	}

	@Test
	void savedRecipesApplyThroughTheReloadedRecipePack() {
		try {
			TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveRecipesPayload("{\"recipes\": [{\"id\": \"gem_sword\", \"result\": \"minecraft:iron_sword\","
					+ " \"slots\": [\"minecraft:diamond\", \"\", \"\", \"minecraft:stick\"]}], \"disabled\": [\"minecraft:wooden_sword\"]}")));
			assertTrue(TestHost.run("").contains("[chat] 조합법 저장 및 적용 완료"));
			TestHost.run("/akashic_recipe_editor");
			String available = ((JsonObject) screenField("root")).getAsJsonArray("available").toString();
			assertTrue(available.contains("{\"target\":\"akashic_library:gem_sword\",\"result\":\"minecraft:iron_sword\""), available);
			assertFalse(available.contains("\"target\":\"minecraft:wooden_sword\""), available);
		} finally {
			TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveRecipesPayload("{}")));
			TestHost.run("");
		}
	}

	@Test
	void intelligenceUnlocksTheCodexSpellsOfTheLoadedSpellMod() {
		try {
			for (String line : new String[] {"/akashic_stat set Dev int 80", "/akashic_stat set Dev str 10", "/akashic_stat set Dev dex 10"})
				TestHost.run(line);
			for (int i = 0; i < 20; i++)
				TestHost.run("");
			assertTrue(TestHost.HOST.player.getData(SpellUnlockAttachments.UNLOCKS.get()).getUnlockedTier(ResourceLocation.fromNamespaceAndPath("akashic_library", "magic_guard")) >= 1);
		} finally {
			for (String stat : new String[] {"int", "str", "dex"})
				TestHost.run("/akashic_stat set Dev " + stat + " 0");
		}
	}

	@Test
	void strengthRaisesTheVanillaAttackDamage() {
		try {
			TestHost.run("/akashic_stat set Dev str 0");
			double base = TestHost.HOST.player.getAttributeValue(Attributes.ATTACK_DAMAGE);
			TestHost.run("/akashic_stat set Dev str 100");
			assertTrue(TestHost.HOST.player.getAttributeValue(Attributes.ATTACK_DAMAGE) > base);
		} finally {
			TestHost.run("/akashic_stat set Dev str 0");
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T screenField(String name) {
		try {
			var field = Minecraft.getInstance().screen.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(Minecraft.getInstance().screen);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
