// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.loot.LootController: marks the stack with its rarity and affixes it can hold.
package dev.shadowsoffire.apotheosis.loot;

import dev.shadowsoffire.apotheosis.affix.Affix;
import dev.shadowsoffire.apotheosis.affix.AffixHelper;
import dev.shadowsoffire.apotheosis.affix.AffixInstance;
import dev.shadowsoffire.apotheosis.affix.AffixRegistry;
import dev.shadowsoffire.apotheosis.affix.AffixType;
import dev.shadowsoffire.apotheosis.tiers.GenContext;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;

public final class LootController {
    public static ItemStack createLootItem(ItemStack stack, LootRarity rarity, GenContext context) {
        return createLootItem(stack, LootCategory.forItem(stack), rarity, context);
    }

    /** Items outside every category come back untouched. */
    public static ItemStack createLootItem(ItemStack stack, LootCategory category, LootRarity rarity, GenContext context) {
        if (category == null || category.isNone() || rarity == null)
            return stack;
        AffixHelper.setRarity(stack, rarity);
        Map<DynamicHolder<Affix>, AffixInstance> affixes = new LinkedHashMap<>();
        for (AffixType type : AffixType.values())
            getAvailableAffixes(stack, rarity, type).findFirst()
                    .ifPresent(holder -> affixes.put(holder, new AffixInstance(holder, stack, rarity, context.rand().nextFloat())));
        AffixHelper.setAffixes(stack, affixes);
        return stack;
    }

    /**
     * Ignores the stack and rarity here and offers every registered affix of the type, unlike
     * Apotheosis, which offers only affixes that can apply to that stack and rarity.
     */
    public static Stream<DynamicHolder<Affix>> getAvailableAffixes(ItemStack stack, LootRarity rarity, AffixType type) {
        return AffixRegistry.INSTANCE.getKeys().stream().map(AffixRegistry.INSTANCE::holder)
                .filter(holder -> holder.get().definition().type() == type);
    }

    private LootController() {
    }
}
