// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.unlock.SpellUnlockData: called members only.
package com.specs.irons_spellbooks.unlock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class SpellUnlockData {
    private final Map<ResourceLocation, Integer> tiers = new HashMap<>();
    private final Set<ResourceLocation> unlockedSpells = new HashSet<>();
    private final Set<ResourceLocation> unlockedSchools = new HashSet<>();

    public int getUnlockedTier(ResourceLocation spellId) {
        return tiers.getOrDefault(spellId, 0);
    }

    public void setUnlockedTier(ResourceLocation spellId, int tier) {
        if (tier <= 0) tiers.remove(spellId);
        else tiers.put(spellId, tier);
    }

    public boolean isSpellUnlocked(ResourceLocation spellId) {
        return unlockedSpells.contains(spellId);
    }

    /** Returns whether the flag changed. */
    public boolean setSpellUnlocked(ResourceLocation spellId, boolean unlocked) {
        return unlocked ? unlockedSpells.add(spellId) : unlockedSpells.remove(spellId);
    }

    public boolean isSchoolUnlocked(ResourceLocation schoolId) {
        return unlockedSchools.contains(schoolId);
    }

    /** Returns whether the flag changed. */
    public boolean setSchoolUnlocked(ResourceLocation schoolId, boolean unlocked) {
        return unlocked ? unlockedSchools.add(schoolId) : unlockedSchools.remove(schoolId);
    }

    public Map<ResourceLocation, Integer> getTiers() {
        return tiers;
    }

    public Set<ResourceLocation> getUnlockedSpells() {
        return unlockedSpells;
    }

    public Set<ResourceLocation> getUnlockedSchools() {
        return unlockedSchools;
    }
}
