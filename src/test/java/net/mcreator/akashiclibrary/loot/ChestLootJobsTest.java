package net.mcreator.akashiclibrary.loot;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

/** The game dir's chest_loot.json adds 2 emeralds to the simple dungeon's chests. */
class ChestLootJobsTest {
	/** Places a simple dungeon chest at 3 64 -9 where the player is, opens it and returns what it holds. */
	private static List<ItemStack> openDungeonChest() {
		TestHost.run("/setblock 3 64 -9 minecraft:chest{LootTable:\"minecraft:chests/simple_dungeon\"}");
		TestHost.run("use 3 64 -9");
		ChestBlockEntity chest = (ChestBlockEntity) TestHost.HOST.player.level().getBlockEntity(new BlockPos(3, 64, -9));
		List<ItemStack> items = new ArrayList<>();
		for (int i = 0; i < chest.getContainerSize(); i++)
			items.add(chest.getItem(i));
		TestHost.run("/setblock 3 64 -9 minecraft:air");
		return items;
	}

	@Test
	void chestRulesAddTheConfiguredItemsToTheRoll() {
		ContentFixture.home();
		List<ItemStack> items = openDungeonChest();
		assertTrue(items.stream().anyMatch(stack -> stack.is(Items.EMERALD) && stack.getCount() == 2), items.toString());
	}

	@Test
	void netherChestsGainGoldDiamondsOrEmeralds() {
		TestHost.run("/execute in minecraft:the_nether run tp 0.5 64 0.5");
		try {
			List<ItemStack> items = openDungeonChest();
			// One of the three always comes, at least 5 gold, 2 diamonds or 3 emeralds in one stack.
			assertTrue(items.stream().anyMatch(stack -> stack.is(Items.GOLD_INGOT) && stack.getCount() >= 5
					|| stack.is(Items.DIAMOND) && stack.getCount() >= 2 || stack.is(Items.EMERALD) && stack.getCount() >= 3), items.toString());
		} finally {
			ContentFixture.home();
		}
	}
}
