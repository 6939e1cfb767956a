// Stand-in for Chiikawa's com.dwinovo.chiikawa.entity.brain.task.farmer.crop.DefaultCropHandler: handles nothing (the project's mixin replaces it).
package com.dwinovo.chiikawa.entity.brain.task.farmer.crop;

import com.dwinovo.chiikawa.entity.AbstractPet;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class DefaultCropHandler implements CropHandler {
    @Override
    public boolean isSeed(ItemStack seed) {
        return false;
    }

    @Override
    public boolean canPlantOn(ServerLevel level, BlockPos pos, BlockState state, ItemStack seed) {
        return false;
    }

    @Override
    public boolean plant(ServerLevel level, AbstractPet pet, BlockPos pos, BlockState state, ItemStack seed) {
        return false;
    }

    @Override
    public boolean canHarvest(ServerLevel level, BlockPos pos, BlockState state) {
        return false;
    }

    @Override
    public void harvest(ServerLevel level, AbstractPet pet, BlockPos pos, BlockState state) {
    }
}
