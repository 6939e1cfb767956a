// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate: called members only.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

// Blocks by offset from the template's corner.
public class StructureTemplate {
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private Vec3i size = new Vec3i(0, 0, 0);

    public void setBlock(BlockPos offset, BlockState state) {
        blocks.put(offset, state);
        size = new Vec3i(Math.max(size.getX(), offset.getX() + 1), Math.max(size.getY(), offset.getY() + 1),
                Math.max(size.getZ(), offset.getZ() + 1));
    }

    public Vec3i getSize() { return size; }

    public Vec3i getSize(Rotation rotation) {
        return rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90
                ? new Vec3i(size.getZ(), size.getY(), size.getX()) : size;
    }

    public boolean placeInWorld(ServerLevelAccessor level, BlockPos origin, BlockPos pivot, StructurePlaceSettings settings,
            RandomSource random, int flags) {
        if (blocks.isEmpty()) return false;
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            // Rotates about the origin and ignores the pivot and mirror, where the game mirrors
            // blocks and turns them about the pivot.
            BlockPos at = rotate(entry.getKey(), settings.getRotation());
            level.setBlock(origin.offset(at.getX(), at.getY(), at.getZ()), entry.getValue().rotate(settings.getRotation()), flags);
        }
        return true;
    }

    private static BlockPos rotate(BlockPos p, Rotation rotation) {
        switch (rotation) {
            case CLOCKWISE_90: return new BlockPos(-p.getZ(), p.getY(), p.getX());
            case CLOCKWISE_180: return new BlockPos(-p.getX(), p.getY(), -p.getZ());
            case COUNTERCLOCKWISE_90: return new BlockPos(p.getZ(), p.getY(), -p.getX());
            default: return p;
        }
    }
}
