// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.unlock.ClientUnlockData: called members only.
package com.specs.irons_spellbooks.unlock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public final class ClientUnlockData {
    private static final Map<ResourceLocation, Integer> TIERS = new HashMap<>();
    private static final Map<ResourceLocation, Integer> XP = new HashMap<>();
    private static final Set<ResourceLocation> LOCKED_SCHOOLS = new HashSet<>();
    private static final Set<ResourceLocation> DISCOVERED = new HashSet<>();

    public static void apply(Map<ResourceLocation, Integer> tiers, Map<ResourceLocation, Integer> xpInvested,
            Set<ResourceLocation> lockedSchools, Set<ResourceLocation> discoveredSpells) {
        TIERS.clear();
        XP.clear();
        LOCKED_SCHOOLS.clear();
        DISCOVERED.clear();
        if (tiers != null) TIERS.putAll(tiers);
        if (xpInvested != null) XP.putAll(xpInvested);
        if (lockedSchools != null) LOCKED_SCHOOLS.addAll(lockedSchools);
        if (discoveredSpells != null) DISCOVERED.addAll(discoveredSpells);
    }

    public static int getTier(ResourceLocation spellId) {
        return TIERS.getOrDefault(spellId, 0);
    }

    public static boolean isDiscovered(ResourceLocation spellId) {
        return DISCOVERED.contains(spellId);
    }

    private ClientUnlockData() {
    }
}
