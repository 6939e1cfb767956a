// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.unlock.SpellUnlockData: called members only.
package com.specs.irons_spellbooks.unlock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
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

    /** Returns whether the flag changed. A spell unlocked without a tier gets its first tier free. */
    public boolean setSpellUnlocked(ResourceLocation spellId, boolean unlocked) {
        if (unlocked && getUnlockedTier(spellId) < 1) setUnlockedTier(spellId, 1);
        return unlocked ? unlockedSpells.add(spellId) : unlockedSpells.remove(spellId);
    }

    /** Unlocks every enabled spell, each with at least its first tier. */
    public void setAllSpellsUnlocked() {
        for (AbstractSpell spell : SpellRegistry.getEnabledSpells()) {
            ResourceLocation id = spell.getSpellResource();
            unlockedSpells.add(id);
            if (getUnlockedTier(id) < 1) setUnlockedTier(id, 1);
        }
    }

    /** Gives each discovered spell without a tier its first tier. */
    public void ensureDiscoveredSpellsHaveTier() {
        for (ResourceLocation id : unlockedSpells) {
            if (getUnlockedTier(id) < 1) setUnlockedTier(id, 1);
        }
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
