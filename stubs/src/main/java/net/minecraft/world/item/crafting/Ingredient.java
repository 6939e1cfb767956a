// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient: a test over item stacks, with its listed choices.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.crafting.IIngredientSerializer;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(Stream.empty());

    private final Value[] values;
    private ItemStack[] itemStacks;

    protected Ingredient(Stream<? extends Value> values) { this.values = values.toArray(Value[]::new); }

    public static Ingredient of(ItemStack... stacks) { return new Ingredient(Arrays.stream(stacks).filter(s -> !s.isEmpty()).map(ItemValue::new)); }

    public ItemStack[] getItems() {
        if (itemStacks == null) {
            List<ItemStack> all = new ArrayList<>();
            for (Value value : values) all.addAll(value.getItems());
            itemStacks = all.toArray(ItemStack[]::new);
        }
        return itemStacks;
    }

    @Override public boolean test(ItemStack stack) {
        if (stack == null) return false;
        for (ItemStack choice : getItems()) if (choice.is(stack.getItem())) return true;
        // An ingredient whose values list no stacks accepts only an empty stack; Minecraft 1.20.1
        // checks the values count instead, so there it rejects every stack.
        return getItems().length == 0 && stack.isEmpty();
    }

    public boolean isEmpty() { return values.length == 0; }

    /** Forge: whether test() only compares items. */
    public boolean isSimple() { return true; }

    /** Forge: the serializer of custom ingredient kinds; null for the plain kind. */
    public IIngredientSerializer<? extends Ingredient> getSerializer() { return null; }

    /** 1.20.1 JSON form of the ingredient. */
    public JsonElement m_43942_() {
        if (values.length == 1) return values[0].serialize();
        JsonArray array = new JsonArray();
        for (Value value : values) array.add(value.serialize());
        return array;
    }

    public interface Value {
        Collection<ItemStack> getItems();

        JsonObject serialize();
    }

    public static class ItemValue implements Value {
        private final ItemStack item;

        public ItemValue(ItemStack item) { this.item = item; }

        @Override public Collection<ItemStack> getItems() { return List.of(item); }

        @Override public JsonObject serialize() {
            JsonObject json = new JsonObject();
            json.addProperty("item", String.valueOf(BuiltInRegistries.ITEM.getKey(item.getItem())));
            return json;
        }
    }
}
