/*
 * Reloads the server data, then counts the vending crushing recipes in the recipe manager and
 * requires exactly one for each item in the overworld's vending catalog.
 */
package net.mcreator.akashiclibrary.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.enhancement.recycling.VendingCrushingRecipe;
import net.mcreator.akashiclibrary.shop.LibraryVending;

/** With Create loaded, each reload brings back one crushing recipe per vending catalog item. */
class RecyclingJobsTest {
	@Test
	void reloadRebuildsTheVendingCrushingRecipes() {
		// The reload has to come first, because the count below is meant to reflect the recipes as
		// rebuilt by it.
		TestHost.run("/reload");
		long recipes = TestHost.HOST.player.server.getRecipeManager().m_44051_().stream().filter(VendingCrushingRecipe.class::isInstance).count();
		// Guards against an empty catalog, where zero recipes would still pass the equality check.
		assertTrue(recipes > 0);
		assertEquals(LibraryVending.catalog(TestHost.HOST.overworld).size(), recipes);
	}
}
