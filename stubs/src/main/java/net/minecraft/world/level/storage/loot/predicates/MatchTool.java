// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.predicates.MatchTool: the tool's enchantment part of its item predicate.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * Tests only one enchantment's minimum level on the tool, unlike Minecraft, whose MatchTool tests
 * a whole item predicate.
 */
public record MatchTool(ResourceLocation enchantment, int minLevel) implements LootItemCondition {
    public static LootItemCondition.Builder toolEnchanted(ResourceLocation enchantment, int minLevel) {
        return () -> new MatchTool(enchantment, minLevel);
    }

    @Override
    public boolean test(LootContext context) {
        ItemStack tool = context.getParamOrNull(LootContextParams.TOOL);
        return tool != null && EnchantmentHelper.getEnchantments(tool).getOrDefault(BuiltInRegistries.f_256876_.m_7745_(enchantment), 0) >= minLevel;
    }
}
