// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.loot.LootRarity: called members only.
package dev.shadowsoffire.apotheosis.loot;

public class LootRarity {
    private final int color;

    public LootRarity(int color) {
        this.color = color;
    }

    public int color() {
        return color;
    }

    @Override
    public String toString() {
        return "LootRarity[" + RarityRegistry.INSTANCE.getKey(this) + "]";
    }
}
