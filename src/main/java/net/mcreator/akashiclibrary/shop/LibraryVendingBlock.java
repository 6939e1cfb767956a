/*
 * Implements a 2×2 block built from four block states that share one FACING, with PART 0–3 placing
 * each cell relative to the root cell (part 0). position and root convert between a cell and its
 * root, and complete uses them to check that all four matching states are loaded and present.
 * Placement vets all four cells before the root is set, then fills parts 1–3; using any cell opens
 * the shop for the root, and breaking one cell clears the rest.
 */
package net.mcreator.akashiclibrary.shop;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;

public final class LibraryVendingBlock extends Block {
	public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
	/**
	 * part % 2 picks the column and part / 2 the row, so part 0 is the root and part 3 is the
	 * upper cell clockwise of it.
	 */
	public static final IntegerProperty PART = IntegerProperty.create("part", 0, 3);
	/** Guards against re-entry while the other parts are being removed. */
	private static final ThreadLocal<Boolean> REMOVING = ThreadLocal.withInitial(() -> false);

	public LibraryVendingBlock() {
		super(BlockBehaviour.Properties.of().noOcclusion().strength(3.5F).sound(SoundType.METAL).pushReaction(PushReaction.BLOCK));
		registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(PART, 0));
	}

	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(new Property[]{FACING, PART});
	}

	/** Parts 0-1 form the bottom row, 2-3 the top; odd parts sit clockwise of the root. */
	public static BlockPos position(BlockPos root, Direction facing, int part) {
		// With root (0,64,0) facing north, clockwise is east, so part 3 lands at (1,65,0).
		return root.relative(facing.getClockWise(), part % 2).above(part / 2);
	}

	public static BlockPos root(BlockPos pos, BlockState state) {
		int part = state.getValue(PART);
		// Undoes the offsets of position, so the part-3 cell at (1,65,0) facing north gives root
		// (0,64,0).
		return pos.relative(state.getValue(FACING).getClockWise(), -(part % 2)).below(part / 2);
	}

	public static boolean complete(Level level, BlockPos root) {
		BlockState state = level.getBlockState(root);
		if (!(state.getBlock() instanceof LibraryVendingBlock) || state.getValue(PART) != 0) return false;
		for (int i = 0; i < 4; i++) {
			BlockPos pos = position(root, state.getValue(FACING), i);
			// Each cell must equal the root state with its own PART, which also forces the same
			// FACING; an unloaded cell makes the structure count as incomplete.
			if (!level.hasChunkAt(pos) || !level.getBlockState(pos).equals(state.setValue(PART, i))) return false;
		}
		return true;
	}

	@Override public BlockState getStateForPlacement(BlockPlaceContext context) {
		Level level = context.getLevel();
		BlockPos root = context.getClickedPos();
		// The front faces the player, and the other cells extend clockwise of that facing and
		// upward.
		Direction face = context.getHorizontalDirection().getOpposite();
		for (int i = 0; i < 4; i++) {
			BlockPos pos = position(root, face, i);
			// Returning null cancels the placement if any cell is outside build height or the
			// border, unloaded, not replaceable, or blocked by an entity.
			if (level.isOutsideBuildHeight(pos) || !level.getWorldBorder().isWithinBounds(pos) || !level.hasChunkAt(pos)
					|| !level.getBlockState(pos).canBeReplaced(BlockPlaceContext.at(context, pos, context.getClickedFace()))
					|| !level.isUnobstructed(defaultBlockState(), pos, CollisionContext.empty())) return null;
		}
		return defaultBlockState().setValue(FACING, face);
	}

	@Override public void setPlacedBy(Level level, BlockPos root, BlockState state, LivingEntity placer, ItemStack stack) {
		super.setPlacedBy(level, root, state, placer, stack);
		// Flag 3 sends block updates and syncs each new cell to clients.
		for (int i = 1; i < 4; i++) level.setBlock(position(root, state.getValue(FACING), i), state.setValue(PART, i), 3);
	}

	@Override protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		BlockPos root = root(pos, state);
		if (player instanceof ServerPlayer serverPlayer) {
			if (complete(level, root)) LibraryVending.open(serverPlayer, root);
			else serverPlayer.displayClientMessage(LibraryText.literal("이전 자판기는 회수한 뒤 빈 2×2 공간에 다시 설치하세요."), true);
		}
		return InteractionResult.sidedSuccess(level.isClientSide());
	}

	@Override protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
		// REMOVING stays set during the sweep, so the onRemove fired by each removeBlock below
		// does not start another sweep.
		if (!state.is(next.getBlock()) && !level.isClientSide() && !REMOVING.get()) {
			REMOVING.set(true);
			try {
				BlockPos root = root(pos, state);
				for (int i = 0; i < 4; i++) {
					BlockPos other = position(root, state.getValue(FACING), i);
					// Only cells still holding the expected state are cleared, so an unrelated
					// block at that position is left alone.
					if (!other.equals(pos) && level.hasChunkAt(other) && level.getBlockState(other).equals(state.setValue(PART, i)))
						level.removeBlock(other, false);
				}
			} finally {
				REMOVING.set(false);
			}
		}
		super.onRemove(state, level, pos, next, moving);
	}
}
