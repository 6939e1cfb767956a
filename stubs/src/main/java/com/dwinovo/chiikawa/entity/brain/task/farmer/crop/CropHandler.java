// Stand-in for Chiikawa's com.dwinovo.chiikawa.entity.brain.task.farmer.crop.CropHandler: called members only.
package com.dwinovo.chiikawa.entity.brain.task.farmer.crop;

import com.dwinovo.chiikawa.entity.AbstractPet;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public interface CropHandler {
    boolean isSeed(ItemStack seed);

    boolean canPlantOn(ServerLevel level, BlockPos pos, BlockState state, ItemStack seed);

    boolean plant(ServerLevel level, AbstractPet pet, BlockPos pos, BlockState state, ItemStack seed);

    boolean canHarvest(ServerLevel level, BlockPos pos, BlockState state);

    void harvest(ServerLevel level, AbstractPet pet, BlockPos pos, BlockState state);
}
