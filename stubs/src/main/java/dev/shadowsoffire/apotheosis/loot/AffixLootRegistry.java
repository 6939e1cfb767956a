// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.loot.AffixLootRegistry: empty until entries are registered.
package dev.shadowsoffire.apotheosis.loot;

import dev.shadowsoffire.apotheosis.tiers.GenContext;
import dev.shadowsoffire.placebo.reload.DynamicRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class AffixLootRegistry extends DynamicRegistry<AffixLootEntry> {
    public static final AffixLootRegistry INSTANCE = new AffixLootRegistry();

    private AffixLootRegistry() {
        super("affix_loot_entries");
    }

    /** A weighted pick among entries every filter accepts; null when none does. */
    @SafeVarargs
    public final AffixLootEntry getRandomItem(GenContext context, Predicate<AffixLootEntry>... filters) {
        List<AffixLootEntry> candidates = new ArrayList<>();
        int total = 0;
        outer:
        for (AffixLootEntry entry : getValues()) {
            for (Predicate<AffixLootEntry> filter : filters)
                if (!filter.test(entry))
                    continue outer;
            candidates.add(entry);
            total += Math.max(0, entry.weight());
        }
        if (candidates.isEmpty())
            return null;
        if (total <= 0)
            return candidates.get(context.rand().nextInt(candidates.size()));
        int roll = context.rand().nextInt(total);
        for (AffixLootEntry entry : candidates) {
            roll -= Math.max(0, entry.weight());
            if (roll < 0)
                return entry;
        }
        return candidates.get(candidates.size() - 1);
    }
}
