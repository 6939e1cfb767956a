package net.mcreator.akashiclibrary.mech;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.combat.Stats;
import net.mcreator.akashiclibrary.network.LibraryMechDrillPayload;
import net.mcreator.akashiclibrary.network.LibraryMechInputPayload;
import net.mcreator.akashiclibrary.network.LibraryMechInventoryPayload;
import net.mcreator.akashiclibrary.network.LibraryMechModePayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

class MechJobsTest {
	static final ServerPlayer DEV = TestHost.HOST.player;
	static final ResourceLocation MOTOR = new ResourceLocation("createaddition:electric_motor");

	@BeforeAll
	static void motor() {
		// Create Crafts & Additions' item, as that mod would register it.
		if (!BuiltInRegistries.ITEM.containsKey(MOTOR))
			Registry.register(BuiltInRegistries.ITEM, MOTOR, new Item(new Item.Properties()));
	}

	@AfterEach
	void reset() {
		SteamMechRuntime.stop(DEV);
		Stats.clear();
		for (String key : List.of(MechModules.KEY, "akashic_mech_selected_tier", "akashic_steam_mech", SteamMechRuntime.EQUIPMENT,
				SteamMechRuntime.WEAPON))
			DEV.getPersistentData().remove(key);
		MagicData.getPlayerMagicData(DEV).setMana(100F);
		DEV.setDeltaMovement(0, 0, 0);
	}

	static SteamMechEntity form() {
		return SteamMechRuntime.form(DEV) instanceof SteamMechEntity mech ? mech : null;
	}

	@Test
	void steamIsRefusedWithoutEngineerStatsAndTogglesWithThem() {
		List<String> refused = TestHost.run("/akashic_mech steam");
		assertTrue(refused.contains("[chat] INT·LUK 엔지니어 조건 필요 · 탑승 중 사용 불가"), refused.toString());
		assertNull(form());

		TestHost.run("/akashic_stat set Dev int 50");
		Stats.luck(50);
		TestHost.run("/akashic_mech steam");
		SteamMechEntity mech = form();
		assertTrue(mech != null && mech.isTransformation() && DEV.getUUID().equals(mech.m_21805_()));
		assertTrue(TestHost.HOST.overworld.getEntity(mech.getUUID()) == mech);
		TestHost.HOST.tick();
		assertEquals(mech, form(), "the form lives on through the tick");

		TestHost.run("/akashic_mech steam");
		assertNull(form());
		assertTrue(mech.isRemoved());
		assertTrue(DEV.getPersistentData().contains(MechModules.KEY), "modules saved on stop");
	}

	@Test
	void tierCommandsNeedTheirModules() {
		Stats.set(0, 0, 50, 50);
		List<String> locked = TestHost.run("/akashic_mech electric");
		assertTrue(locked.contains("[chat] [action bar] G 메뉴에 전기 모터 순서로 모두 장착해야 해요."), locked.toString());
		assertNull(form());
		assertFalse(DEV.getPersistentData().contains("akashic_mech_selected_tier"), "a refusal stores no tier");

		SimpleContainer modules = new SimpleContainer(4);
		modules.setItem(0, new ItemStack(BuiltInRegistries.ITEM.get(MOTOR)));
		DEV.getPersistentData().put(MechModules.KEY, MechModules.save(modules));
		TestHost.run("/akashic_mech electric");
		assertEquals(2, form().tier());
		assertEquals(2, DEV.getPersistentData().getInt("akashic_mech_selected_tier"));

		TestHost.run("/akashic_mech tier1");
		assertEquals(1, form().tier(), "tier1 reselects on the live form");
		TestHost.run("/akashic_mech dismiss");
		assertNull(form());
		TestHost.run("/akashic_mech tier1");
		assertEquals(1, DEV.getPersistentData().getInt("akashic_mech_selected_tier"));
	}

	@Test
	void takingTheMotorOutOfTheMenuDropsTheFormToTier1() {
		Stats.set(0, 0, 50, 50);
		SimpleContainer modules = new SimpleContainer(4);
		modules.setItem(0, new ItemStack(BuiltInRegistries.ITEM.get(MOTOR)));
		DEV.getPersistentData().put(MechModules.KEY, MechModules.save(modules));
		TestHost.run("/akashic_mech electric");
		PacketDistributor.sendToServer(new LibraryMechInventoryPayload());
		SteamMechGunMenu menu = (SteamMechGunMenu) DEV.containerMenu;
		ItemStack motor = new ItemStack(BuiltInRegistries.ITEM.get(MOTOR));
		assertFalse(menu.getSlot(3).mayPlace(motor), "the core slot takes only the core");
		assertFalse(menu.getSlot(0).mayPlace(motor), "the gun slot takes only guns");

		menu.getSlot(2).set(ItemStack.EMPTY);
		assertEquals(1, form().tier());
		assertTrue(DEV.getPersistentData().getCompound(MechModules.KEY).getCompound("Slot0").getString("id").equals("minecraft:air"),
				"the emptied slot is saved at once");
		assertFalse(menu.getSlot(4).mayPlace(motor), "tier 3's slot is locked again");
		DEV.closeContainer();
	}

	@Test
	void dismissDiscardsOnlyAParkedMechItCanFind() {
		assertEquals(0, TestHost.HOST.command("akashic_mech dismiss"), "nothing to dismiss");

		UUID missing = UUID.randomUUID();
		DEV.getPersistentData().putUUID("akashic_steam_mech", missing);
		List<String> out = TestHost.run("/akashic_mech dismiss");
		assertTrue(out.stream().anyMatch(line -> line.startsWith("[chat] 기체가 있는 지역을 먼저 로드해 주세요")), out.toString());
		assertEquals(missing, DEV.getPersistentData().getUUID("akashic_steam_mech"), "the id stays for a later try");

		SteamMechEntity parked = (SteamMechEntity) ((EntityType<?>) SteamMechRegistry.STEAM.get()).create(TestHost.HOST.overworld);
		parked.setOwner(DEV.getUUID());
		parked.setPos(DEV.getX() + 3, DEV.getY(), DEV.getZ());
		TestHost.HOST.overworld.addFreshEntity(parked);
		DEV.getPersistentData().putUUID("akashic_steam_mech", parked.getUUID());
		assertEquals(1, TestHost.HOST.command("akashic_mech dismiss"));
		assertTrue(parked.isRemoved());
		assertFalse(DEV.getPersistentData().contains("akashic_steam_mech"));
	}

	@Test
	void controlPayloadsDriveTheForm() {
		Stats.set(0, 0, 50, 50);
		// Before the form exists the payloads are ignored.
		PacketDistributor.sendToServer(new LibraryMechInventoryPayload());
		assertFalse(DEV.containerMenu instanceof SteamMechGunMenu);
		TestHost.run("/akashic_mech steam");
		SteamMechEntity mech = form();

		List<String> opened = TestHost.capture(() -> PacketDistributor.sendToServer(new LibraryMechInventoryPayload()));
		assertTrue(opened.stream().anyMatch(line -> line.startsWith("[menu] 메카 장비 · 변신 부품 (" + SteamMechGunMenu.class.getName())), opened.toString());
		assertTrue(opened.contains("[screen] net.mcreator.akashiclibrary.client.mech.SteamMechGunScreen"), opened.toString());
		assertTrue(DEV.containerMenu.clickMenuButton(DEV, 1));
		assertTrue(mech.jetpackEnabled());
		DEV.closeContainer();

		PacketDistributor.sendToServer(new LibraryMechInputPayload(true, false, 1F, 0F));
		TestHost.HOST.tick();
		assertEquals(97.5F, MagicData.getPlayerMagicData(DEV).getMana(), 1e-4, "2.5 mana a propelled tick");
		assertEquals(0.12, DEV.getDeltaMovement().y, 1e-6);
		assertTrue(DEV.getAbilities().f_35936_, "flight granted while propelled");

		List<String> work = TestHost.capture(() -> PacketDistributor.sendToServer(new LibraryMechModePayload(true)));
		assertTrue(mech.workMode());
		assertTrue(work.contains("[chat] [action bar] 메카 작업 모드: 좌클릭 채굴 · 우클릭 설치"), work.toString());
		PacketDistributor.sendToServer(new LibraryMechDrillPayload(true));
		TestHost.HOST.tick();
		assertTrue(mech.drillState() > 0, "drilling while the request is fresh");
	}

	@Test
	void formEndsWhenThePilotLosesTheStats() {
		Stats.set(0, 0, 50, 50);
		TestHost.run("/akashic_mech steam");
		SteamMechEntity mech = form();
		mech.gunInventory.setItem(1, new ItemStack(net.minecraft.world.item.Items.f_42412_));
		Stats.set(0, 0, 50, 0);
		TestHost.HOST.tick();
		assertNull(form());
		assertTrue(mech.isRemoved());
		assertEquals("minecraft:arrow", DEV.getPersistentData().getCompound(SteamMechRuntime.WEAPON).getString("id"),
				"the melee slot is kept with the player");
	}
}
