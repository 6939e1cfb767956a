package net.mcreator.akashiclibrary.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.mcreator.akashiclibrary.shop.LibraryShopEconomy;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

class KillRewardsTest {
	private static final ServerPlayer DEV = TestHost.HOST.player;

	@Test
	void killGoldPaysHalfAHostilesMaxHealthOnce() {
		List<Entity> imp = ContentFixture.spawned("/summon test:imp 3 64 3");
		long before = LibraryShopEconomy.balance(DEV, "gold");
		List<Entity> dropped = ContentFixture.spawned("");
		imp.get(0).hurt(DEV.damageSources().playerAttack(DEV), 100_000);
		assertEquals(before + 5, LibraryShopEconomy.balance(DEV, "gold"));
		ContentFixture.discard(imp);
		ContentFixture.discard(dropped);
	}
}
