// Stand-in for Minecraft's net.minecraft.world.level.block.BarrelBlock: called members only.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BarrelBlock extends BaseEntityBlock {
    public BarrelBlock(Properties properties) {
        super(properties);
    }

    /**
     * Gives null here, where Minecraft returns a new barrel block entity.
     */
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }
}
