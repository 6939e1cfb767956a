package net.mcreator.akashiclibrary.food;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.spell.LibraryItemRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;

class FoodJournalJobsTest {
	private static final ServerPlayer DEV = TestHost.HOST.player;
	private static final String STATE = "[payload to client] akashic_library:food_journal_state";

	@AfterEach
	void clear() {
		Inventory inventory = DEV.getInventory();
		for (int i = 0; i < inventory.getContainerSize(); i++)
			if (inventory.getItem(i).is(LibraryItemRegistry.FOOD_JOURNAL.get())) inventory.setItem(i, ItemStack.EMPTY);
		DEV.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		DEV.getPersistentData().remove(FoodJournal.KEY);
		for (int i = 0; i < 10; i++) TestHost.HOST.tick();
	}

	@Test
	void usingTheJournalOpensItsScreen() {
		ItemStack book = new ItemStack(LibraryItemRegistry.FOOD_JOURNAL.get());
		DEV.getInventory().add(book.copy());
		DEV.setItemInHand(InteractionHand.MAIN_HAND, book);
		List<String> out = TestHost.capture(() -> book.getItem().use(DEV.level(), DEV, InteractionHand.MAIN_HAND));
		assertTrue(out.contains(STATE), out.toString());
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.food.FoodJournalScreen"), out.toString());
	}

	@Test
	void onlyTheFirstTasteOfAFoodIsRecorded() {
		ItemStack bread = new ItemStack(Items.f_42406_);
		List<String> out = TestHost.capture(() -> MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(DEV, bread, 0, ItemStack.EMPTY)));
		assertTrue(out.contains("[chat] [action bar] food_journal.first_food"), out.toString());
		assertTrue(out.contains(STATE), out.toString());
		assertEquals(FoodJournal.SEEN | FoodJournal.REWARDED, FoodJournal.state(DEV, "minecraft:bread"));
		assertEquals(1, FoodJournal.rewardPoints(DEV));
		out = TestHost.capture(() -> MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(DEV, bread, 0, ItemStack.EMPTY)));
		assertTrue(out.isEmpty(), out.toString());
	}

	@Test
	void refreshRequestsNeedTheBookAndAreThrottledForTenTicks() {
		assertFalse(TestHost.capture(() -> PacketDistributor.sendToServer(new FoodJournalRequest())).contains(STATE));
		DEV.getInventory().add(new ItemStack(LibraryItemRegistry.FOOD_JOURNAL.get()));
		assertTrue(TestHost.capture(() -> PacketDistributor.sendToServer(new FoodJournalRequest())).contains(STATE));
		assertFalse(TestHost.capture(() -> PacketDistributor.sendToServer(new FoodJournalRequest())).contains(STATE));
		for (int i = 0; i < 10; i++) TestHost.HOST.tick();
		List<String> out = TestHost.capture(() -> PacketDistributor.sendToServer(new FoodJournalRequest()));
		assertTrue(out.contains(STATE), out.toString());
		assertFalse(out.stream().anyMatch(line -> line.startsWith("[screen]")), out.toString());
	}
}
