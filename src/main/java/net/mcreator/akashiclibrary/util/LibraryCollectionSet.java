/*
 * Immutable collection set: id, display name, item ids that must all be registered, and stat
 * bonuses, copied on construction.
 */
package net.mcreator.akashiclibrary.util;

import java.util.List;
import java.util.Map;

public record LibraryCollectionSet(
        String id,
        String displayName,
        List<String> requiredItemIds,
        Map<String, Double> statBonuses
) {
    public LibraryCollectionSet {
        requiredItemIds = List.copyOf(requiredItemIds);
        statBonuses = Map.copyOf(statBonuses);
    }
}
