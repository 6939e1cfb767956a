package net.mcreator.akashiclibrary.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class ShopRulesTest {
	@Test
	void marketPricesStayInBandAndRoundAgainstThePlayer() {
		for (int i = 0; i < 200; i++) {
			int percent = LibraryShopMarket.percent(1234L, i, "minecraft:stone" + i);
			assertTrue(percent >= 70 && percent <= 130, "" + percent);
		}
		assertEquals(LibraryShopMarket.percent(5L, 3L, "x"), LibraryShopMarket.percent(5L, 3L, "x"));
		assertEquals(6, LibraryShopMarket.scaled(7, 85, true));
		assertEquals(5, LibraryShopMarket.scaled(7, 85, false));
		assertEquals(-1, LibraryShopMarket.scaled(-1, 100, true));
		assertEquals(Long.MAX_VALUE, LibraryShopMarket.scaled(Long.MAX_VALUE, 130, true));
	}

	@Test
	void merchantTypesNeedTheirFacilitiesAndOwnTheirCategories() {
		int[] counts = new int[LibraryMerchantTypes.BLOCKS.length];
		counts[0] = 1; counts[8] = 4; counts[9] = 1;
		assertTrue(LibraryMerchantTypes.ready(4, counts));
		counts[8] = 3;
		assertFalse(LibraryMerchantTypes.ready(4, counts));
		assertFalse(LibraryMerchantTypes.ready(7, counts));
		JsonObject categories = JsonParser.parseString("{\"apoth\":{\"parent\":\"magic\"},\"loop\":{\"parent\":\"loop\"}}").getAsJsonObject();
		assertEquals(4, LibraryMerchantStock.owner(JsonParser.parseString("{\"categories\":[\"apoth\",\"guns\"]}").getAsJsonObject(), categories));
		assertEquals(3, LibraryMerchantStock.owner(JsonParser.parseString("{\"categories\":[\"guns\",\"create\"]}").getAsJsonObject(), categories));
		assertEquals(1, LibraryMerchantStock.owner(JsonParser.parseString("{\"categories\":[\"eco_x_dishes\"]}").getAsJsonObject(), categories));
		assertEquals(0, LibraryMerchantStock.owner(JsonParser.parseString("{\"categories\":[\"loop\"]}").getAsJsonObject(), categories));
	}

	@Test
	void vendingDrawsFromTheRowExceptFixedAttachmentSlots() {
		List<String> visible = new ArrayList<>(Collections.nCopies(40, ""));
		visible.set(8, "a"); visible.set(12, "b"); visible.set(15, "a"); visible.set(16, "c");
		visible.set(24, "x"); visible.set(25, "y");
		assertEquals(List.of("a", "b"), VendingDrawRules.candidates(visible, 10));
		assertEquals(List.of("y"), VendingDrawRules.candidates(visible, 25));
		assertEquals(List.of(), VendingDrawRules.candidates(visible, 40));
		assertEquals(List.of("a", "b", "c", "x", "y"), VendingDrawRules.candidates(visible));
		assertEquals(-1, VendingDrawRules.reelIndex(VendingDrawRules.REEL_END, 5));
		assertEquals(4, VendingDrawRules.reelIndex(-1, 5));
	}

	@Test
	void progressionFileLoadsAndGatesUnknownItems() {
		assertEquals(1, VendingProgressionRules.bossStage("anything", true));
		assertEquals(0, VendingProgressionRules.bossStage("minecraft:zombie", false));
		assertEquals(List.of("tacz_attachment|a"), VendingProgressionRules.unlocked(List.of("tacz_attachment|a", "simplyswords:x", ""), 14));
	}
}
