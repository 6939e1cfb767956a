// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.predicates.LootItemCondition: called members only.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    interface Builder {
        LootItemCondition build();
    }
}
