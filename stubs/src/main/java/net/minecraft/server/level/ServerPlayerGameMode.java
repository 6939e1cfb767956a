// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode: called members only.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    protected final ServerPlayer f_9245_;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
        this.f_9245_ = player;
    }

    /** The player breaks the block: it goes, and drops its loot as the held stack gets it (Block.playerDestroy), as the game's survival break does. */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        if (state.isAir()) return false;
        BlockEntity blockEntity = player.level().getBlockEntity(pos);
        player.level().removeBlock(pos, false);
        if (!player.getAbilities().instabuild)
            state.getBlock().playerDestroy(player.level(), player, pos, state, blockEntity, player.getMainHandItem().copy());
        return true;
    }
}
