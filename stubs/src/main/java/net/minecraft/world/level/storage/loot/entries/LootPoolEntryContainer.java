// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer: called members only.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonObject;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public abstract class LootPoolEntryContainer {
    protected final int weight;

    protected LootPoolEntryContainer(int weight) {
        this.weight = weight;
    }

    public int getWeight() { return weight; }

    public abstract void createItemStack(Consumer<ItemStack> output, LootContext context);

    // The data-file form of this entry.
    public abstract JsonObject toJson();

    public interface Builder {
        LootPoolEntryContainer build();
    }
}
