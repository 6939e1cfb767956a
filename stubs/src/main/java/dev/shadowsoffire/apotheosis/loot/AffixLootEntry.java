// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.loot.AffixLootEntry: called members only.
package dev.shadowsoffire.apotheosis.loot;

import net.minecraft.world.item.ItemStack;

public record AffixLootEntry(int weight, ItemStack stack, LootCategory type) {
    /** The entry's category, or the one its stack falls into when none was given. */
    public LootCategory getType() {
        return type == null ? LootCategory.forItem(stack) : type;
    }
}
