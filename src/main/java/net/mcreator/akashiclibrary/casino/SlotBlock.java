/*
 * Implements a two-block-tall slot machine: the lower block is the anchor and the upper one has
 * UPPER set with the same FACING. Placement needs a free cell above and faces the placer,
 * setPlacedBy adds the upper half, a use on either half opens SlotServer at the lower position
 * once complete confirms both halves, and removing either half forgets server state at the lower
 * position and breaks the other half.
 */
package net.mcreator.akashiclibrary.casino;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;

public final class SlotBlock extends Block {
	/**
	 * False on the lower anchor, true on the block above it.
	 */
	public static final BooleanProperty UPPER = BooleanProperty.create("upper");
	public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

	public SlotBlock() {
		// Both halves give light level 9 in every state and block pistons.
		super(BlockBehaviour.Properties.of().noOcclusion().strength(3.0F).sound(SoundType.METAL)
				.lightLevel(state -> 9).pushReaction(PushReaction.BLOCK));
		registerDefaultState(stateDefinition.any().setValue(UPPER, false).setValue(FACING, Direction.NORTH));
	}

	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(UPPER, FACING);
	}

	/**
	 * True only at a lower half whose block above is the upper half with the same FACING.
	 */
	public static boolean complete(Level level, BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		return state.getBlock() instanceof SlotBlock && !state.getValue(UPPER)
				&& level.getBlockState(pos.above()).equals(state.setValue(UPPER, true));
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		BlockPos above = context.getClickedPos().above();
		// Placement is refused when the cell above is outside build height or the world border or
		// not replaceable; otherwise the machine faces the placing player.
		return context.getLevel().isOutsideBuildHeight(above)
				|| !context.getLevel().getWorldBorder().isWithinBounds(above)
				|| !context.getLevel().getBlockState(above).canBeReplaced(context) ? null
				: defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity who, ItemStack stack) {
		// Writes the upper half with flag 3, copying FACING from the placed lower half.
		level.setBlock(pos.above(), state.setValue(UPPER, true), 3);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player who,
			BlockHitResult hit) {
		// Either half resolves to the lower position, which keys the server session.
		BlockPos lower = state.getValue(UPPER) ? pos.below() : pos;
		if (who instanceof ServerPlayer player && complete(level, lower))
			SlotServer.open(player, lower);
		return InteractionResult.sidedSuccess(level.isClientSide());
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
		// Runs only when the block type changes and on the server, where the cast to ServerLevel
		// holds.
		if (!state.is(next.getBlock()) && !level.isClientSide()) {
			BlockPos lower = state.getValue(UPPER) ? pos.below() : pos;
			BlockPos other = state.getValue(UPPER) ? pos.below() : pos.above();
			SlotServer.forget((ServerLevel) level, lower);
			// Removes the other half only if it is still a slot block.
			if (level.getBlockState(other).getBlock() == this)
				level.removeBlock(other, false);
		}
		super.onRemove(state, level, pos, next, moving);
	}
}
