package net.mcreator.akashiclibrary.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.mcreator.akashiclibrary.content.LibraryCustomMonsterEntity;
import net.mcreator.akashiclibrary.shop.LibraryShopEconomy;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

class KillRewardsTest {
	private static final ServerPlayer DEV = TestHost.HOST.player;

	@BeforeEach
	void definitions() {
		ContentFixture.save();
	}

	/** Gold the player earned from killing one summoned definition. */
	private static long goldFor(String definition, boolean byPlayer) {
		LibraryCustomMonsterEntity mob = ContentFixture.summon(definition);
		long before = LibraryShopEconomy.balance(DEV, "gold");
		List<Entity> dropped = byPlayer ? ContentFixture.killByPlayer(mob) : List.of();
		if (!byPlayer) mob.hurt(mob.damageSources().generic(), 100_000);
		long earned = LibraryShopEconomy.balance(DEV, "gold") - before;
		ContentFixture.discard(dropped);
		mob.discard();
		return earned;
	}

	@Test
	void killGoldPaysHalfAHostilesMaxHealthOnce() {
		LibraryCustomMonsterEntity ghoul = ContentFixture.summon("akashic_library:ghoul");
		long before = LibraryShopEconomy.balance(DEV, "gold");
		List<Entity> dropped = ContentFixture.killByPlayer(ghoul);
		assertEquals(before + 27, LibraryShopEconomy.balance(DEV, "gold"));
		NeoForge.EVENT_BUS.post(new LivingDropsEvent(ghoul, DEV.damageSources().playerAttack(DEV), new java.util.ArrayList<>(), true));
		assertEquals(before + 27, LibraryShopEconomy.balance(DEV, "gold"));
		ContentFixture.discard(dropped);
		ghoul.discard();
	}

	@Test
	void killGoldRateFollowsDispositionAndNeedsAPlayerKill() {
		assertEquals(6, goldFor("akashic_library:wolfling", true));
		assertEquals(3, goldFor("akashic_library:sprite", true));
		assertEquals(0, goldFor("akashic_library:ghoul", false));
	}

	@Test
	void bossListedInBossRewardsPaysItsWholeMaxHealth() throws Exception {
		Path file = FMLPaths.CONFIGDIR.get().resolve("akashic_library/boss_rewards.json");
		Files.writeString(file, "{\"enabled\": true, \"bosses\": {\"akashic_library:custom_monster\": 3}}");
		LibraryBossRewards.reset(null);
		try {
			assertEquals(55, goldFor("akashic_library:ghoul", true));
		} finally {
			Files.delete(file);
			LibraryBossRewards.reset(null);
		}
	}
}
