// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition: called members only.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;

public record LootItemRandomChanceCondition(float probability) implements LootItemCondition {
    public static LootItemCondition.Builder randomChance(float probability) {
        return () -> new LootItemRandomChanceCondition(probability);
    }
    public static LootItemCondition.Builder m_81927_(float probability) { return randomChance(probability); }

    @Override
    public boolean test(LootContext context) { return context.getRandom().nextFloat() < probability; }
}
