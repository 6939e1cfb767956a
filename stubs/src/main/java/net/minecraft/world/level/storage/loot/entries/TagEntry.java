// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.entries.TagEntry: an item tag entry (expanded or not)
// with the set_count function its data file gives it; it rolls one item of the tag at that count.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class TagEntry extends LootPoolEntryContainer {
    private final TagKey<Item> tag;
    private final boolean expand;
    private final NumberProvider count;

    public TagEntry(TagKey<Item> tag, boolean expand, NumberProvider count, int weight) {
        super(weight, List.of());
        this.tag = tag;
        this.expand = expand;
        this.count = count;
    }

    @Override
    public void createItemStack(Consumer<ItemStack> output, LootContext context) {
        // The expand flag is ignored and one random item of the tag is given; Minecraft gives
        // every tag item when not expanded, or makes each one a weighted entry.
        List<Item> items = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) if (new ItemStack(item).is(tag)) items.add(item);
        if (items.isEmpty()) return;
        output.accept(new ItemStack(items.get(context.getRandom().nextInt(items.size())), count == null ? 1 : count.getInt(context)));
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:tag");
        json.addProperty("name", tag.location().toString());
        json.addProperty("expand", expand);
        if (weight != 1) json.addProperty("weight", weight);
        if (count != null) {
            JsonObject setCount = new JsonObject();
            setCount.addProperty("function", "minecraft:set_count");
            setCount.add("count", count.toJson());
            JsonArray functions = new JsonArray();
            functions.add(setCount);
            json.add("functions", functions);
        }
        return json;
    }
}
