/*
 * Per-level saved data holding one `Run` per generator, keyed by the packed `BlockPos` long and
 * stored as a single JSON string inside the NBT tag via Gson reflection.
 */
package net.mcreator.akashiclibrary.trial;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;

public final class LibraryTrialState extends SavedData {
	/**
	 * Gson serializes `Run`'s public fields by reflection, so field names are the saved format.
	 */
	private static final Gson GSON = new Gson();

	/**
	 * Mutable state of one generator, changed in place by the runtime; `state` takes the values
	 * "idle", "running", "cooldown" or "complete".
	 */
	public static final class Run {
		public String id = "";
		public String state = "idle";
		public String session = "";
		/**
		 * Game time at which the cooldown ends; `deadline` and `nextSpawn` are also absolute game
		 * times in ticks.
		 */
		public long until;
		public long deadline;
		public long nextSpawn;
		/**
		 * Index into `queue` of the next mob to spawn.
		 */
		public int cursor;
		public int wave;
		public int failures;
		public JsonObject config = new JsonObject();
		public List<LibraryTrialDefinition.Spawn> queue = new ArrayList<>();
		public Set<UUID> alive = new HashSet<>();
		public Set<UUID> players = new HashSet<>();
	}

	/**
	 * `LinkedHashMap` keeps insertion order, so save and load preserve run order.
	 */
	public final Map<Long, Run> runs = new LinkedHashMap<>();

	/**
	 * Returns the level's single instance, created empty or loaded under the given storage name.
	 */
	public static LibraryTrialState get(ServerLevel level) {
		return level.getDataStorage().computeIfAbsent(new SavedData.Factory<>(LibraryTrialState::new,
				LibraryTrialState::load, DataFixTypes.LEVEL), "akashic_trial_generators");
	}

	private static LibraryTrialState load(CompoundTag tag, HolderLookup.Provider lookup) {
		LibraryTrialState state = new LibraryTrialState();
		try {
			// Any parse error stops loading but keeps the runs already read and logs the failure.
			JsonObject json = JsonParser.parseString(tag.getString("runs")).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : json.entrySet()) {
				// Loading is capped at 4096 runs.
				if (state.runs.size() >= 4096)
					break;
				state.runs.put(Long.parseLong(e.getKey()), GSON.fromJson(e.getValue(), Run.class));
			}
		} catch (Exception e) {
			LogUtils.getLogger().error("Cannot load trial state", e);
		}
		return state;
	}

	@Override
	public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
		JsonObject json = new JsonObject();
		// Keys are decimal strings of the packed position, parsed back with `Long.parseLong` on
		// load.
		runs.forEach((pos, run) -> json.add(pos.toString(), GSON.toJsonTree(run)));
		tag.putString("runs", json.toString());
		return tag;
	}
}
