package net.mcreator.akashiclibrary.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.advancement.AdvancementRewards;
import net.mcreator.akashiclibrary.client.library.LibraryClientCollection;
import net.mcreator.akashiclibrary.client.library.LibraryClientSets;
import net.mcreator.akashiclibrary.client.library.LibraryClientStats;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.shop.LibraryShopEconomy;
import net.mcreator.akashiclibrary.util.LibraryBuildProtection;
import net.mcreator.akashiclibrary.util.LibraryCollectionHelper;
import net.mcreator.akashiclibrary.util.LibraryCollectionLock;
import net.mcreator.akashiclibrary.util.LibrarySetBonusHelper;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;

/**
 * The library's payload round trips: sent with the project's PacketDistributor, handled on the
 * stand-in server, answered to the stand-in client. Each test puts the player's data back.
 */
class LibraryPayloadJobsTest {
	private static final ServerPlayer DEV = TestHost.HOST.player;
	private CompoundTag saved;

	@BeforeEach
	void save() {
		saved = DEV.getPersistentData().copy();
		DEV.getInventory().clearContent();
	}

	@AfterEach
	void restore() {
		CompoundTag data = DEV.getPersistentData();
		for (String key : List.copyOf(data.getAllKeys()))
			data.remove(key);
		for (String key : saved.getAllKeys())
			data.put(key, saved.get(key).copy());
		DEV.getInventory().clearContent();
		DEV.closeContainer();
		Minecraft.getInstance().setScreen(null);
	}

	private static List<String> send(net.mcreator.akashiclibrary.port.network.CustomPacketPayload payload) {
		return TestHost.capture(() -> PacketDistributor.sendToServer(payload));
	}

	private static boolean printed(List<String> out, String text) {
		return out.stream().anyMatch(line -> line.contains(text));
	}

	@Test
	void keysOpenTheLibraryAndStatsMenusAndTheirScreens() {
		List<String> library = TestHost.run("key K");
		assertTrue(library.contains("[payload to server] akashic_library:key_library_open_key"), library.toString());
		assertTrue(printed(library, "[menu] LibraryGUI (net.mcreator.akashiclibrary.world.inventory.LibraryGUIMenu"), library.toString());
		assertTrue(library.contains("[screen] net.mcreator.akashiclibrary.client.gui.LibraryGUIScreen"), library.toString());
		TestHost.run("key ESCAPE");
		List<String> stats = TestHost.run("key J");
		assertTrue(printed(stats, "[menu] LibraryStatsGUI (net.mcreator.akashiclibrary.world.inventory.LibraryStatsGUIMenu"), stats.toString());
		assertTrue(stats.contains("[screen] net.mcreator.akashiclibrary.client.gui.LibraryStatsGUIScreen"), stats.toString());
	}

	@Test
	void registeringTheFiveWoodenToolsConsumesThemAndUnlocksTheWoodSet() {
		Item[] tools = {Items.WOODEN_SWORD, Items.WOODEN_HOE, Items.WOODEN_SHOVEL, Items.WOODEN_PICKAXE, Items.WOODEN_AXE};
		for (Item tool : tools)
			DEV.getInventory().add(new ItemStack(tool));
		List<String> last = List.of();
		for (Item tool : tools)
			last = send(new LibraryRegisterItemPayload(LibraryCollectionHelper.getItemId(tool)));
		assertTrue(printed(last, "등록 성공: minecraft:wooden_axe"), last.toString());
		assertTrue(last.contains("[payload to client] akashic_library:library_set_unlocked"), last.toString());
		assertTrue(LibrarySetBonusHelper.isSetUnlocked(DEV, "wood_set"));
		assertTrue(LibraryClientSets.isUnlocked("wood_set"));
		assertTrue(LibraryClientCollection.isRegistered("minecraft:wooden_axe"));
		for (int i = 0; i < DEV.getInventory().getContainerSize(); i++)
			assertTrue(DEV.getInventory().getItem(i).isEmpty());
		// nothing left to consume
		assertTrue(printed(send(new LibraryRegisterItemPayload("minecraft:wooden_axe")), "인벤토리에 해당 아이템이 없습니다."));
		// the library's sync request answers with the exclusions first, then the registered entries
		LibraryClientCollection.clear();
		List<String> sync = send(new LibraryRequestSyncPayload());
		assertTrue(sync.indexOf("[payload to client] akashic_library:exclusion_sync")
				< sync.indexOf("[payload to client] akashic_library:library_collection_sync"), sync.toString());
		assertTrue(LibraryClientCollection.isRegistered("minecraft:wooden_sword"));
	}

	@Test
	void goldRegistrationCostsOneHundredThousandGoldOnce() {
		DEV.getPersistentData().remove("akashic_library_shop_balances");
		assertTrue(printed(send(new LibraryGoldRegisterPayload("minecraft:diamond")), "100,000골드가 필요합니다"));
		assertFalse(LibraryCollectionHelper.isRegistered(DEV, Items.DIAMOND));
		LibraryShopEconomy.add(DEV, "gold", 150_000);
		assertTrue(printed(send(new LibraryGoldRegisterPayload("minecraft:diamond")), "대리 등록 완료"));
		assertTrue(LibraryCollectionHelper.isRegistered(DEV, Items.DIAMOND));
		assertEquals(50_000, LibraryShopEconomy.balance(DEV, "gold"));
		assertTrue(printed(send(new LibraryGoldRegisterPayload("minecraft:diamond")), "골드는 소비되지 않았습니다"));
		assertEquals(50_000, LibraryShopEconomy.balance(DEV, "gold"));
	}

	@Test
	void spendingPointsNeedsAvailablePointsAndNeverTakesLuck() {
		LibraryStatsHelper.setBonusPoints(DEV, 5);
		send(new LibraryAddStatPayload("str", 3));
		assertEquals(3, LibraryStatsHelper.getStatValue(DEV, "str"));
		assertEquals(2, LibraryClientStats.getAvailablePoints());
		assertTrue(printed(send(new LibraryAddStatPayload("dex", 3)), "남은 AP가 부족합니다"));
		assertTrue(printed(send(new LibraryAddStatPayload("luk", 1)), "남은 AP가 부족합니다"));
		assertEquals(0, LibraryStatsHelper.getStatValue(DEV, "dex"));
	}

	@Test
	void buildLockKeepsInvestmentInsideTheLockedBuild() {
		assertTrue(printed(send(new LibraryBuildLockPayload(true)), "계열 조건을 충족한 뒤"));
		assertEquals(0, LibraryBuildProtection.locked(DEV));
		LibraryStatsHelper.setStatValue(DEV, "str", 100);
		LibraryStatsHelper.setBonusPoints(DEV, 200);
		send(new LibraryBuildLockPayload(true));
		assertEquals(1, LibraryBuildProtection.locked(DEV));
		assertEquals(1, LibraryClientStats.lockedBuild);
		// 100/50/0: STR falls to 66% and the build leaves juggernaut
		assertTrue(printed(send(new LibraryAddStatPayload("dex", 50)), "계열 보호"));
		send(new LibraryAddStatPayload("dex", 40));
		assertEquals(40, LibraryStatsHelper.getStatValue(DEV, "dex"));
		send(new LibraryBuildLockPayload(false));
		assertEquals(0, LibraryBuildProtection.locked(DEV));
	}

	@Test
	void inventoryLockRequestLocksOnlyTheExpectedStack() {
		ItemStack stack = new ItemStack(Items.DIAMOND, 2);
		DEV.getInventory().setItem(0, stack);
		int menu = DEV.inventoryMenu.f_38840_;
		int slot = -1;
		for (int i = 0; i < DEV.inventoryMenu.f_38839_.size(); i++)
			if (DEV.inventoryMenu.getSlot(i).m_7993_() == stack) slot = i;
		send(new LibraryCollectionLockPayload(menu, slot, new ItemStack(Items.WOODEN_AXE), true));
		assertFalse(LibraryCollectionLock.isLocked(stack));
		List<String> out = send(new LibraryCollectionLockPayload(menu, slot, stack.copy(), true));
		assertTrue(printed(out, "[action bar] 도감 등록 잠금 ON"), out.toString());
		assertTrue(LibraryCollectionLock.isLocked(stack));
	}

	@Test
	void progressSurvivesDeathThroughCloneAndRespawn() {
		LibraryStatsHelper.setStatValue(DEV, "str", 7);
		LibrarySetBonusHelper.unlockSet(DEV, "wood_set");
		DEV.getPersistentData().putString("unrelated", "x");
		// Dies, then respawns on the next tick: Clone and the respawn event hand the progress to the fresh player data.
		TestHost.capture(() -> DEV.die(DEV.damageSources().generic()));
		TestHost.run("");
		assertEquals(7, LibraryStatsHelper.getStatValue(DEV, "str"));
		assertTrue(LibrarySetBonusHelper.isSetUnlocked(DEV, "wood_set"));
		assertFalse(DEV.getPersistentData().contains("unrelated"));
		// the snapshot is applied once and removed
		assertFalse(DEV.getPersistentData().getCompound("PlayerPersisted").contains("akashic_library_death_progress"));
	}

	@Test
	void earnedAdvancementPaysItsConfiguredStatOnce() throws Exception {
		Path config = FMLPaths.CONFIGDIR.get().resolve("akashic_advancement_rewards.json");
		Field cache = AdvancementRewards.class.getDeclaredField("config");
		cache.setAccessible(true);
		String admin = Files.readString(config);
		Files.writeString(config, "{\"rewards\":{\"core_test:story/first\":{\"bonuses\":{\"str\":2.9}}}}");
		cache.set(null, null);
		try {
			AdvancementHolder holder = new AdvancementHolder(ResourceLocation.parse("core_test:story/first"), new Advancement(
					Optional.of(ResourceLocation.parse("core_test:story/root")), Optional.of(new DisplayInfo(Component.literal("First"), Component.empty()))));
			DEV.getAdvancements().getOrStartProgress(holder).setDone(true);
			NeoForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(DEV, holder));
			NeoForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(DEV, holder));
			assertEquals(2.9, DEV.getPersistentData().getCompound(AdvancementRewards.KEY).getCompound("core_test:story/first").getDouble("str"));
			// stat bonuses are floored to whole points and paid once
			assertEquals(2, AdvancementRewards.stat(DEV, "str"));
			assertEquals(2, LibraryStatsHelper.getEffectiveStatValue(DEV, "str"));
		} finally {
			Files.writeString(config, admin);
			cache.set(null, null);
			DEV.getPersistentData().getCompound(AdvancementRewards.KEY).remove("core_test:story/first");
			AdvancementRewards.totals(DEV);
		}
	}
}
