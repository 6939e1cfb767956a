/*
 * Records set unlocks as boolean flags in player persistent data under "akashic_library_set_" plus
 * the set id, and unlocks sets once their required items are collected. checkHiddenSets checks the
 * built-in wood set, then each configured set, and this class only sets flags, never clears them.
 * Only the wood set adds max health and is counted by getUnlockedSetCount; configured sets are not
 * counted there.
 */
package net.mcreator.akashiclibrary.util;

import net.mcreator.akashiclibrary.set.LibrarySetConfigManager;
import net.mcreator.akashiclibrary.set.LibrarySetDefinition;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;

public final class LibrarySetBonusHelper {
    /**
     * This prefix is a progress key family, so unlock flags are carried across death.
     */
    private static final String SET_PREFIX = "akashic_library_set_";
    public static final String WOOD_SET = "wood_set";

    private LibrarySetBonusHelper() {
    }

    private static String getSetKey(String setId) {
        return SET_PREFIX + setId;
    }

    public static boolean isSetUnlocked(Player player, String setId) {
        if (player == null || setId == null) {
            return false;
        }
        // getBoolean returns false for a missing key, so a set never unlocked reads as locked.
        return player.getPersistentData().getBoolean(getSetKey(setId));
    }

    /**
     * Returns true only when the flag is newly set; null arguments or an existing unlock return
     * false.
     */
    public static boolean unlockSet(Player player, String setId) {
        if (player == null || setId == null) {
            return false;
        }
        if (isSetUnlocked(player, setId)) {
            return false;
        }
        player.getPersistentData().putBoolean(getSetKey(setId), true);
        return true;
    }

    public static void checkHiddenSets(Player player) {
        if (player == null) {
            return;
        }
        checkWoodSet(player);
        checkConfiguredSets(player);
    }

    private static void checkConfiguredSets(Player player) {
        for (LibrarySetDefinition definition : LibrarySetConfigManager.getAllSets()) {
            if (isSetUnlocked(player, definition.getInternalId())) {
                continue;
            }
            // A set with no requirements starts incomplete, so it never unlocks.
            boolean complete = !definition.getRequirementItemIds().isEmpty();
            for (String itemId : definition.getRequirementItemIds()) {
                // Gun requirements are matched by collection identity, not by registry item
                if (itemId.startsWith("tacz_gun|")) {
                    // Gun requirements must be registered by their collection identity; registry
                    // lookup alone cannot tell guns apart.
                    if (!LibraryCollectionHelper.isIdentityRegistered(player, itemId)) {
                        complete = false;
                        break;
                    }
                    continue;
                }
                // A malformed id, or one for an item not in the registry, leaves the set
                // incomplete; for example, an item from a mod that is not installed.
                ResourceLocation id = ResourceLocation.tryParse(itemId);
                if (id == null || !BuiltInRegistries.ITEM.containsKey(id)
                        || !LibraryCollectionHelper.isRegistered(player, BuiltInRegistries.ITEM.get(id))) {
                    complete = false;
                    break;
                }
            }
            if (complete) {
                unlockSet(player, definition.getInternalId());
            }
        }
    }

    private static void checkWoodSet(Player player) {
        if (isSetUnlocked(player, WOOD_SET)) {
            return;
        }

        // All five wooden tools must be registered, and the check stops at the first one missing.
        boolean conditionMet = LibraryCollectionHelper.isRegistered(player, Items.WOODEN_SWORD)
                && LibraryCollectionHelper.isRegistered(player, Items.WOODEN_HOE)
                && LibraryCollectionHelper.isRegistered(player, Items.WOODEN_SHOVEL)
                && LibraryCollectionHelper.isRegistered(player, Items.WOODEN_PICKAXE)
                && LibraryCollectionHelper.isRegistered(player, Items.WOODEN_AXE);

        if (conditionMet) {
            unlockSet(player, WOOD_SET);
        }
    }

    public static String getSetDisplayName(String setId) {
        if (WOOD_SET.equals(setId)) {
            return "Wood Set";
        }
        // Other sets are shown by their raw id.
        return setId;
    }

    public static double getMaxHealthBonus(Player player) {
        if (player == null) {
            return 0.0;
        }
        double bonus = 0.0;
        if (isSetUnlocked(player, WOOD_SET)) {
            // 2.0 health points is one extra heart.
            bonus += 2.0;
        }
        return bonus;
    }

    public static int getUnlockedSetCount(Player player) {
        if (player == null) {
            return 0;
        }
        int count = 0;
        // Only the wood set is counted, so a player with configured sets unlocked still gets at
        // most 1.
        if (isSetUnlocked(player, WOOD_SET)) count++;
        return count;
    }
}
