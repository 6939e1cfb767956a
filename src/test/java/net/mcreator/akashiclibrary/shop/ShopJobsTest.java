package net.mcreator.akashiclibrary.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.network.LibraryShopActionPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

class ShopJobsTest {
	private static final ServerPlayer P = TestHost.HOST.player;

	private static List<String> action(String action, int index, String json) {
		return TestHost.capture(() -> {
			PacketDistributor.sendToServer(new LibraryShopActionPayload(action, index, json));
			TestHost.HOST.tick();
		});
	}

	@Test
	void shopCommandsOpenTheShopScreen() {
		Minecraft.getInstance().setScreen(null);
		List<String> out = TestHost.run("/akashic_shop");
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.shop.LibraryShopScreen"), out.toString());
		JsonObject view = World.screen("config");
		assertFalse(view.get("tradeAllowed").getAsBoolean());
		// Upkeep added the reset-scroll listing and the default currency.
		assertTrue(view.toString().contains("akashic_library:reset_scroll"));
		assertTrue(view.getAsJsonObject("currencies").has("gold"));
		Minecraft.getInstance().setScreen(null);
		out = TestHost.run("/akashic_shop_editor");
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.shop.LibraryShopScreen"), out.toString());
		assertFalse(World.screen("config").has("marketQuote"), "the editor gets the raw config");
		Minecraft.getInstance().setScreen(null);
	}

	@Test
	void currencyCommandCreditsKnownCurrencyOnly() {
		long before = World.gold();
		List<String> out = TestHost.run("/akashic_currency add @s gold 500");
		assertTrue(out.contains("[chat] +500 골드"), out.toString());
		assertEquals(before + 500, World.gold());
		out = TestHost.run("/akashic_currency add Dev diamonds 5");
		assertTrue(out.contains("[chat] Unknown shop currency: diamonds"), out.toString());
		assertEquals(before + 500, World.gold());
	}


	private static int index(JsonObject view, String item) {
		JsonArray listings = view.getAsJsonArray("listings");
		for (int i = 0; i < listings.size(); i++)
			if (listings.get(i).getAsJsonObject().get("item").getAsString().equals(item)) return i;
		throw new AssertionError(item + " not listed");
	}

	@Test
	void editorSaveThenBuyAndSellAtMerchant() {
		String original = LibraryShopConfig.json();
		JsonObject config = JsonParser.parseString(original).getAsJsonObject();
		JsonObject bread = JsonParser.parseString("{\"item\":\"minecraft:emerald\",\"currency\":\"gold\",\"buy\":10,\"sell\":4,\"count\":1,\"categories\":[\"magic\"]}").getAsJsonObject();
		config.getAsJsonArray("listings").add(bread);
		BlockPos post = P.blockPosition().offset(-3, 0, -3);
		Villager villager = World.merchant(post, 4);
		try {
			action("SAVE", 0, config.toString());
			assertTrue(LibraryShopConfig.json().contains("minecraft:emerald"));
			Minecraft.getInstance().setScreen(null);
			NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(P, InteractionHand.MAIN_HAND, villager));
			TestHost.HOST.tick();
			JsonObject view = World.screen("config");
			assertTrue(view.get("tradeAllowed").getAsBoolean(), view.toString());
			int i = index(view, "minecraft:emerald");
			JsonObject listing = view.getAsJsonArray("listings").get(i).getAsJsonObject();
			String quote = view.get("marketQuote").getAsString();
			TestHost.run("/akashic_currency add @s gold 1000");
			long before = World.gold();
			action("BUY", i, "3|" + quote);
			assertEquals("구매 완료", World.screen("config").get("tradeMessage").getAsString());
			assertEquals(before - 3 * listing.get("buy").getAsLong(), World.gold());
			assertEquals(3, count(Items.EMERALD));
			action("SELL", i, "2|" + quote);
			assertEquals("판매 완료", World.screen("config").get("tradeMessage").getAsString());
			assertEquals(before - 3 * listing.get("buy").getAsLong() + 2 * listing.get("sell").getAsLong(), World.gold());
			assertEquals(1, count(Items.EMERALD));
			// A stale quote and a listing of another merchant's type are refused without a trade.
			action("SELL", i, "1|0:0");
			assertEquals("시세가 변경되었습니다. 새 가격을 확인하고 다시 눌러주세요.", World.screen("config").get("tradeMessage").getAsString());
			long gold = World.gold();
			JsonObject other = JsonParser.parseString("{\"item\":\"minecraft:diamond\",\"currency\":\"gold\",\"buy\":1,\"sell\":1,\"count\":1,\"categories\":[\"food\"]}").getAsJsonObject();
			config.getAsJsonArray("listings").add(other);
			action("SAVE", 0, config.toString());
			quote = LibraryShopMarket.quote(P);
			action("BUY", index(JsonParser.parseString(LibraryShopMarket.view(P, false)).getAsJsonObject(), "minecraft:diamond"), "1|" + quote);
			assertTrue(World.screen("config").get("tradeMessage").getAsString().startsWith("거래 실패"));
			assertEquals(gold, World.gold());
		} finally {
			action("SAVE", 0, original);
			villager.discard();
			World.remove(post);
			clear(Items.EMERALD);
			Minecraft.getInstance().setScreen(null);
		}
	}

	@Test
	void tradeWithoutMerchantIsRefused() {
		TestHost.run("/akashic_shop");
		long gold = World.gold();
		action("BUY", 0, "1|" + LibraryShopMarket.quote(P));
		assertEquals("상인에게 가까이 가서 다시 대화하세요.", World.screen("config").get("tradeMessage").getAsString());
		assertEquals(gold, World.gold());
		Minecraft.getInstance().setScreen(null);
	}

	@Test
	void merchantPostCountsFacilitiesAndRefusesInviteWithoutThem() {
		BlockPos post = World.place(LibraryMerchantRegistry.POST.get(), 3, -5);
		BlockPos chest = post.offset(0, 0, 2);
		TestHost.HOST.overworld.setBlock(chest, Blocks.CHEST.defaultBlockState(), 3);
		try {
			List<String> out = action("POST", 0, Long.toString(post.asLong()));
			assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.shop.LibraryMerchantScreen"), out.toString());
			JsonObject data = World.screen("data");
			assertEquals(1, data.get("chests").getAsInt());
			assertEquals(7, data.getAsJsonArray("choices").size());
			assertEquals("", data.get("message").getAsString());
			action("INVITE", 3, Long.toString(post.asLong()));
			data = World.screen("data");
			assertEquals("주변 시설 조건이 부족합니다.", data.get("message").getAsString());
			assertFalse(data.get("present").getAsBoolean());
		} finally {
			World.remove(chest);
			World.remove(post);
			Minecraft.getInstance().setScreen(null);
		}
	}

	/** The villager mixin gives every villager the synced appearance the invitation sets. */
	@Test
	void invitedMerchantAppearsNamedWithItsType() {
		BlockPos post = World.place(LibraryMerchantRegistry.POST.get(), -3, 5);
		List<BlockPos> facilities = List.of(post.offset(-3, 0, 0), post.offset(-3, 0, 1), post.offset(3, 0, 0), post.offset(3, 0, 1), post.offset(0, 0, -3));
		List<Block> blocks = List.of(Blocks.CHEST, Blocks.CHEST, Blocks.BARREL, Blocks.BARREL, Blocks.CRAFTING_TABLE);
		for (int i = 0; i < facilities.size(); i++) TestHost.HOST.overworld.setBlock(facilities.get(i), blocks.get(i).defaultBlockState(), 3);
		try {
			action("INVITE", 0, Long.toString(post.asLong()));
			assertEquals("잡화상인 초대 완료. 상인을 우클릭해 거래하세요.", World.screen("data").get("message").getAsString());
			LibraryMerchantPost entity = (LibraryMerchantPost) TestHost.HOST.overworld.getBlockEntity(post);
			Villager merchant = (Villager) TestHost.HOST.overworld.getEntity(entity.merchant);
			assertEquals(0, ((LibraryMerchantAppearance) merchant).akashic$getMerchantAppearance());
			assertEquals("잡화상인", merchant.getCustomName().getString());
		} finally {
			facilities.forEach(World::remove);
			World.remove(post);
			Minecraft.getInstance().setScreen(null);
		}
	}

	@Test
	void vendingMachineSellsADrawFromTheRowAndKeepsItsQuote() {
		BlockPos machine = World.place(LibraryMerchantRegistry.VENDING.get(), 2, 4);
		try {
			List<String> out = TestHost.capture(() -> World.use(machine));
			assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.shop.LibraryVendingScreen"), out.toString());
			JsonObject data = World.screen("data");
			assertEquals(40, data.getAsJsonArray("offers").size());
			// Row 1 holds Iron's inks; a buy there draws one of them.
			assertTrue(LibraryVending.INKS.contains(data.getAsJsonArray("offers").get(8).getAsJsonObject().get("key").getAsString()), data.toString());
			String request = "{\"pos\":" + machine.asLong() + ",\"quote\":\"" + data.get("quote").getAsString().replace("\"", "\\\"") + "\"}";
			TestHost.run("/akashic_currency add @s gold 13000");
			long gold = World.gold();
			action("VM_BUY", 9, "{\"pos\":" + machine.asLong() + ",\"quote\":\"old\"}");
			assertEquals("품목 또는 가격이 갱신되었습니다. 다시 선택하세요.", World.screen("data").get("message").getAsString());
			assertEquals(gold, World.gold());
			action("VM_BUY", 9, request);
			data = World.screen("data");
			assertTrue(data.get("message").getAsString().startsWith("획득: "), data.toString());
			assertTrue(LibraryVending.INKS.contains(data.get("drawReward").getAsString()));
			assertEquals(gold - 10_000, World.gold());
			assertEquals(1, count(LibraryVending.stack(data.get("drawReward").getAsString()).getItem()));
			// The personal reroll charges nothing when no different list can be drawn.
			action("VM_REROLL", -1, request);
			assertEquals("새로 뽑을 다른 상품이 없습니다. 골드는 소비되지 않았습니다.", World.screen("data").get("message").getAsString());
			assertEquals(gold - 10_000, World.gold());
		} finally {
			World.remove(machine);
			LibraryVending.INKS.forEach(ink -> clear(LibraryVending.stack(ink).getItem()));
			Minecraft.getInstance().setScreen(null);
		}
	}

	private static JsonObject atm(String action, JsonObject request) {
		action(action, 0, request.toString());
		return World.screen("data");
	}

	@Test
	void goldAtmIssuesAChequeThatPaysOnce() {
		BlockPos atm = World.place(LibraryMerchantRegistry.ATM.get(), -4, 2);
		try {
			List<String> out = TestHost.capture(() -> World.use(atm));
			assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.shop.LibraryAtmScreen"), out.toString());
			TestHost.run("/akashic_currency add @s gold 1500");
			long gold = World.gold();
			JsonObject request = new JsonObject();
			request.addProperty("quote", World.screen("data").get("quote").getAsString());
			request.addProperty("amount", "1500");
			JsonObject data = atm("ATM_ISSUE", request);
			assertTrue(data.get("success").getAsBoolean(), data.toString());
			assertEquals(gold - 1500, World.gold());
			JsonObject cheque = data.getAsJsonArray("cheques").get(0).getAsJsonObject();
			assertEquals(1500, cheque.get("amount").getAsLong());
			// The used quote is spent: repeating it gets no reply and moves no gold.
			atm("ATM_ISSUE", request);
			assertEquals(gold - 1500, World.gold());
			JsonObject deposit = new JsonObject();
			deposit.addProperty("quote", data.get("quote").getAsString());
			deposit.addProperty("slot", cheque.get("slot").getAsInt());
			deposit.addProperty("serial", cheque.get("serial").getAsString());
			data = atm("ATM_DEPOSIT", deposit);
			assertTrue(data.get("success").getAsBoolean(), data.toString());
			assertEquals(gold, World.gold());
			assertEquals(0, data.getAsJsonArray("cheques").size());
		} finally {
			action("ATM_CLOSE", 0, "{}");
			World.remove(atm);
			Minecraft.getInstance().setScreen(null);
		}
	}

	@Test
	void rightClickedChequeRedeemsOnlyItsFirstCopy() {
		ItemStack cheque = LibraryGoldCheques.get(P).issueReward(700, P.getUUID(), "Dev");
		ItemStack copy = cheque.copy();
		long gold = World.gold();
		List<String> out = TestHost.capture(() -> cheque.getItem().m_7203_(TestHost.HOST.overworld, holding(cheque), InteractionHand.MAIN_HAND));
		assertEquals(gold + 700, World.gold(), out.toString());
		out = TestHost.capture(() -> copy.getItem().m_7203_(TestHost.HOST.overworld, holding(copy), InteractionHand.MAIN_HAND));
		assertTrue(out.contains("[chat] 이미 환전했거나 발행 기록이 없는 수표입니다."), out.toString());
		assertEquals(gold + 700, World.gold());
		P.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
	}

	private static int count(Item item) {
		int n = 0;
		for (ItemStack stack : P.getInventory().items) if (stack.is(item)) n += stack.getCount();
		return n;
	}

	private static void clear(Item item) {
		List<ItemStack> items = P.getInventory().items;
		for (int i = 0; i < items.size(); i++) if (items.get(i).is(item)) items.set(i, ItemStack.EMPTY);
	}

	private static ServerPlayer holding(ItemStack stack) {
		P.setItemInHand(InteractionHand.MAIN_HAND, stack);
		return P;
	}
}
