/*
 * Tests the food journal's records and screen. A first taste shows an action bar line and sends
 * the journal state payload to the client, and eating the same food again sends none. Using the
 * journal opens its screen and does not repeat within ten ticks. A first bite of a placed cake is
 * recorded only when the player is hungry. After each test any open screen is closed, the
 * inventory emptied and the journal's persistent data removed, so every test starts with no foods
 * recorded.
 */
package net.mcreator.akashiclibrary.food;

import static net.mcreator.akashiclibrary.util.Typed.dev;
import static net.mcreator.akashiclibrary.util.Typed.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.mcreator.akashiclibrary.TestHost;
import net.minecraft.client.Minecraft;

class FoodJournalJobsTest {
	/**
	 * Its presence shows a state sync, and its absence after a repeat shows nothing new was
	 * recorded.
	 */
	private static final String STATE = "[payload to client] akashic_library:food_journal_state";

	@AfterEach
	void clear() {
		// ESCAPE is sent only when a screen is open.
		if (Minecraft.getInstance().screen != null)
			TestHost.run("key ESCAPE");
		dev().getInventory().clearContent();
		// Without this, foods tasted in one test would already count as recorded in the next.
		dev().getPersistentData().remove(FoodJournal.KEY);
	}

	@Test
	void firstTasteIsRecordedOnceAndASimpleFoodGivesNoSaturation() {
		dev().getInventory().clearContent();
		TestHost.run("/give Dev minecraft:golden_apple 2");
		float saturation = dev().getFoodData().getSaturationLevel();
		List<String> out = TestHost.run("use");
		assertTrue(out.containsAll(List.of("[chat] [action bar] food_journal.first_food", STATE)), out.toString());
		// Saturation is read before eating, so an unchanged value shows the apple added none.
		assertEquals(saturation, dev().getFoodData().getSaturationLevel());
		out = TestHost.run("use");
		// The second apple is already recorded, so no state payload follows.
		assertFalse(out.contains(STATE), out.toString());
		assertTrue(dev().getMainHandItem().isEmpty(), "both apples eaten");
		// The journal's meals: the prepared_meals tag (data's tags/items/) lists the cake alone.
		// The journal, past the 10 ticks that its last request holds it shut.
		TestHost.run("/give Dev akashic_library:food_journal");
		for (int tick = 0; tick < 10; tick++)
			TestHost.run("");
		TestHost.run("use");
		TestHost.run("click 702 102");
		out = TestHost.run("screen");
		// The closing quote in the prefix keeps longer keys such as the golden apple's from
		// matching the apple check.
		assertTrue(out.stream().anyMatch(line -> line.startsWith("[text] \"item.minecraft.cake\"")) && out.stream().noneMatch(line -> line.startsWith("[text] \"item.minecraft.apple\"")), out.toString());
	}

	@Test
	void usingTheJournalOpensItsScreenAtMostOnceInTenTicks() {
		dev().getInventory().clearContent();
		TestHost.run("/give Dev akashic_library:food_journal");
		List<String> out = TestHost.run("use");
		assertTrue(out.containsAll(List.of(STATE, "[screen] net.mcreator.akashiclibrary.client.food.FoodJournalScreen")), out.toString());
		// This second use falls within the ten ticks, so no state is sent.
		assertFalse(TestHost.run("use").contains(STATE));
		// The chosen filter lists the foods not yet tasted, and its English label says so.
		out = TestHost.run("screen");
		// The selected filter is the button printed as inactive, and splitting on quotes takes its
		// key, the text between the first pair.
		String chosen = out.stream().filter(line -> line.startsWith("[widget] Button \"food_journal.filter.") && line.endsWith("inactive")).findFirst().orElseThrow();
		JsonObject english = JsonParser.parseReader(new InputStreamReader(FoodJournalJobsTest.class.getResourceAsStream("/assets/akashic_library/lang/en_us.json"),
				StandardCharsets.UTF_8)).getAsJsonObject();
		// The leading quote in the second check keeps the not_eaten key from matching "eaten".
		assertTrue(printed(out, "food_journal.not_eaten") && !printed(out, "\"food_journal.eaten"), out.toString());
		// The chosen button's English label must match the not_eaten label.
		assertEquals(english.get("food_journal.not_eaten"), english.get(chosen.split("\"")[1]), chosen);
	}

	/**
	 * A hungry player's first bite of a placed cake feeds him and is recorded once; a full one can't bite.
	 */
	@Test
	void aFirstCakeBiteIsRecorded() {
		TestHost.run("/setblock 0 64 1 minecraft:cake");
		// At full hunger the cake is not bitten, so nothing is recorded.
		assertFalse(TestHost.run("use 0 64 1").contains(STATE), "a full player takes no bite");
		// The hunger that a long walk or fight brings.
		dev().getFoodData().setFoodLevel(10);
		List<String> out = TestHost.run("use 0 64 1");
		assertTrue(out.containsAll(List.of("[chat] [action bar] food_journal.first_food", STATE)), out.toString());
		// One cake slice adds 2 hunger: 10 + 2 = 12.
		assertEquals(12, dev().getFoodData().getFoodLevel());
		assertFalse(TestHost.run("use 0 64 1").contains(STATE));
		// Hunger and the block are restored so later tests start full and find no cake.
		dev().getFoodData().setFoodLevel(20);
		TestHost.run("/setblock 0 64 1 minecraft:air");
	}
}
