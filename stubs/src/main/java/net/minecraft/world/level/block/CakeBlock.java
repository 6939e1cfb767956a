// Stand-in for Minecraft's net.minecraft.world.level.block.CakeBlock: called members only.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

public class CakeBlock extends Block {
    public static final IntegerProperty BITES = IntegerProperty.create("bites", 0, 6);

    public CakeBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BITES);
    }

    // A bite feeds a player who can eat (2 food, 0.1 saturation); the seventh bite eats the cake up.
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!player.canEat(false)) return InteractionResult.PASS;
        // Unlike the game, this stub awards no cake statistic and emits no game event; it only
        // feeds the player and updates the block.
        player.getFoodData().eat(2, 0.1F);
        int bites = state.getValue(BITES);
        if (bites < 6) level.setBlock(pos, state.setValue(BITES, bites + 1), 3);
        else level.removeBlock(pos, false);
        return InteractionResult.SUCCESS;
    }
}
