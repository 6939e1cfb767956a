// Stand-in for Minecraft's net.minecraft.world.level.BlockGetter: called members only.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter extends LevelHeightAccessor {
    BlockEntity getBlockEntity(BlockPos pos);

    BlockState getBlockState(BlockPos pos);

    default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    /**
     * Minecraft returns the block state's own light emission; here always 0.
     */
    default int getLightEmission(BlockPos pos) { return 0; }

    // Walks the block grid from the start to the end of the context; stops at the first block the context counts.
    default BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        Vec3 delta = to.subtract(from);
        double length = delta.length();
        if (length < 1.0E-7D) {
            return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to.x, to.y, to.z));
        }
        // Samples eight points per block of length; Minecraft walks every cell exactly and hits
        // the block's shape, not a sample point.
        int steps = (int) Math.ceil(length * 8.0D);
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 at = from.add(delta.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            if (pos.equals(last)) continue;
            last = pos;
            BlockState state = getBlockState(pos);
            if (context.hits(state, this, pos)) {
                Direction side = nearest(-delta.x, -delta.y, -delta.z);
                return new BlockHitResult(at, side, pos, false);
            }
        }
        // Minecraft gives a miss the face nearest to from minus to, the reverse of this.
        Direction side = nearest(delta.x, delta.y, delta.z);
        return BlockHitResult.miss(to, side, BlockPos.containing(to.x, to.y, to.z));
    }

    // The face a vector points at most.
    private static Direction nearest(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ay >= ax && ay >= az) return y >= 0 ? Direction.UP : Direction.DOWN;
        if (ax >= az) return x >= 0 ? Direction.EAST : Direction.WEST;
        return z >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    default BlockEntity m_7702_(BlockPos pos) { return getBlockEntity(pos); }
    default BlockState m_8055_(BlockPos pos) { return getBlockState(pos); }
    default FluidState m_6425_(BlockPos pos) { return getFluidState(pos); }
    default BlockHitResult m_45547_(ClipContext context) { return clip(context); }
}
