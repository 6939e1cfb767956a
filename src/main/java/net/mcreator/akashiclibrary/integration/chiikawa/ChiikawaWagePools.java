/*
 * When a loot table loads whose name gets a nonzero coin chance from ChiikawaTaskRewards, gives
 * its main pool a uniform number of rolls, copying the range from the pool's own currency count.
 * The pool is read through its JSON form and left alone unless it has exactly this shape: one
 * constant roll, one expanded chiikawa:currency tag entry, and a single non-additive set_count
 * with a whole-number uniform range.
 */
package net.mcreator.akashiclibrary.integration.chiikawa;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.world.level.storage.loot.Deserializers;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class ChiikawaWagePools {
	private ChiikawaWagePools() {
	}

	@SubscribeEvent
	public static void load(LootTableLoadEvent event) {
		if (ChiikawaTaskRewards.coinChancePercent(event.getName()) == 0)
			return;

		LootPool pool = event.getTable().getPool("main");
		if (pool == null)
			return;

		JsonObject json = Deserializers.m_78800_().create()
				.toJsonTree(pool, LootPool.class)
				.getAsJsonObject();
		if (!json.get("rolls").isJsonPrimitive() || json.get("rolls").getAsFloat() != 1F)
			return;

		JsonArray entries = json.getAsJsonArray("entries");
		if (entries.size() != 1)
			return;

		JsonObject entry = entries.get(0).getAsJsonObject();
		if (!"minecraft:tag".equals(entry.get("type").getAsString())
				|| !entry.has("expand")
				|| !entry.get("expand").getAsBoolean()
				|| !"chiikawa:currency".equals(entry.get("name").getAsString())
				|| !entry.has("functions"))
			return;

		JsonArray functions = entry.getAsJsonArray("functions");
		if (functions.size() != 1)
			return;

		JsonObject function = functions.get(0).getAsJsonObject();
		if (!"minecraft:set_count".equals(function.get("function").getAsString())
				|| (function.has("add") && function.get("add").getAsBoolean())
				|| !function.get("count").isJsonObject())
			return;

		JsonObject count = function.getAsJsonObject("count");
		if (!"minecraft:uniform".equals(count.get("type").getAsString())
				|| !count.get("min").isJsonPrimitive()
				|| !count.get("max").isJsonPrimitive())
			return;

		float min = count.get("min").getAsFloat();
		float max = count.get("max").getAsFloat();
		// Both bounds must be whole numbers with 1 <= min <= max <= 64; for example uniform 2 to 5
		// passes, while 0 to 3 or 1.5 to 4 returns.
		if (min < 1F || max > 64F || min > max || min != (int) min || max != (int) max)
			return;

		// Only rolls change; the entry and its set_count stay as they were.
		pool.setRolls(UniformGenerator.m_165780_(min, max));
	}
}
