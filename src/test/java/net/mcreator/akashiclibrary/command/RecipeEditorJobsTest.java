/*
 * Saves a custom altar recipe from the recipe editor. It checks that the recipe is written to
 * custom_recipes.json, applied by the reload and listed when the editor reopens, and that deleting
 * it takes it off the list. Both tests create the same recipe id, and each removes it before
 * ending so the other starts without it.
 */
package net.mcreator.akashiclibrary.command;

import static net.mcreator.akashiclibrary.util.Typed.drawn;
import static net.mcreator.akashiclibrary.util.Typed.printed;
import static net.mcreator.akashiclibrary.util.Typed.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.neoforged.fml.loading.FMLPaths;

class RecipeEditorJobsTest {
	private static final String ID = "akashic_library:azure_predator_altar_custom";

	@Test
	void recipeEditorSaveWritesTheRecipeAndTheReloadAppliesIt() throws Exception {
		// Saving before a result is chosen is refused on the screen.
		List<String> out = run("/akashic_recipe_editor", "click 715 419");
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.recipe.LibraryRecipeEditorScreen"), out.toString());
		assertEquals("ERROR: SET RESULT", drawn("message"));
		out = run("click 564 127", "click 305 154", "click 465 179", "click 715 419");
		assertTrue(out.contains("[payload to server] akashic_library:save_recipes"), out.toString());
		assertTrue(printed(out, "[chat] 조합법 저장 및 적용 완료"), out.toString());
		assertTrue(Files.readString(FMLPaths.CONFIGDIR.get().resolve("akashic_library/custom_recipes.json")).contains("azure_predator_altar_custom"));
		// reopened, the editor lists the recipe the reloaded server holds; then it is deleted and saved again
		run("key ESCAPE", "/akashic_recipe_editor");
		assertTrue(drawn("root").contains(ID), drawn("root"));
		// Delete, then save; the recipe is gone from the list that the reopened editor receives.
		run("click 564 127", "click 150 95", "click 380 419", "click 715 419", "key ESCAPE", "/akashic_recipe_editor");
		assertFalse(drawn("root").contains(ID));
		run("key ESCAPE");
	}

	@Test
	void deleteRemovesTheLoadedRecipeAfterAnItemIsPicked() throws Exception {
		run("/akashic_recipe_editor", "click 564 127", "click 305 154", "click 465 179", "click 715 419", "key ESCAPE", "/akashic_recipe_editor");
		try {
			// The delete click, made after an item is picked again, sends save_recipes by itself.
			List<String> out = run("click 564 127", "click 150 95", "click 564 127", "click 380 419");
			assertTrue(out.contains("[payload to server] akashic_library:save_recipes"), out.toString());
			run("key ESCAPE", "/akashic_recipe_editor");
			assertFalse(drawn("root").contains(ID));
		} finally {
			// Cleanup deletes the recipe again, reopening the editor first, only when the test's
			// own delete failed.
			if (drawn("root").contains(ID))
				run("key ESCAPE", "/akashic_recipe_editor", "click 564 127", "click 150 95", "click 380 419");
			run("key ESCAPE");
		}
	}
}
