/*
 * Stores a player's attribute-point stats in the entity's persistent NBT data: spent and bonus
 * point counters plus one integer per stat id under a sanitized key. Stat reads and writes first
 * run a one-time migration that copies the legacy STR/DEX/INT/LUK player variables into those
 * keys. Available points are registered collection items plus bonus points minus the stored values
 * of configured stats, and addPoints checks that budget, overflow, the stat config and build
 * protection before writing. Luck cannot be invested: its stored value reads as 0 and writes are
 * ignored, and its effective value comes from advancement rewards and unlocked sets.
 */
package net.mcreator.akashiclibrary.util;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.mcreator.akashiclibrary.advancement.AdvancementRewards;
import net.mcreator.akashiclibrary.network.AkashicLibraryModVariables;
import net.mcreator.akashiclibrary.set.LibrarySetConfigManager;
import net.mcreator.akashiclibrary.set.LibrarySetDefinition;
import net.mcreator.akashiclibrary.stat.LibraryStatConfigManager;
import net.mcreator.akashiclibrary.stat.LibraryStatDefinition;
import net.minecraft.world.entity.player.Player;

public final class LibraryStatsHelper {

    private static final String BONUS_AP_KEY = "akashic_library_bonus_ap";
    private static final String SPENT_AP_KEY = "akashic_library_spent_ap";
    private static final String DYNAMIC_STAT_PREFIX = "akashic_library_dynamic_stat_";
    private static final String MIGRATED_KEY = "akashic_library_dynamic_stats_migrated";

    private LibraryStatsHelper() {
    }

    // ===== Spent Points =====
    public static int getSpentPoints(Player player) {
        // A missing key reads as 0.
        return player.getPersistentData().getInt(SPENT_AP_KEY);
    }

    public static void setSpentPoints(Player player, int amount) {
        // Negative amounts are stored as 0, so subtracting more than was spent bottoms out at 0.
        player.getPersistentData().putInt(SPENT_AP_KEY, Math.max(0, amount));

    }

    public static void addSpentPoints(Player player, int amount) {
        setSpentPoints(player, getSpentPoints(player) + amount);
    }

    // ===== Bonus Points =====
    public static int getBonusPoints(Player player) {
        return player.getPersistentData().getInt(BONUS_AP_KEY);
    }

    public static void setBonusPoints(Player player, int amount) {
        // Clamped at 0 like spent points.
        player.getPersistentData().putInt(BONUS_AP_KEY, Math.max(0, amount));
    }

    public static void addBonusPoints(Player player, int amount) {
        setBonusPoints(player, getBonusPoints(player) + amount);
    }

    // ===== Stat values =====
    public static int getStrength(Player player) {
        return getStatValue(player, "str");
    }

    public static int getDexterity(Player player) {
        return getStatValue(player, "dex");
}

    public static int getIntelligence(Player player) {
        return getStatValue(player, "int");
    }

    /**
     * Luck has no stored points, so this is its effective value: the advancement and set bonuses.
     */
    public static int getLuck(Player player) {
        return getEffectiveStatValue(player, "luk");
    }

    private static String getDynamicKey(String statId) {
        // Characters other than letters, digits, underscore, dot and dash become underscores, e.g.
        // "my stat!" gives the prefix plus "my_stat_".
        return DYNAMIC_STAT_PREFIX + statId.replaceAll("[^a-zA-Z0-9_.-]", "_");
    }

    public static void migrateLegacyStats(Player player) {
        // The migrated flag makes the copy happen once per player; after that only the dynamic
        // keys are read.
        if (player == null || player.getPersistentData().getBoolean(MIGRATED_KEY))
            return;
        AkashicLibraryModVariables.PlayerVariables variables = player.getData(AkashicLibraryModVariables.PLAYER_VARIABLES);
        // Legacy values are cast to int, dropping any fraction.
        player.getPersistentData().putInt(getDynamicKey("str"), (int) variables.Library_STR);
        player.getPersistentData().putInt(getDynamicKey("dex"), (int) variables.Library_DEX);
        player.getPersistentData().putInt(getDynamicKey("int"), (int) variables.Library_INT);
        player.getPersistentData().putInt(getDynamicKey("luk"), (int) variables.Library_LUK);
        player.getPersistentData().putBoolean(MIGRATED_KEY, true);
    }

    public static int getStatValue(Player player, String statId) {
        if (player == null || statId == null)
            return 0;
        migrateLegacyStats(player);
        // Luck reads as 0 here even though migration wrote a luk key.
        if ("luk".equals(statId))
            return 0;
        return Math.max(0, player.getPersistentData().getInt(getDynamicKey(statId)));
    }

    public static int getEffectiveStatValue(Player player, String statId) {
        // Summed as a long so the stored value plus advancement rewards cannot wrap before the
        // final clamp.
        long total = (long) getStatValue(player, statId) + AdvancementRewards.stat(player, statId);
        if (player != null && "luk".equals(statId)) {
            double bonus = 0;
            for (LibrarySetDefinition set : LibrarySetConfigManager.getAllSets()) {
                if (!LibrarySetBonusHelper.isSetUnlocked(player, set.getInternalId()))
                    continue;
                for (LibrarySetDefinition.SetEffect effect : set.getEffects()) {
                    if (effect.getSourceType() == LibrarySetDefinition.EffectSourceType.CUSTOM
                            && effect.getEffectId().equals("akashic_library:bonus_luck")
                            && Double.isFinite(effect.getValue()))
                        bonus += effect.getValue();
                }
            }
            // The set bonus is clamped to 0..Integer.MAX_VALUE and truncated: effects of 2.5 and 3
            // give 5.
            total += (long) Math.min(Integer.MAX_VALUE, Math.max(0, bonus));
        }
        return (int) Math.min(Integer.MAX_VALUE, total);
    }

    public static void setStatValue(Player player, String statId, int value) {
        if (player == null || statId == null)
            return;
        if ("luk".equals(statId))
            return;
        migrateLegacyStats(player);
        // Negative values are stored as 0.
        player.getPersistentData().putInt(getDynamicKey(statId), Math.max(0, value));
    }

    public static Map<String, Integer> getAllStatValues(Player player) {
        // LinkedHashMap keeps the config's order for callers.
        Map<String, Integer> values = new LinkedHashMap<>();
        for (LibraryStatDefinition definition : LibraryStatConfigManager.getAll()) {
            values.put(definition.getInternalId(), getStatValue(player, definition.getInternalId()));
        }
        return values;
    }

    public static int getAvailablePoints(Player player) {
        int investedPoints = 0;
        for (LibraryStatDefinition definition : LibraryStatConfigManager.getAll()) {
            investedPoints += getStatValue(player, definition.getInternalId());
        }
        // 30 registered items + 5 bonus − 32 invested gives 3; when more is invested than the
        // pool, the result is 0, not negative.
        return Math.max(0,
                LibraryCollectionHelper.getRegisteredItemCount(player) + getBonusPoints(player) - investedPoints);
    }

    public static boolean addPoint(Player player, Stat stat) {
        // The lowercased enum name is the stat id, e.g. STR becomes "str"; LUK becomes "luk",
        // which addPoints refuses.
        return stat != null && addPoint(player, stat.name().toLowerCase(Locale.ROOT));
    }

    public static boolean addPoint(Player player, String statId) {
        return addPoints(player, statId, 1);
    }

    public static boolean addPoints(Player player, String statId, int amount) {
        // The long cast keeps the overflow check itself from wrapping; build protection is
        // consulted only after these checks pass.
        if (player == null || "luk".equals(statId) || amount <= 0
                || amount > getAvailablePoints(player) || getStatValue(player, statId) + (long) amount > Integer.MAX_VALUE
                || LibraryStatConfigManager.get(statId) == null)
            return false;
        if (!LibraryBuildProtection.permits(player, statId, amount))
            return false;
        setStatValue(player, statId, getStatValue(player, statId) + amount);
        return true;
    }

    public enum Stat {
        STR, DEX, INT, LUK;

        public static Stat fromNetworkName(String name) {
            try {
                // Case-insensitive; unknown or null names give null instead of throwing.
                return Stat.valueOf(name.toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException | NullPointerException ignored) {
                return null;
            }
        }
    }
}
