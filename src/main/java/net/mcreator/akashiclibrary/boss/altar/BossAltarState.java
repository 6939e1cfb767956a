/*
 * Keeps one record for each altar-summoned boss, per server level, saved with the world and keyed
 * by the boss's UUID. start records a live fight at the altar position. finish turns that record
 * into a cooldown that ends COOLDOWN ticks later. Before a new summon, blocked checks whether a
 * record of the same kind lies within LOCK_RADIUS on the horizontal plane. Records stay in
 * insertion order, so save writes them in a stable order and load rebuilds the map from that list.
 */
package net.mcreator.akashiclibrary.boss.altar;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class BossAltarState extends SavedData {
	/**
	 * This is in game ticks, so at the usual 20 ticks per second it lasts five minutes.
	 */
	public static final long COOLDOWN = 6000;
	public static final double LOCK_RADIUS = 128;

	public record Encounter(UUID boss, BlockPos origin, String kind, boolean active, long until) {
	}

	private final Map<UUID, Encounter> encounters = new LinkedHashMap<>();

	public static BossAltarState get(ServerLevel level) {
		return level.getDataStorage().computeIfAbsent(BossAltarState::load, BossAltarState::new, "akashic_biome_altars");
	}

	public static BossAltarState load(CompoundTag tag) {
		BossAltarState state = new BossAltarState();
		// Type 10 is the compound tag id, so entries of other types are not read, and entries
		// without a Boss UUID are skipped.
		ListTag list = tag.getList("Encounters", 10);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag entry = list.getCompound(i);
			if (entry.contains("Boss")) {
				UUID boss = entry.getUUID("Boss");
				state.encounters.put(boss, new Encounter(boss, BlockPos.of(entry.getLong("Origin")),
						entry.getString("Kind"), entry.getBoolean("Active"), entry.getLong("Until")));
			}
		}
		return state;
	}

	// Drops expired cooldowns, then reports an active fight or cooldown of the same kind nearby
	public BossAltarSummoning.Result blocked(BlockPos pos, BossAltarKind kind, long now) {
		// Only finished records expire here, because an active record has until set to 0 and stays
		// until finish runs.
		if (encounters.values().removeIf(e -> !e.active && e.until <= now))
			setDirty();
		boolean cooling = false;
		for (Encounter entry : encounters.values()) {
			// The comparison uses squared values, so 128 becomes 16384. An origin 100 blocks off
			// on both X and Z gives 20000 and is ignored, whatever the Y difference.
			if (!entry.kind.equals(kind.id) || horizontalDistance(pos, entry.origin) > LOCK_RADIUS * LOCK_RADIUS)
				continue;
			if (entry.active)
				return BossAltarSummoning.Result.ACTIVE;
			cooling = true;
		}
		return cooling ? BossAltarSummoning.Result.COOLDOWN : null;
	}

	// Squared distance on the X/Z plane
	private static double horizontalDistance(BlockPos first, BlockPos second) {
		double x = (double) first.getX() - second.getX();
		double z = (double) first.getZ() - second.getZ();
		return x * x + z * z;
	}

	public void start(UUID boss, BlockPos origin, BossAltarKind kind) {
		encounters.put(boss, new Encounter(boss, origin.immutable(), kind.id, true, 0));
		setDirty();
	}

	public void finish(UUID boss, long now) {
		Encounter entry = encounters.get(boss);
		if (entry != null && entry.active) {
			// Only an active record changes, so a second finish for the same boss does not push
			// the cooldown further out.
			encounters.put(boss, new Encounter(boss, entry.origin, entry.kind, false, now + COOLDOWN));
			setDirty();
		}
	}

	@Override
	public CompoundTag save(CompoundTag tag) {
		ListTag list = new ListTag();
		for (Encounter entry : encounters.values()) {
			CompoundTag item = new CompoundTag();
			item.putUUID("Boss", entry.boss);
			item.putLong("Origin", entry.origin.asLong());
			item.putString("Kind", entry.kind);
			item.putBoolean("Active", entry.active);
			item.putLong("Until", entry.until);
			list.add(item);
		}
		tag.put("Encounters", list);
		return tag;
	}
}
