// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.affix.AffixHelper: affixes and rarity kept per stack.
package dev.shadowsoffire.apotheosis.affix;

import dev.shadowsoffire.apotheosis.loot.LootRarity;
import dev.shadowsoffire.apotheosis.loot.RarityRegistry;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;

public final class AffixHelper {
    /**
     * Affixes and rarity live per stack object here, so a copy of the stack has none, unlike
     * Apotheosis, which keeps them in the stack's data components.
     */
    private static final Map<ItemStack, Map<DynamicHolder<Affix>, AffixInstance>> AFFIXES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<ItemStack, LootRarity> RARITIES = Collections.synchronizedMap(new WeakHashMap<>());

    public static Map<DynamicHolder<Affix>, AffixInstance> getAffixes(ItemStack stack) {
        Map<DynamicHolder<Affix>, AffixInstance> affixes = AFFIXES.get(stack);
        return affixes == null ? Map.of() : Collections.unmodifiableMap(affixes);
    }

    public static void setAffixes(ItemStack stack, Map<DynamicHolder<Affix>, AffixInstance> affixes) {
        AFFIXES.put(stack, new LinkedHashMap<>(affixes));
    }

    public static Stream<AffixInstance> streamAffixes(ItemStack stack) {
        return getAffixes(stack).values().stream();
    }

    /** Unbound when the stack has no rarity. */
    public static DynamicHolder<LootRarity> getRarity(ItemStack stack) {
        LootRarity rarity = RARITIES.get(stack);
        return RarityRegistry.INSTANCE.holder(rarity == null ? null : RarityRegistry.INSTANCE.getKey(rarity));
    }

    public static void setRarity(ItemStack stack, LootRarity rarity) {
        RARITIES.put(stack, rarity);
    }

    private AffixHelper() {
    }
}
