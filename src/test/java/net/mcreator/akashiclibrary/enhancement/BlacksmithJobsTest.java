/*
 * Drives the blacksmith's material enhancement screen through Start's scripted lines. quote builds
 * a merchant near the given x, gives 1000 gold, a wooden sword and 8 diamonds, opens the screen
 * and records its reason line, then gives 2 more diamonds and clicks to refresh. The two tests use
 * x 3000 and 3100 so their sites do not overlap.
 */
package net.mcreator.akashiclibrary.enhancement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.shop.Start;

/** The blacksmith (merchant type 6): material enhancement and its tooltip, from their Start lines. */
class BlacksmithJobsTest {
	@AfterEach
	void end() {
		// The tooltip test holds SHIFT, so releasing it after every test keeps it from carrying
		// into the next.
		Start.at(0, "release SHIFT");
		Start.end();
	}

	/** Job 9's lines up to the refreshed list: the sword chosen, diamonds short by one, then given. */
	private static List<String> quote(int x) {
		Start.begin(x);
		// The returned n is the merchant used by the interact line below, and the anvil and blast
		// furnace are set beside it.
		int n = Start.merchant(x, 300, "/setblock {6} 64 2 minecraft:anvil", "/setblock {6} 64 4 minecraft:blast_furnace");
		List<String> out = Start.at(x, "/akashic_currency add Dev gold 1000", "/give Dev minecraft:wooden_sword", "/give Dev minecraft:diamond 8", "interact " + n, "click 138 130", "click 237 287");
		// Read before the extra diamonds arrive, so the reason still shows the material shortage.
		out.add("reason " + Start.<JsonObject>screen("data").get("reason").getAsString());
		out.addAll(Start.at(x, "/give Dev minecraft:diamond 2", "click 180 405"));
		return out;
	}

	@Test
	void smithAppliesAMaterialOnTheSecondClick() {
		List<String> out = quote(3000);
		try {
			assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.shop.LibraryEnhancementScreen") && out.contains("reason 재료가 부족합니다."), out.toString());
			JsonObject data = Start.screen("data");
			assertTrue(data.get("canApply").getAsBoolean());
			assertEquals(100, data.get("cost").getAsLong());
			Start.at(3000, "click 489 405", "click 489 405");
			data = Start.screen("data");
			assertEquals("강화 완료 · 다이아몬드", data.get("message").getAsString());
			// 1000 gold given less the 100 cost leaves 900.
			assertEquals(900, data.get("gold").getAsLong());
			for (JsonElement material : data.getAsJsonArray("materials"))
				if (material.getAsJsonObject().get("id").getAsString().equals("minecraft:diamond")) assertEquals(1, material.getAsJsonObject().get("owned").getAsInt());
			// The sword in hotbar slot 0 now carries the enhancement tag.
			assertTrue(TestHost.HOST.player.getInventory().items.get(0).getTag().contains(EnhancementData.KEY));
		} finally {
			Start.at(3000, "/setblock {3} 64 3 minecraft:air");
		}
	}

	@Test
	void tooltipShowsTheAppliedMaterialAndItsDetailsWithShift() {
		quote(3100);
		try {
			List<String> out = Start.at(3100, "click 489 405", "click 489 405", "key ESCAPE", "tooltip");
			assertTrue(out.containsAll(List.of("[tooltip] [재료 강화 · 1종 적용]", "[tooltip] 치명타 피해 +5%", "[tooltip] Shift: 재료·발동 상세")), out.toString());
			out = Start.at(3100, "hold SHIFT", "tooltip");
			assertTrue(out.containsAll(List.of("[tooltip]   서로 다른 재료 효과 합산", "[tooltip]   · 다이아몬드 +5%")), out.toString());
			assertEquals(List.of("[tooltip] item.minecraft.diamond"), Start.at(3100, "tooltip 37").stream().filter(line -> line.startsWith("[tooltip]")).toList());
		} finally {
			Start.at(3100, "/setblock {3} 64 3 minecraft:air");
		}
	}
}
