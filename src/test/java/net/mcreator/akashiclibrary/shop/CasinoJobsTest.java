package net.mcreator.akashiclibrary.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.casino.RouletteRules;
import net.mcreator.akashiclibrary.casino.SlotPayload;
import net.mcreator.akashiclibrary.casino.SlotRules;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

class CasinoJobsTest {
	private static JsonObject send(String action, JsonObject request) {
		PacketDistributor.sendToServer(new SlotPayload(action, request.toString()));
		TestHost.HOST.tick();
		return World.screen("data");
	}

	@Test
	void slotMachineSpinsForTheBetThenCoolsDown() {
		BlockPos slot = World.place(LibraryMerchantRegistry.CASINO.get(), 5, 0);
		try {
			List<String> out = TestHost.capture(() -> World.use(slot));
			assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.casino.SlotScreen"), out.toString());
			TestHost.run("/akashic_currency add @s gold 100");
			long gold = World.gold();
			JsonObject data = World.screen("data");
			JsonObject spin = new JsonObject();
			spin.addProperty("nonce", data.get("nonce").getAsString());
			spin.addProperty("revision", 0);
			data = send("spin", spin);
			assertEquals(3, data.getAsJsonArray("result").size(), data.toString());
			int[] r = {data.getAsJsonArray("result").get(0).getAsInt(), data.getAsJsonArray("result").get(1).getAsInt(), data.getAsJsonArray("result").get(2).getAsInt()};
			JsonObject rule = SlotRules.reward(data.getAsJsonObject("config"), r[0], r[1], r[2]);
			assertEquals(gold - 100 + (rule == null ? 0 : rule.get("gold").getAsLong()), World.gold());
			spin.addProperty("nonce", data.get("nonce").getAsString());
			long after = World.gold();
			data = send("spin", spin);
			assertTrue(data.get("wait").getAsInt() > 0 && !data.has("result"), data.toString());
			assertEquals(after, World.gold());
		} finally {
			World.remove(slot);
			Minecraft.getInstance().setScreen(null);
		}
	}

	@Test
	void rouletteSpinPaysByTheBet() {
		BlockPos wheel = World.place(LibraryMerchantRegistry.ROULETTE.get(), 5, 3);
		try {
			List<String> out = TestHost.capture(() -> World.use(wheel));
			assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.casino.RouletteScreen"), out.toString());
			TestHost.run("/akashic_currency add @s gold 50");
			long gold = World.gold();
			JsonObject spin = new JsonObject();
			spin.addProperty("nonce", World.screen("data").get("nonce").getAsString());
			spin.addProperty("stake", 50);
			spin.addProperty("bet", 38);
			JsonObject data = send("roulette_spin", spin);
			int outcome = data.get("result").getAsInt();
			assertEquals(gold - 50 + RouletteRules.payout(38, outcome, 50), World.gold(), data.toString());
		} finally {
			World.remove(wheel);
			Minecraft.getInstance().setScreen(null);
		}
	}

	@Test
	void rouletteBetsWinOnlyTheirPockets() {
		assertEquals(3600, RouletteRules.payout(17, 17, 100));
		assertEquals(0, RouletteRules.payout(0, 37, 100), "0 does not win on 00");
		assertEquals(0, RouletteRules.payout(38, 0, 100), "red loses on 0");
		assertEquals(200, RouletteRules.payout(41, 2, 100));
		assertEquals(0, RouletteRules.payout(41, 37, 100), "00 is not even");
		assertEquals(300, RouletteRules.payout(45, 13, 100));
		assertEquals(300, RouletteRules.payout(47, 34, 100));
		assertEquals(0, RouletteRules.payout(49, 34, 100));
	}

	private static JsonObject config(String rules) {
		JsonObject c = SlotRules.defaults();
		c.add("rules", JsonParser.parseString(rules));
		return c;
	}

	@Test
	void slotConfigValidationRejectsBadEditorSaves() {
		SlotRules.validate(SlotRules.defaults());
		assertThrows(RuntimeException.class, () -> SlotRules.validate(config("[{\"a\":0,\"b\":0,\"c\":0,\"gold\":1,\"item\":\"\",\"count\":1,\"chance\":60},{\"a\":1,\"b\":1,\"c\":1,\"gold\":1,\"item\":\"\",\"count\":1,\"chance\":50}]")), "chances over 100%");
		assertThrows(RuntimeException.class, () -> SlotRules.validate(config("[{\"a\":0,\"b\":0,\"c\":9,\"gold\":1,\"item\":\"\",\"count\":1,\"chance\":1}]")), "symbol out of range");
		JsonObject one = SlotRules.defaults();
		one.add("symbols", JsonParser.parseString("[{\"icon\":\"7\",\"weight\":1}]"));
		assertThrows(RuntimeException.class, () -> SlotRules.validate(one), "fewer than 2 symbols");
	}
}
