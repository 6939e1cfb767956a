package net.mcreator.akashiclibrary.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

/**
 * The rules under the stat, build and collection-lock jobs.
 */
class LibraryProgressRulesTest {
	@Test
	void buildIsIdentifiedFromSeventyPercentOrTwoThirtyFivePercentShares() {
		assertEquals(0, LibraryBuildProtection.identify(60, 39, 0));
		assertEquals(1, LibraryBuildProtection.identify(70, 30, 0));
		assertEquals(5, LibraryBuildProtection.identify(10, 80, 10));
		assertEquals(4, LibraryBuildProtection.identify(0, 30, 70));
		assertEquals(2, LibraryBuildProtection.identify(35, 35, 30));
		assertEquals(3, LibraryBuildProtection.identify(40, 20, 40));
		assertEquals(6, LibraryBuildProtection.identify(20, 40, 40));
		assertEquals(0, LibraryBuildProtection.identify(34, 33, 33));
		assertFalse(LibraryBuildProtection.permits(1, 100, 0, 0, "str", 0));
		assertTrue(LibraryBuildProtection.permits(0, 100, 0, 0, "dex", 1000));
	}

	@Test
	void availablePointsAreRegisteredPlusBonusLessInvested() {
		ServerPlayer dev = TestHost.HOST.player;
		CompoundTag saved = dev.getPersistentData().copy();
		try {
			LibraryStatsHelper.setBonusPoints(dev, 4);
			LibraryStatsHelper.setStatValue(dev, "dex", 3);
			assertEquals(1 + LibraryCollectionHelper.getRegisteredItemCount(dev), LibraryStatsHelper.getAvailablePoints(dev));
			assertFalse(LibraryStatsHelper.addPoints(dev, "no_such_stat", 1));
			assertFalse(LibraryStatsHelper.addPoints(dev, "dex", -1));
			LibraryStatsHelper.setStatValue(dev, "luk", 9);
			assertEquals(0, LibraryStatsHelper.getStatValue(dev, "luk"));
		} finally {
			for (String key : java.util.List.copyOf(dev.getPersistentData().getAllKeys()))
				dev.getPersistentData().remove(key);
			for (String key : saved.getAllKeys())
				dev.getPersistentData().put(key, saved.get(key).copy());
		}
	}

	@Test
	void progressCopyTakesOnlyWhitelistedKeys() {
		CompoundTag original = new CompoundTag();
		original.putInt("akashic_library_dynamic_stat_str", 4);
		original.putInt("akashic_library_build_lock", 2);
		original.putInt("akashic_library_shop_balances", 9);
		CompoundTag replacement = new CompoundTag();
		replacement.putInt("akashic_library_build_lock", 0);
		replacement.putInt("kept", 1);
		LibraryProgressPersistence.copyProgress(original, replacement);
		assertEquals(4, replacement.getInt("akashic_library_dynamic_stat_str"));
		assertEquals(2, replacement.getInt("akashic_library_build_lock"));
		assertFalse(replacement.contains("akashic_library_shop_balances"));
		assertEquals(1, replacement.getInt("kept"));
	}

	@Test
	void unlockingDropsTheKeyAndAnEmptyTag() {
		assertNull(LibraryCollectionLock.updateTag(LibraryCollectionLock.updateTag(null, true), false));
		CompoundTag other = new CompoundTag();
		other.putInt("Damage", 3);
		CompoundTag kept = LibraryCollectionLock.updateTag(other, false);
		assertEquals(3, kept.getInt("Damage"));
		assertTrue(LibraryCollectionLock.updateTag(other, true).getBoolean(LibraryCollectionLock.KEY));
	}
}
