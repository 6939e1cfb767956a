/*
 * Implements a roulette table that is either a single block or a 2×2 table whose four blocks carry
 * PART 0–3, with PART 0 as the root at the smallest x and z. Placement checks all four cells and
 * returns the large root state, then setPlacedBy fills parts 1–3, while position and root convert
 * between a part and its root. complete decides whether a root is whole before a use opens the
 * game through RouletteServer.open. Removing any part forgets the root's stored stake and removes
 * the matching sibling parts, with a thread-local flag stopping re-entry.
 */
package net.mcreator.akashiclibrary.casino;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class RouletteBlock extends Block {
	/**
	 * Index of this block within the 2×2 table: part % 2 is the x offset and part / 2 the z offset
	 * from the root; the single-block form stays at 0.
	 */
	public static final IntegerProperty PART = IntegerProperty.create("part", 0, 3);
	/**
	 * Placement always produces true; a false state is the single-block form, which counts as
	 * complete on its own.
	 */
	public static final BooleanProperty LARGE = BooleanProperty.create("large");
	/**
	 * Per-thread re-entry guard for onRemove, because removing sibling parts triggers their own
	 * onRemove, which must not repeat the cleanup.
	 */
	private static final ThreadLocal<Boolean> REMOVING = ThreadLocal.withInitial(() -> false);

	public RouletteBlock() {
		super(BlockBehaviour.Properties.of().noOcclusion().strength(3.0F).sound(SoundType.WOOD)
				.pushReaction(PushReaction.BLOCK));
		registerDefaultState(stateDefinition.any().setValue(PART, 0).setValue(LARGE, false));
	}

	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(PART, LARGE);
	}

	/**
	 * Maps a part index to its cell, e.g. part 3 from root (10, 64, 20) gives (11, 64, 21).
	 */
	public static BlockPos position(BlockPos root, int part) {
		return root.offset(part % 2, 0, part / 2);
	}

	/**
	 * Inverse of position: part 3 at (11, 64, 21) leads back to root (10, 64, 20).
	 */
	public static BlockPos root(BlockPos pos, BlockState state) {
		int part = state.getValue(PART);
		return pos.offset(-(part % 2), 0, -(part / 2));
	}

	/**
	 * True only for a part-0 block that is either single or has all four cells loaded with exactly
	 * matching part states, so a table with a missing or mismatched corner cannot be used.
	 */
	public static boolean complete(Level level, BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		if (!(state.getBlock() instanceof RouletteBlock) || state.getValue(PART) != 0) {
			return false;
		}
		if (!state.getValue(LARGE))
			return true;
		for (int i = 0; i < 4; i++) {
			BlockPos p = position(pos, i);
			if (!level.hasChunkAt(p) || !level.getBlockState(p).equals(state.setValue(PART, i)))
				return false;
		}
		return true;
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		Level level = context.getLevel();
		// Each of the four cells must be inside build height and the world border, loaded,
		// replaceable and not blocked by entities for that part's shape; any failure returns null,
		// which refuses the placement.
		for (int i = 0; i < 4; i++) {
			BlockPos pos = position(context.getClickedPos(), i);
			if (level.isOutsideBuildHeight(pos) || !level.getWorldBorder().isWithinBounds(pos)
					|| !level.hasChunkAt(pos)
					|| !level.getBlockState(pos).canBeReplaced(BlockPlaceContext.at(context, pos, context.getClickedFace()))
					|| !level.isUnobstructed(defaultBlockState().setValue(LARGE, true).setValue(PART, i), pos,
							CollisionContext.empty()))
				return null;
		}
		// The clicked cell becomes the root, part 0.
		return defaultBlockState().setValue(LARGE, true);
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity who, ItemStack stack) {
		super.setPlacedBy(level, pos, state, who, stack);
		if (state.getValue(LARGE)) {
			// Parts 1–3 are written with flag 3 so neighbours update and clients see them; the
			// root was already set by normal placement.
			for (int i = 1; i < 4; i++)
				level.setBlock(position(pos, i), state.setValue(PART, i), 3);
		}
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
		// The single-block form is a solid box 15 pixels tall.
		if (!state.getValue(LARGE))
			return Block.box(0, 0, 0, 16, 15, 16);
		int part = state.getValue(PART);
		// Large parts get a top slab from y 10 to 15 plus a 6×6 leg below it; the leg starts at
		// pixel 4 on an axis where the part has no offset and at 6 where it does, e.g. part 3
		// spans x and z 6–12.
		int x = part % 2 == 0 ? 4 : 6, z = part / 2 == 0 ? 4 : 6;
		return Shapes.or(Block.box(0, 10, 0, 16, 15, 16), Block.box(x, 0, z, x + 6, 10, z + 6));
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player who,
			BlockHitResult hit) {
		BlockPos root = root(pos, state);
		// Only the server opens the game, only for a complete table, and always at the root, so
		// every part opens the same position.
		if (who instanceof ServerPlayer player && complete(level, root)) {
			RouletteServer.open(player, root);
		}
		// Returns a success result on either side whether or not the game opened.
		return InteractionResult.sidedSuccess(level.isClientSide());
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
		// Cleanup runs only when the block changes to another block type, on the server, and
		// outside a cleanup already in progress; state-only changes keep everything.
		if (!state.is(next.getBlock()) && level instanceof ServerLevel serverLevel && !REMOVING.get()) {
			REMOVING.set(true);
			try {
				BlockPos root = root(pos, state);
				// Drops any stored stake for this table's root.
				RouletteServer.forget(serverLevel, root);
				if (state.getValue(LARGE)) {
					for (int i = 0; i < 4; i++) {
						BlockPos p = position(root, i);
						// Skips the cell being removed and removes only neighbours still holding
						// the matching part state, so other blocks in those cells stay.
						if (!p.equals(pos) && level.hasChunkAt(p)
								&& level.getBlockState(p).equals(state.setValue(PART, i)))
							level.removeBlock(p, false);
					}
				}
			} finally {
				// Reset in finally so an exception cannot leave cleanup disabled on this thread.
				REMOVING.set(false);
			}
		}
		super.onRemove(state, level, pos, next, moving);
	}
}
