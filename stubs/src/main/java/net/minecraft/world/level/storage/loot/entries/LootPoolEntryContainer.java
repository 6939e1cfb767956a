// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer: called members only.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolEntryContainer {
    protected final int weight;
    private final List<LootItemCondition> conditions;

    protected LootPoolEntryContainer(int weight, List<LootItemCondition> conditions) {
        this.weight = weight;
        this.conditions = List.copyOf(conditions);
    }

    public int getWeight() { return weight; }

    // An entry whose conditions fail is passed over.
    public boolean canRun(LootContext context) {
        for (LootItemCondition condition : conditions) if (!condition.test(context)) return false;
        return true;
    }

    public abstract void createItemStack(Consumer<ItemStack> output, LootContext context);

    // The data-file form of this entry.
    public abstract JsonObject toJson();

    public interface Builder {
        LootPoolEntryContainer build();
    }
}
