// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootTable: called members only.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(LootContextParamSets.EMPTY);

    private final LootContextParamSet paramSet;
    private final List<LootPool> pools = new ArrayList<>();
    private ResourceLocation lootTableId;

    public LootTable(LootContextParamSet paramSet) {
        this.paramSet = paramSet;
    }

    public LootContextParamSet getParamSet() { return paramSet; }
    public LootContextParamSet m_79122_() { return getParamSet(); }

    public ResourceLocation getLootTableId() { return lootTableId; }

    public void setLootTableId(ResourceLocation id) {
        // A second id is ignored here, whereas Forge throws IllegalStateException when a table
        // that already has an id is renamed.
        if (lootTableId == null) lootTableId = id;
    }

    public LootPool getPool(String name) {
        for (LootPool pool : pools) if (name.equals(pool.getName())) return pool;
        return null;
    }

    /**
     * A duplicate pool name is accepted here, whereas Forge rejects it.
     */
    public void addPool(LootPool pool) { pools.add(pool); }

    public List<LootPool> getPools() { return pools; }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        return getRandomItems(new LootContext(params, params.getLevel().getRandom(), lootTableId));
    }
    public ObjectArrayList<ItemStack> m_287195_(LootParams params) { return getRandomItems(params); }

    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        for (LootPool pool : pools) pool.addRandomItems(out::add, context);
        return standin.host.LootModifiers.apply(out, context);
    }
}
