// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.affix.AffixInstance: called members only.
package dev.shadowsoffire.apotheosis.affix;

import dev.shadowsoffire.apotheosis.loot.LootRarity;
import dev.shadowsoffire.apothic_attributes.modifiers.StackAttributeModifiersEvent;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

import net.minecraft.world.item.ItemStack;

public record AffixInstance(DynamicHolder<Affix> affix, ItemStack stack, LootRarity rarity, float level) {
    public boolean isValid() {
        return affix.isBound() && rarity != null;
    }

    public void addModifiers(StackAttributeModifiersEvent event) {
        if (isValid())
            affix.get().addModifiers(this, event);
    }
}
