/*
 * Holds a fixed catalogue of custom effect entries, each with a display name, a value type and
 * flags for which of the three effect operations it accepts. The list is built once when the class
 * loads and cannot be changed afterwards. getAllEffects returns that list directly, and findById
 * scans it in order. All six entries as built here accept only ADD_VALUE.
 */
package net.mcreator.akashiclibrary.set;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LibrarySetCustomEffectRegistry {

    /**
     * Ids use the "namespace:path" form, and findById compares against them exactly.
     */
    public static final String MELEE_DAMAGE_PERCENT = "akashic_library:melee_damage_percent";
    public static final String GUN_DAMAGE = "akashic_library:gun_damage";
    public static final String GUN_DAMAGE_PERCENT = "akashic_library:gun_damage_percent";
    public static final String CRITICAL_CHANCE = "akashic_library:critical_chance";
    public static final String CRITICAL_DAMAGE = "akashic_library:critical_damage";
    public static final String BONUS_LUCK = "akashic_library:bonus_luck";

    private LibrarySetCustomEffectRegistry() {
    }

    public enum ValueType {
        FLAT,
        PERCENT
    }

    /**
     * Immutable description of one custom effect; allowsOperation maps each of the three flags to
     * one EffectOperation constant.
     */
    public static final class CustomEffectEntry {
        private final String id;
        private final String displayName;
        private final ValueType valueType;
        private final boolean allowAddValue;
        private final boolean allowMultipliedBase;
        private final boolean allowMultipliedTotal;

        public CustomEffectEntry(
                String id,
                String displayName,
                ValueType valueType,
                boolean allowAddValue,
                boolean allowMultipliedBase,
                boolean allowMultipliedTotal
        ) {
            this.id = id;
            this.displayName = displayName;
            this.valueType = valueType;
            this.allowAddValue = allowAddValue;
            this.allowMultipliedBase = allowMultipliedBase;
            this.allowMultipliedTotal = allowMultipliedTotal;
        }

        public String getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }

        public ValueType getValueType() {
            return valueType;
        }

        public boolean isAllowAddValue() {
            return allowAddValue;
        }

        public boolean isAllowMultipliedBase() {
            return allowMultipliedBase;
        }

        public boolean isAllowMultipliedTotal() {
            return allowMultipliedTotal;
        }

        /**
         * A null operation gives false rather than throwing. The switch covers every
         * EffectOperation constant, so it needs no default, and a constant added to that enum
         * would stop this from compiling until it is handled.
         */
        public boolean allowsOperation(LibrarySetDefinition.EffectOperation operation) {
            if (operation == null) {
                return false;
            }

            return switch (operation) {
                case ADD_VALUE -> allowAddValue;
                case ADD_MULTIPLIED_BASE -> allowMultipliedBase;
                case ADD_MULTIPLIED_TOTAL -> allowMultipliedTotal;
            };
        }
    }

    /**
     * Built during class initialisation, before any static method here can run, so every lookup
     * sees the full list.
     */
    private static final List<CustomEffectEntry> EFFECTS = createEffects();

    private static List<CustomEffectEntry> createEffects() {
        List<CustomEffectEntry> effects = new ArrayList<>();

        // The order of these additions is the order getAllEffects returns and findById searches.
        effects.add(new CustomEffectEntry(
                BONUS_LUCK,
                "LUK 보너스",
                ValueType.FLAT,
                true,
                false,
                false
        ));

        effects.add(new CustomEffectEntry(
                MELEE_DAMAGE_PERCENT,
                "Melee Damage %",
                ValueType.PERCENT,
                true,
                false,
                false
        ));

        effects.add(new CustomEffectEntry(
                GUN_DAMAGE,
                "Gun Damage",
                ValueType.FLAT,
                true,
                false,
                false
        ));

        effects.add(new CustomEffectEntry(
                GUN_DAMAGE_PERCENT,
                "Gun Damage %",
                ValueType.PERCENT,
                true,
                false,
                false
        ));

        effects.add(new CustomEffectEntry(
                CRITICAL_CHANCE,
                "Critical Chance",
                ValueType.PERCENT,
                true,
                false,
                false
        ));

        effects.add(new CustomEffectEntry(
                CRITICAL_DAMAGE,
                "Critical Damage",
                ValueType.PERCENT,
                true,
                false,
                false
        ));

        // getAllEffects hands out this unmodifiable wrapper, so callers cannot add or remove
        // entries.
        return Collections.unmodifiableList(effects);
    }

    public static List<CustomEffectEntry> getAllEffects() {
        return EFFECTS;
    }

    public static CustomEffectEntry findById(String effectId) {
        // Null or blank ids return null without scanning; matching is case-sensitive, so
        // "AKASHIC_LIBRARY:gun_damage" finds nothing.
        if (effectId == null || effectId.isBlank()) {
            return null;
        }

        for (CustomEffectEntry effect : EFFECTS) {
            if (effect.getId().equals(effectId)) {
                return effect;
            }
        }

        return null;
    }

    public static boolean exists(String effectId) {
        return findById(effectId) != null;
    }

    public static int getEffectCount() {
        return EFFECTS.size();
    }
}
