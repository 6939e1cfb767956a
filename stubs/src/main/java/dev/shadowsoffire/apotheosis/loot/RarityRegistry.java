// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.loot.RarityRegistry: empty until rarities are registered.
package dev.shadowsoffire.apotheosis.loot;

import dev.shadowsoffire.placebo.reload.DynamicRegistry;

public class RarityRegistry extends DynamicRegistry<LootRarity> {
    public static final RarityRegistry INSTANCE = new RarityRegistry();

    private RarityRegistry() {
        super("rarities");
    }
}
