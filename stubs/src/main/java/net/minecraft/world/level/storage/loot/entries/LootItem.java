// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.entries.LootItem: called members only.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootItem extends LootPoolEntryContainer {
    private final Item item;

    LootItem(Item item, int weight, List<LootItemCondition> conditions) {
        super(weight, conditions);
        this.item = item;
    }

    public Item getItem() { return item; }

    @Override
    public void createItemStack(Consumer<ItemStack> output, LootContext context) { output.accept(new ItemStack(item)); }

    @Override
    public JsonObject toJson() {
        // Conditions are left out of this form, though Minecraft writes them with the entry.
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:item");
        json.addProperty("name", String.valueOf(net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(item)));
        if (weight != 1) json.addProperty("weight", weight);
        return json;
    }

    public static Builder lootTableItem(ItemLike item) { return new Builder(item.asItem()); }
    public static Builder m_79579_(ItemLike item) { return lootTableItem(item); }

    public static class Builder implements LootPoolEntryContainer.Builder {
        private final Item item;
        private int weight = 1;
        private final List<LootItemCondition> conditions = new ArrayList<>();

        Builder(Item item) {
            this.item = item;
        }

        public Builder setWeight(int weight) {
            this.weight = weight;
            return this;
        }

        public Builder when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        @Override
        public LootPoolEntryContainer build() { return new LootItem(item, weight, conditions); }
    }
}
