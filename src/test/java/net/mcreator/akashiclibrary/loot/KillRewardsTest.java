/*
 * Kills a summoned zombie and checks that the dev's gold balance in the shop economy rises by the
 * kill reward.
 */
package net.mcreator.akashiclibrary.loot;

import static net.mcreator.akashiclibrary.util.Typed.dev;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.mcreator.akashiclibrary.shop.LibraryShopEconomy;

class KillRewardsTest {
	@BeforeEach
	void home() {
		ContentFixture.home();
	}

	@Test
	void killGoldPaysHalfAHostilesMaxHealth() {
		long before = LibraryShopEconomy.balance(dev(), "gold");
		ContentFixture.discard(ContentFixture.kill(ContentFixture.spawned("/summon minecraft:zombie 2 64 -2").get(0)));
		// The shop command runs before the balance is read a second time.
		TestHost.run("/akashic_shop");
		// A zombie's max health is 20, so half of it pays 10 gold on top of the balance taken
		// before the kill.
		assertEquals(before + 10, LibraryShopEconomy.balance(dev(), "gold"));
	}
}
