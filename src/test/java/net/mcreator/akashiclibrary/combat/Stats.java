package net.mcreator.akashiclibrary.combat;

import java.lang.reflect.Field;
import java.util.Map;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.advancement.AdvancementRewards;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.nbt.CompoundTag;

/**
 * Gives the test player stats for the class checks. LUK has no stored points, only rewards, so it
 * is paid as one advancement reward in the ledger the game keeps.
 */
public final class Stats {
	public static void set(int str, int dex, int intelligence, int luck) {
		var player = TestHost.HOST.player;
		LibraryStatsHelper.setStatValue(player, "str", str);
		LibraryStatsHelper.setStatValue(player, "dex", dex);
		LibraryStatsHelper.setStatValue(player, "int", intelligence);
		luck(luck);
	}

	public static void luck(int luck) {
		var player = TestHost.HOST.player;
		if (luck == 0) {
			player.getPersistentData().remove(AdvancementRewards.KEY);
		} else {
			CompoundTag reward = new CompoundTag();
			reward.putDouble("luk", luck);
			CompoundTag ledger = new CompoundTag();
			ledger.put("akashic_library:test_reward", reward);
			player.getPersistentData().put(AdvancementRewards.KEY, ledger);
		}
		try {
			// The game rebuilds cached totals on login; the test drops them the same way.
			Field totals = AdvancementRewards.class.getDeclaredField("TOTALS");
			totals.setAccessible(true);
			((Map<?, ?>) totals.get(null)).remove(player);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void clear() {
		set(0, 0, 0, 0);
	}

	private Stats() {
	}
}
