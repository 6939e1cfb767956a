/*
 * Exercises the merchant post, the merchant shop and cart, the shop editor, the ATM, the vending
 * machine and gold through Start. Most tests share the host world and player, each on its own x
 * ground. begin zeroes gold, and end runs after each test to close screens and clear the
 * inventory. A few tests start a separate game on a temp dir through Start.fresh. State is read
 * from private fields of the open screen, from shop.json in the config dir, or from printed status
 * and chat lines. Tests that place a post break it in finally, and the editor test puts back the
 * price it changed.
 */
package net.mcreator.akashiclibrary.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.mcreator.akashiclibrary.TestHost;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The merchant post, the merchant's shop and cart, the shop editor and the gold balance, each from its Start lines. */
class ShopJobsTest {
	@AfterEach
	void end() {
		Start.end();
	}

	/**
	 * Line printed when the shop screen opens; used to check that a command or an interaction
	 * opened it.
	 */
	private static final String SHOP = "[screen] net.mcreator.akashiclibrary.client.shop.LibraryShopScreen";

	/**
	 * Reads gold from the open screen's balances field, which must hold a JsonObject here (the
	 * cart screen holds a string instead).
	 */
	private static long gold() {
		return Start.<JsonObject>screen("balances").get("gold").getAsLong();
	}

	/**
	 * Looks up a listing by item id in the open screen's config and fails the test if it is
	 * absent; listed below does the same on a given config but returns null.
	 */
	private static JsonObject listing(String item) {
		for (JsonElement listing : Start.<JsonObject>screen("config").getAsJsonArray("listings"))
			if (listing.getAsJsonObject().get("item").getAsString().equals(item)) return listing.getAsJsonObject();
		throw new AssertionError(item + " not listed");
	}

	/** Each row is searched first, so that it is found wherever the editor's saves moved it. */
	@Test
	void merchantShopBuysThenSells() {
		Start.begin(1000);
		// 256 is the y of the magic merchant's type button on the post screen, and MAGIC places
		// the chest, four bookshelves and enchanting table it needs.
		int n = Start.merchant(1000, 256, Start.MAGIC);
		try {
			assertTrue(Start.at(1000, "interact " + n).contains(SHOP));
			assertTrue(Start.<JsonObject>screen("config").get("tradeAllowed").getAsBoolean());
			// Searches for the scroll, selects its row and buys with no gold, so the trade must
			// fail.
			Start.at(1000, "click 200 87", "type reset_scroll", "click 257 113", "click 472 279");
			assertEquals("거래 실패: 보유 수량·잔액·거래 가능 여부를 확인하세요.", Start.screen("message"));
			JsonObject scroll = listing("akashic_library:reset_scroll");
			int percent = scroll.get("marketPercent").getAsInt();
			// The market percent moves the price within 70 to 130 around the base of 50000, so the
			// checks below use the listing's buy value instead of a fixed number.
			assertTrue(percent >= 70 && percent <= 130 && scroll.get("baseBuy").getAsLong() == 50000, scroll.toString());
			List<String> out = Start.at(1000, "/akashic_currency add Dev gold 100000", "click 472 279", "status");
			assertEquals("구매 완료", Start.screen("message"));
			// After 100000 is added, the balance must fall by exactly that buy price.
			assertEquals(100000 - scroll.get("buy").getAsLong(), gold());
			assertTrue(out.stream().anyMatch(line -> line.contains("held 1 reset_scroll")), out.toString());
			long sell = listing("apotheosis:gem_dust").get("sell").getAsLong();
			// The shop is closed and reopened after the give so the screen sees the ten dust; the
			// balance check below expects all ten to be sold.
			Start.at(1000, "key ESCAPE", "/give Dev apotheosis:gem_dust 10", "interact " + n, "click 200 87", "type gem_dust", "click 257 113", "click 746 243", "click 664 279");
			assertEquals("판매 완료", Start.screen("message"));
			assertEquals(100000 - scroll.get("buy").getAsLong() + 10 * sell, gold());
		} finally {
			// Breaking the post also removes its merchant, as
			// merchantStaysPinnedUntilItsPostBreaks shows.
			Start.at(1000, "/setblock {3} 64 3 minecraft:air");
		}
	}

	@Test
	void cartSellsWhatIsQueued() {
		Start.begin(1100);
		int n = Start.merchant(1100, 256, Start.MAGIC);
		try {
			// Dirt is given as well so the cart holds an item this shop does not buy.
			Start.at(1100, "/give Dev apotheosis:gem_dust 10", "/give Dev minecraft:dirt 5", "interact " + n);
			long sell = listing("apotheosis:gem_dust").get("sell").getAsLong();
			assertTrue(Start.at(1100, "click 442 431").contains("[screen] net.mcreator.akashiclibrary.client.shop.LibraryShopCartScreen"));
			Start.at(1100, "click 199 221");
			// amounts[1] is dirt's queued amount, which must stay 0.
			assertEquals(0, Start.<int[]>screen("amounts")[1], "dirt is not sold here");
			Start.at(1100, "click 217 356", "click 477 356");
			assertEquals("일괄 판매 완료", Start.screen("message"));
			// On the cart screen balances is a JSON string, so it is parsed first; starting from 0
			// gold, the total must be ten times the dust's sell price.
			assertEquals(10 * sell, JsonParser.parseString(Start.<String>screen("balances")).getAsJsonObject().get("gold").getAsLong());
			assertTrue(Start.at(1100, "status").stream().anyMatch(line -> line.contains("held nothing")));
		} finally {
			Start.at(1100, "/setblock {3} 64 3 minecraft:air");
		}
	}

	/**
	 * Reads the shop.json that the running game writes in the shared config dir.
	 */
	private static JsonObject shopFile() throws IOException {
		return JsonParser.parseString(Files.readString(FMLPaths.CONFIGDIR.get().resolve("akashic_library/shop.json"))).getAsJsonObject();
	}

	private static JsonObject listed(JsonObject config, String item) {
		for (JsonElement listing : config.getAsJsonArray("listings"))
			if (listing.getAsJsonObject().get("item").getAsString().equals(item)) return listing.getAsJsonObject();
		return null;
	}

	@Test
	void editorUpdatesAProductThenSaves() throws IOException {
		Start.begin(1200);
		try {
			assertTrue(Start.at(1200, "/akashic_shop_editor").contains(SHOP));
			// admin is true when the shop is opened through the editor command, and the plain
			// /akashic_shop check below expects it false.
			assertTrue(Start.<Boolean>screen("admin"));
			// Applying with nothing selected must be refused.
			Start.at(1200, "click 472 335");
			assertEquals("INVALID VALUES", Start.screen("message"));
			// Selects gem dust, focuses the sell field at 637 219, deletes its single digit and
			// types 7, turning the default 5 into 7.
			Start.at(1200, "click 277 141", "click 200 87", "type gem_dust", "click 257 166", "click 637 219", "key BACKSPACE", "type 7", "click 472 335");
			assertEquals("PRODUCT UPDATED", Start.screen("message"));
			// 718 431 saves the config to shop.json, which is read back below.
			Start.at(1200, "click 718 431");
			assertEquals(7, listed(shopFile(), "apotheosis:gem_dust").get("sell").getAsLong());
			Start.at(1200, "/akashic_shop");
			// Trading is not allowed from the plain command, unlike at the merchant.
			assertFalse(Start.<Boolean>screen("admin") || Start.<JsonObject>screen("config").get("tradeAllowed").getAsBoolean());
		} finally {
			// Puts the sell price back to 5 and saves, because shop.json is shared with
			// upkeepKeepsTheDefaultListings.
			Start.at(1200, "key ESCAPE", "/akashic_shop_editor", "click 277 141", "click 200 87", "type gem_dust", "click 257 166", "click 637 219", "key BACKSPACE", "type 5", "click 472 335", "click 718 431");
		}
	}

	@Test
	void upkeepKeepsTheDefaultListings() throws IOException {
		Start.begin(1300);
		assertTrue(Start.at(1300, "/akashic_shop").contains(SHOP));
		JsonObject file = shopFile();
		assertTrue(file.getAsJsonObject("currencies").has("gold"));
		assertEquals(5, listed(file, "apotheosis:gem_dust").get("sell").getAsLong());
		assertEquals(50000, listed(file, "akashic_library:reset_scroll").get("buy").getAsLong());
		// Counts the fixed-buyback listings whose sell price is 750 when they also have
		// accessoryBuyback, and 1000 otherwise.
		long buybacks = file.getAsJsonArray("listings").asList().stream().map(JsonElement::getAsJsonObject)
				.filter(listing -> listing.has("fixedBuyback") && listing.get("sell").getAsLong() == (listing.has("accessoryBuyback") ? 750 : 1000)).count();
		// Every listing except the two checked above must be such a buyback.
		assertEquals(file.getAsJsonArray("listings").size() - 2, buybacks, file.toString());
		// Removes the scroll in the editor and saves; the file must still list it at 50000.
		Start.at(1300, "/akashic_shop_editor", "click 277 141", "click 200 87", "type reset_scroll", "click 257 166", "click 664 335");
		assertEquals("PRODUCT REMOVED", Start.screen("message"));
		Start.at(1300, "click 718 431", "key ESCAPE");
		assertEquals(50000, listed(shopFile(), "akashic_library:reset_scroll").get("buy").getAsLong());
	}

	/** After the restart the gold is seen through a cheque of all of it: redeeming it prints the balance. */
	@Test
	void goldBalanceOutlastsARestart(@TempDir Path dir) throws Exception {
		// The first game adds gold and must refuse the unknown currency; the second game on the
		// same dir must still hold the 500.
		List<String> out = Start.fresh(dir, "/akashic_currency add Dev gold 500", "/akashic_currency add Dev diamonds 5");
		assertTrue(out.contains("[chat] +500 골드") && out.contains("[chat] Unknown shop currency: diamonds"), out.toString());
		// Issues a cheque for all 500, takes it at 520 368 and uses it, so the redeem line prints
		// the balance that survived the restart.
		out = Start.fresh(dir, "/give Dev akashic_library:gold_atm", "use -4 63 2", "use -4 64 2", "type 500", "click 334 368", "click 520 368", "use");
		assertTrue(out.contains("[chat] 500골드를 받았습니다. 잔액: 500"), out.toString());
	}

	/** An admin's sell-only listing (no buy price): the shop still opens and lists it. */
	@Test
	void sellOnlyListingOpensTheShop(@TempDir Path dir) throws Exception {
		// A listing with sell but no buy field; the shop must open and draw it with no error line.
		Files.writeString(Files.createDirectories(dir.resolve("run/config/akashic_library")).resolve("shop.json"),
				"{\"listings\":[{\"item\":\"minecraft:dirt\",\"currency\":\"gold\",\"sell\":2,\"count\":1}]}");
		List<String> out = Start.fresh(dir, "/akashic_shop", "screen");
		assertTrue(out.contains(SHOP) && out.contains("[text] \"item.minecraft.dirt\" at 192 109") && out.stream().noneMatch(line -> line.startsWith("[error]")), out.toString());
	}

	@Test
	void postCountsFacilitiesThenInvites() {
		Start.begin(1500);
		try {
			List<String> out = Start.at(1500, "/setblock {3} 64 3 akashic_library:merchant_post", "use {3} 64 3", "click 312 256", "screen");
			assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.shop.LibraryMerchantScreen"), out.toString());
			// Choice 4 is the mage, which needs four bookshelves, and none are placed yet.
			JsonObject mage = Start.<JsonObject>screen("data").getAsJsonArray("choices").get(4).getAsJsonObject();
			assertTrue(mage.getAsJsonArray("requirements").toString().contains("책장: 0 / 4") && !mage.get("ready").getAsBoolean());
			// The invite button's line ends in inactive until the requirements are met.
			assertTrue(out.contains("[widget] Button \"선택한 상인 초대\" at 262 320 size 160x20 inactive"), out.toString());
			Start.at(1500, Start.MAGIC);
			out = Start.at(1500, "click 512 330", "screen");
			// After MAGIC builds the facilities and 512 330 is clicked, the same button line must
			// appear without inactive.
			assertTrue(out.contains("[widget] Button \"선택한 상인 초대\" at 262 320 size 160x20"), out.toString());
			out = Start.at(1500, "click 342 330", "status");
			assertEquals("마법상 초대 완료. 상인을 우클릭해 거래하세요.", Start.<JsonObject>screen("data").get("message").getAsString());
			// The invited villager stands at x 1501.5, beside the post at 1503.
			assertTrue(out.stream().anyMatch(line -> line.endsWith("minecraft:villager health 20.0/20.0 pos 1501.50 64.00 1.50")), out.toString());
		} finally {
			Start.at(1500, "/setblock {3} 64 3 minecraft:air");
		}
	}

	@Test
	void merchantStaysPinnedUntilItsPostBreaks() {
		Start.begin(1600);
		int n = Start.merchant(1600, 256, Start.MAGIC);
		// Twenty empty lines pass; the merchant must still stand at 1601.5 64 1.5 afterwards.
		String[] ticks = new String[20];
		Arrays.fill(ticks, "");
		Start.at(1600, ticks);
		assertTrue(Start.at(1600, "status").contains("[status] entity " + n + " minecraft:villager health 20.0/20.0 pos 1601.50 64.00 1.50"));
		// The entity cast to LibraryMerchantAppearance must report appearance 4.
		assertEquals(4, ((LibraryMerchantAppearance) TestHost.HOST.overworld.getEntity(n)).akashic$getMerchantAppearance());
		// Start.id returns -1 when no villager status line remains, so breaking the post must
		// remove the merchant.
		assertEquals(-1, Start.id(Start.at(1600, "/setblock {3} 64 3 minecraft:air", "status"), "minecraft:villager"));
	}

	@Test
	void atmIssuesAChequeThatPaysOnRightClick() {
		Start.begin(2200);
		assertTrue(Start.at(2200, "/akashic_currency add Dev gold 2000", "/give Dev akashic_library:gold_atm", "use {-4} 63 2", "use {-4} 64 2")
				.contains("[screen] net.mcreator.akashiclibrary.client.shop.LibraryAtmScreen"));
		List<String> out = Start.at(2200, "type abc", "screen");
		// Letters are rejected, which leaves the gold box empty and the issue button inactive.
		assertTrue(out.stream().anyMatch(line -> line.startsWith("[widget] EditBox \"발행할 골드\"") && line.endsWith("value \"\"")), out.toString());
		assertTrue(out.stream().anyMatch(line -> line.startsWith("[widget] Button \"수표 1장 발행\"") && line.endsWith("inactive")), out.toString());
		out = Start.at(2200, "type 1500", "click 334 368", "status");
		JsonObject data = Start.screen("data");
		assertEquals("1,500골드 수표를 발행했습니다. (수수료 없음)", data.get("message").getAsString());
		// 2000 minus the 1500 cheque, with no fee taken.
		assertEquals(500, data.get("gold").getAsLong());
		assertTrue(out.stream().anyMatch(line -> line.contains("held 1 gold_cheque")), out.toString());
		out = Start.at(2200, "click 520 368", "use");
		// Redeeming returns the 1500, so the balance reads 2,000 with comma grouping.
		assertTrue(out.contains("[chat] 1,500골드를 받았습니다. 잔액: 2,000"), out.toString());
	}

	/** The draw's result is closed (twice Esc, as its overlay says) before the reroll button is clicked. */
	@Test
	void vendingMachineDrawsAnInkThenFindsNoOtherOffers() {
		Start.begin(2300);
		assertTrue(Start.at(2300, "/akashic_currency add Dev gold 23000", "/give Dev akashic_library:equipment_vending", "use {2} 63 4", "use {2} 64 4")
				.contains("[screen] net.mcreator.akashiclibrary.client.shop.LibraryVendingScreen"));
		JsonArray offers = Start.<JsonObject>screen("data").getAsJsonArray("offers");
		// Forty offers are expected, and the one at index 8 must be an ink.
		assertEquals(40, offers.size());
		assertTrue(offers.get(8).getAsJsonObject().get("key").getAsString().endsWith("_ink"), offers.toString());
		// Clicking 160 130 and then the draw button must send no shop action.
		assertFalse(Start.at(2300, "click 160 130", "click 542 366").contains("[payload to server] akashic_library:shop_action"));
		List<String> out = Start.at(2300, "click 198 179", "click 542 366", "status");
		JsonObject data = Start.screen("data");
		assertTrue(Start.<String>screen("message").startsWith("획득: ") && Start.<String>screen("message").endsWith(" · 20000골드"), data.toString());
		// 23000 minus the 20000 draw leaves 3000.
		assertEquals(3000, data.get("gold").getAsLong());
		assertTrue(out.stream().anyMatch(line -> line.matches(".* held 1 \\w+_ink .*")), out.toString());
		// 591 319 is clicked twice after the result is closed; the reroll must find no other offer
		// and leave gold at 3000.
		Start.at(2300, "key ESCAPE", "key ESCAPE", "click 591 319", "click 591 319");
		assertEquals("새로 뽑을 다른 상품이 없습니다. 골드는 소비되지 않았습니다.", Start.screen("message"));
		assertEquals(3000, Start.<JsonObject>screen("data").get("gold").getAsLong());
	}

	private static int summoned(List<String> out) {
		// Takes the first summon line and keeps the digits of its (id n) tail, e.g. "[chat]
		// Summoned new Salt Crab (id 57)" gives 57.
		return Integer.parseInt(out.stream().filter(line -> line.startsWith("[chat] Summoned new ")).findFirst().orElseThrow().replaceAll(".*\\(id (\\d+)\\)", "$1"));
	}

	/** The stage that earlier classes' boss kills left is cleared first, and again after. */
	@Test
	void bossKillUnlocksItsVendingStage() {
		Start.begin(2400);
		CompoundTag data = TestHost.HOST.player.getPersistentData();
		// The stage is stored as an int under VendingBossProgress.KEY in the player's persistent
		// data.
		data.remove(VendingBossProgress.KEY);
		try {
			int unhit = summoned(Start.at(2400, "/summon akashic_library:salt_crab {2} 64 0"));
			// A crab killed by command without a player hit must print no progress line.
			assertFalse(Start.at(2400, "/kill " + unhit).stream().anyMatch(line -> line.startsWith("[chat] 보스 진행 ")));
			int hit = summoned(Start.at(2400, "/summon akashic_library:salt_crab {2} 64 0"));
			List<String> out = Start.at(2400, "attack " + hit, "/kill " + hit);
			// After Dev attacks the crab, its kill unlocks stage 4 and the stored int must become
			// 4.
			assertTrue(out.contains("[chat] 보스 진행 4단계 해금 · 상점과 자판기에 새 상품이 열렸습니다."), out.toString());
			assertEquals(4, data.getInt(VendingBossProgress.KEY));
		} finally {
			data.remove(VendingBossProgress.KEY);
		}
	}

	/** The frame draws no line: what it drew is read from the render events as the last listener sees them. */
	@Test
	void merchantIsDrawnWithTheHumanLookOfItsType() {
		Start.begin(1700);
		Map<Integer, Boolean> cancelled = new HashMap<>();
		// Registered at LOWEST with receiveCanceled true, so it records each entity's final cancel
		// state after every other listener has run.
		NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, RenderLivingEvent.Pre.class, event -> cancelled.put(event.getEntity().getId(), event.isCanceled()));
		int n = Start.merchant(1700, 256, Start.MAGIC);
		// The empty lines around the summon leave frames for the merchant and the plain villager
		// to be drawn.
		List<String> out = Start.at(1700, "", "/summon minecraft:villager {0} 64 5", "");
		// Same parse as summoned.
		int plain = Integer.parseInt(out.stream().filter(line -> line.startsWith("[chat] Summoned new ")).findFirst().orElseThrow().replaceAll(".*\\(id (\\d+)\\)", "$1"));
		try {
			// The merchant's villager render must be cancelled and the plain villager's must not.
			assertTrue(cancelled.get(n) && !cancelled.get(plain), cancelled.toString());
		} finally {
			// Breaks the post and kills the plain villager so neither stays in the shared world.
			Start.at(1700, "/setblock {3} 64 3 minecraft:air", "/kill " + plain);
		}
	}
}
