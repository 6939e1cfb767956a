// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.unlock.UnlockPayloads: called members only.
package com.specs.irons_spellbooks.unlock;

import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public final class UnlockPayloads {
    public record UnlockNextTierPayload(ResourceLocation spellId) {
    }

    public record SyncUnlocksPayload(Map<ResourceLocation, Integer> tiers, Map<ResourceLocation, Integer> xpInvested,
            Set<ResourceLocation> lockedSchools, Set<ResourceLocation> discoveredSpells, List<Integer> inkCounts) {
    }

    private UnlockPayloads() {
    }
}
