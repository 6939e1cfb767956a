package net.mcreator.akashiclibrary.integration;

import static net.mcreator.akashiclibrary.util.Typed.dev;
import static net.mcreator.akashiclibrary.TestHost.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.dwinovo.chiikawa.entity.AbstractPet;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Chiikawa's pets at their tasks in the stand-in: the farmer task through the project's crop handler, the weeding task's wage. */
class ChiikawaPetJobsTest {
	private final List<Entity> pets = new ArrayList<>();

	@AfterEach
	void clear() {
		ContentFixture.discard(pets);
		dev().getInventory().clearContent();
		dev().getInventory().selected = 0;
		ContentFixture.home();
	}

	/** A pet summoned at x 61.5 beside the lines' blocks. */
	private AbstractPet summon(double z) {
		List<Entity> added = ContentFixture.spawned("/summon chiikawa:chiikawa 61.5 64 " + z);
		pets.addAll(added);
		return (AbstractPet) added.getFirst();
	}

	private static BlockState block(int x, int y, int z) {
		return TestHost.HOST.overworld.getBlockState(new BlockPos(x, y, z));
	}

	private static int count(Container container, Item item) {
		int count = 0;
		for (int i = 0; i < container.getContainerSize(); i++)
			if (container.getItem(i).is(item)) count += container.getItem(i).getCount();
		return count;
	}

	/** Tamed, the pet harvests the grown wheat into its backpack (the crop back at age 0) and plants its seed on the bare farmland; untamed, it leaves them. */
	@Test
	void tamedPetHarvestsTheGrownCropAndPlantsItsSeed() {
		run("/tp 60.5 64 0.5");
		for (String line : List.of("/setblock 62 63 0 minecraft:farmland", "/setblock 62 64 0 minecraft:wheat[age=7]", "/setblock 63 63 0 minecraft:farmland"))
			run(line);
		try {
			AbstractPet pet = summon(0.5);
			ContentFixture.wait(3, new ArrayList<>());
			assertEquals(7, block(62, 64, 0).getValue(CropBlock.AGE), "an untamed pet does no task");
			run("interact " + pet.getId());
			ContentFixture.wait(3, new ArrayList<>());
			assertEquals(Blocks.WHEAT.defaultBlockState(), block(62, 64, 0));
			assertEquals(Blocks.WHEAT.defaultBlockState(), block(63, 64, 0));
			assertEquals(1, count(pet.getBackpack(), Items.WHEAT));
			assertEquals(0, count(pet.getBackpack(), Items.WHEAT_SEEDS), "its one seed is planted");
		} finally {
			for (String line : List.of("/setblock 62 64 0 minecraft:air", "/setblock 63 64 0 minecraft:air", "/setblock 62 63 0 minecraft:stone", "/setblock 63 63 0 minecraft:stone"))
				run(line);
		}
	}

	/** After a reload, a pet's weeding wage comes to its owner as a gold cheque of 500 gold an emerald from Chiikawa's job board, no emeralds. */
	@Test
	void weedingWageIsPaidAsAGoldCheque() {
		run("/reload");
		run("/tp 60.5 64 8.5");
		run("/setblock 62 64 8 minecraft:grass");
		AbstractPet pet = summon(8.5);
		run("interact " + pet.getId());
		ContentFixture.wait(2, new ArrayList<>());
		assertTrue(block(62, 64, 8).isAir(), "the grass is pulled");
		assertEquals(0, count(dev().getInventory(), Items.EMERALD));
		assertTrue(run("tooltip").containsAll(List.of("[tooltip] item.akashic_library.gold_cheque.amount", "[tooltip] item.akashic_library.gold_cheque.issuer")));
		long amount = dev().getMainHandItem().getTag().getLong("Amount");
		assertTrue(amount >= 4 * 500 && amount <= 25 * 500 && amount % 500 == 0, "2 to 5 rolls of 2 to 5 emeralds: " + amount);
		assertEquals("\uce58\uc774\uce74\uc640 \uc54c\ubc14 \uac8c\uc2dc\ud310", dev().getMainHandItem().getTag().getString("Name"));
	}
}
