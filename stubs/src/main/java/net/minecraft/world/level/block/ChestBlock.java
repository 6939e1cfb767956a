// Stand-in for Minecraft's net.minecraft.world.level.block.ChestBlock: called members only.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlock extends BaseEntityBlock {
    public ChestBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }

    // Opening the chest opens its menu, which rolls its loot table first.
    @Override
    protected net.minecraft.world.InteractionResult useWithoutItem(BlockState state, net.minecraft.world.level.Level level, BlockPos pos,
            net.minecraft.world.entity.player.Player player, net.minecraft.world.phys.BlockHitResult hit) {
        // Unlike the game, this stub never merges a double chest's menu and awards no statistic or
        // piglin anger.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof ChestBlockEntity chest && player instanceof net.minecraft.server.level.ServerPlayer server) server.openMenu(chest);
        return net.minecraft.world.InteractionResult.sidedSuccess(level.isClientSide());
    }
}
