// Stand-in for Waystones' net.blay09.mods.waystones.block.WaystoneBlockBase (the block waystones:waystone): right-clicked,
// it activates its waystone for the player and opens the selection menu of his waystones; broken, its waystone is
// unregistered and taken from every player.
package net.blay09.mods.waystones.block;

import net.blay09.mods.waystones.Waystones;
import net.blay09.mods.waystones.block.entity.WaystoneBlockEntity;
import net.blay09.mods.waystones.core.PlayerWaystoneManager;
import net.blay09.mods.waystones.core.WaystoneManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A single-block waystone with its block entity: unlike the block in Waystones, it has no lower
 * and upper half (no HALF property), so each waystone here fills one block space.
 */
public class WaystoneBlockBase extends BaseEntityBlock {
    public WaystoneBlockBase(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WaystoneBlockEntity(Waystones.WAYSTONE_ENTITY, pos, state);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        if (!state.is(next.getBlock()) && level instanceof ServerLevel server
                && level.getBlockEntity(pos) instanceof WaystoneBlockEntity entity && entity.getWaystone() != null) {
            WaystoneManager.get(server.getServer()).removeWaystone(entity.getWaystone());
            PlayerWaystoneManager.deactivateWaystone(entity.getWaystone());
        }
        super.m_6810_(state, level, pos, next, moving);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(player instanceof ServerPlayer server) || !(level.getBlockEntity(pos) instanceof WaystoneBlockEntity entity))
            return InteractionResult.SUCCESS;
        PlayerWaystoneManager.activateWaystone(player, entity.getWaystone());
        Waystones.openSelection(server, entity.getWaystone());
        return InteractionResult.SUCCESS;
    }
}
