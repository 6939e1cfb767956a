// Stand-in for Minecraft's net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity: called members only.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container {
    protected ResourceLocation lootTable;
    protected long lootTableSeed;
    private final ItemStack[] items;

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int size) {
        super(type, pos, state);
        this.items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public void setLootTable(ResourceLocation table, long seed) {
        this.lootTable = table;
        this.lootTableSeed = seed;
    }

    public ResourceLocation getLootTable() { return lootTable; }

    // Rolls the loot table into the slots once, as the chest does when a player first opens it.
    public void unpackLootTable(net.minecraft.world.entity.player.Player player) {
        if (lootTable == null || !(getLevel() instanceof net.minecraft.server.level.ServerLevel level)) return;
        var table = level.getServer().reloadableRegistries().getLootTable(net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.LOOT_TABLE, lootTable));
        lootTable = null;
        var params = new net.minecraft.world.level.storage.loot.LootParams.Builder(level)
                .withParameter(net.minecraft.world.level.storage.loot.parameters.LootContextParams.ORIGIN, net.minecraft.world.phys.Vec3.atCenterOf(getBlockPos()));
        if (player != null) params.withParameter(net.minecraft.world.level.storage.loot.parameters.LootContextParams.THIS_ENTITY, player);
        // Fills slots in order from 0, drops stacks past the last slot and ignores lootTableSeed,
        // whereas Minecraft's LootTable.fill spreads the stacks over random empty slots using the
        // seed.
        int slot = 0;
        for (ItemStack stack : table.getRandomItems(params.create(net.minecraft.world.level.storage.loot.parameters.LootContextParamSets.CHEST)))
            if (slot < items.length) setItem(slot++, stack);
    }

    // The loot table a chest rolls on first opening, as /setblock's block entity data names it.
    @Override
    protected void loadAdditional(net.minecraft.nbt.CompoundTag tag, net.minecraft.core.HolderLookup.Provider registries) {
        if (tag.contains("LootTable")) setLootTable(ResourceLocation.tryParse(tag.getString("LootTable")), tag.getLong("LootTableSeed"));
    }

    @Override
    public int getContainerSize() { return items.length; }

    @Override
    public ItemStack getItem(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.EMPTY; }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot < 0 || slot >= items.length) return;
        items[slot] = stack == null ? ItemStack.EMPTY : stack;
        setChanged();
    }

    /**
     * Does nothing here, while Minecraft's setChanged marks the chunk as needing a save and
     * updates neighbouring comparators.
     */
    @Override
    public void setChanged() {
    }
}
