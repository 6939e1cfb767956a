/*
 * Adds the dimension bonus ores to loot generated at a chest or barrel block in the Nether,
 * Twilight Forest or End. It resolves the dimension, then the loot origin, then the block there.
 * It then turns the counts from DimensionChestRewards.roll into gold, diamond and emerald stacks.
 */
package net.mcreator.akashiclibrary.chest;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/** 仅为箱子和木桶添加下界、暮色与末地的额外矿物。 */
public final class LibraryDimensionChestBonus {
    private LibraryDimensionChestBonus() {}

    public static void append(List<ItemStack> loot, LootContext context) {
        String dimension = context.getLevel().dimension().location().toString();
        // Other dimensions exit before any position or block lookup.
        if (DimensionChestRewards.minimums(dimension).length == 0) return;
        var position = context.getParamOrNull(LootContextParams.ORIGIN);
        if (position == null) return;
        BlockPos pos = BlockPos.containing(position);
        // Loot whose origin chunk is not loaded gets no bonus.
        if (!context.getLevel().hasChunkAt(pos)) return;
        var block = context.getLevel().getBlockState(pos).getBlock();
        boolean barrel = block instanceof BarrelBlock;
        if (!barrel && !(block instanceof ChestBlock)) return;
        int[] values = DimensionChestRewards.roll(dimension, barrel, context.getRandom()::nextInt);
        // This order must match the minimum arrays in DimensionChestRewards. Zero counts add no
        // stack.
        Item[] items = {Items.GOLD_INGOT, Items.DIAMOND, Items.EMERALD};
        for (int i = 0; i < values.length; i++) if (values[i] > 0) loot.add(new ItemStack(items[i], values[i]));
    }
}
