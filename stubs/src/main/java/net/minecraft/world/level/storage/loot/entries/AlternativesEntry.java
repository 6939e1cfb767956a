// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.entries.AlternativesEntry: the first child that may run gives the loot.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public class AlternativesEntry extends LootPoolEntryContainer {
    private final List<LootPoolEntryContainer> children;

    AlternativesEntry(List<LootPoolEntryContainer> children) {
        // The entry weighs 1 in its pool and has no conditions, whereas in Minecraft the chosen
        // child's own entries join the pool with their weights.
        super(1, List.of());
        this.children = List.copyOf(children);
    }

    @Override
    public void createItemStack(Consumer<ItemStack> output, LootContext context) {
        for (LootPoolEntryContainer child : children) {
            if (child.canRun(context)) {
                child.createItemStack(output, context);
                return;
            }
        }
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:alternatives");
        JsonArray list = new JsonArray();
        for (LootPoolEntryContainer child : children) list.add(child.toJson());
        json.add("children", list);
        return json;
    }

    public static Builder alternatives() { return new Builder(); }

    public static class Builder implements LootPoolEntryContainer.Builder {
        private final List<LootPoolEntryContainer> children = new ArrayList<>();

        public Builder otherwise(LootPoolEntryContainer.Builder child) {
            children.add(child.build());
            return this;
        }

        @Override
        public LootPoolEntryContainer build() { return new AlternativesEntry(children); }
    }
}
