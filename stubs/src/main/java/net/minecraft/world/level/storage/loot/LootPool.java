// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootPool: called members only.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    private final String name;
    private final List<LootPoolEntryContainer> entries;
    private final List<LootItemCondition> conditions;
    private NumberProvider rolls;

    LootPool(String name, List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions, NumberProvider rolls) {
        this.name = name;
        this.entries = List.copyOf(entries);
        this.conditions = List.copyOf(conditions);
        this.rolls = rolls;
    }

    public static Builder lootPool() { return new Builder(); }
    public static Builder m_79043_() { return lootPool(); }

    public String getName() { return name; }

    public NumberProvider getRolls() { return rolls; }

    public void setRolls(NumberProvider rolls) { this.rolls = rolls; }

    public List<LootPoolEntryContainer> getEntries() { return entries; }

    // Rolls the pool: each roll picks one of the entries that may run, by weight.
    public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
        for (LootItemCondition condition : conditions) if (!condition.test(context)) return;
        // Only the base roll count is used; Minecraft also adds bonus rolls scaled by luck.
        int count = rolls.getInt(context);
        for (int i = 0; i < count; i++) {
            List<LootPoolEntryContainer> runnable = new ArrayList<>();
            int total = 0;
            for (LootPoolEntryContainer entry : entries) {
                if (!entry.canRun(context)) continue;
                runnable.add(entry);
                // Weight here ignores quality and luck, which Minecraft adds in.
                total += Math.max(0, entry.getWeight());
            }
            // Ends all remaining rolls, whereas Minecraft skips only the roll whose entries weigh
            // nothing.
            if (total <= 0) return;
            int pick = context.getRandom().nextInt(total);
            for (LootPoolEntryContainer entry : runnable) {
                pick -= Math.max(0, entry.getWeight());
                if (pick < 0) {
                    entry.createItemStack(output, context);
                    break;
                }
            }
        }
    }

    // The data-file form of this pool.
    public JsonObject toJson() {
        // Pool conditions are left out of this form, though Minecraft writes them.
        JsonObject json = new JsonObject();
        if (name != null) json.addProperty("name", name);
        json.add("rolls", rolls.toJson());
        JsonArray list = new JsonArray();
        for (LootPoolEntryContainer entry : entries) list.add(entry.toJson());
        json.add("entries", list);
        return json;
    }

    public static class Builder {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.exactly(1.0F);
        private String name;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder setRolls(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }
        public Builder m_165133_(NumberProvider rolls) { return setRolls(rolls); }

        public Builder add(LootPoolEntryContainer.Builder entry) {
            entries.add(entry.build());
            return this;
        }
        public Builder m_79076_(LootPoolEntryContainer.Builder entry) { return add(entry); }

        public Builder when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }
        public Builder m_79080_(LootItemCondition.Builder condition) { return when(condition); }

        public LootPool build() { return new LootPool(name, entries, conditions, rolls); }
        public LootPool m_79082_() { return build(); }
    }
}
