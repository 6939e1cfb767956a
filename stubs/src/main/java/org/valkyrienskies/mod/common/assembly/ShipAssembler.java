// Stand-in for Valkyrien Skies' org.valkyrienskies.mod.common.assembly.ShipAssembler: assembles world blocks into a new
// ship: the ship's shipyard takes them (moveBlocksFromTo, each block relocated) and its transform shows them where they stood.
package org.valkyrienskies.mod.common.assembly;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Vector3i;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.impl.game.ships.ShipData;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.util.RelocationUtilKt;

public final class ShipAssembler {
    public static class MoveContext {
        private final boolean wasSuccessful;

        public MoveContext(boolean wasSuccessful) {
            this.wasSuccessful = wasSuccessful;
        }

        public boolean getWasSuccessful() {
            return wasSuccessful;
        }
    }

    /** A new ship of the blocks, standing where they stood. */
    public static ServerShip assembleToShip(ServerLevel level, Set<BlockPos> blocks, double scale) {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (BlockPos pos : blocks) {
            minX = Math.min(minX, pos.getX());
            minY = Math.min(minY, pos.getY());
            minZ = Math.min(minZ, pos.getZ());
            maxX = Math.max(maxX, pos.getX());
            maxY = Math.max(maxY, pos.getY());
            maxZ = Math.max(maxZ, pos.getZ());
        }
        BlockPos bounds = new BlockPos(minX, minY, minZ), localOrigin = new BlockPos(maxX, maxY, maxZ);
        ShipData ship = (ShipData) VSGameUtilsKt.getShipObjectWorld(level).createNewShipAtBlock(new Vector3i((minX + maxX) / 2, (minY + maxY) / 2,
                (minZ + maxZ) / 2), false, scale, VSGameUtilsKt.getDimensionId(level));
        BlockPos center = ship.getShipyardCenter((minY + maxY) / 2);
        Vector3i targetCenter = new Vector3i(center.getX(), center.getY(), center.getZ());
        BlockPos origin = origin(bounds, localOrigin, targetCenter);
        ship.setTranslation(bounds.getX() - origin.getX(), bounds.getY() - origin.getY(), bounds.getZ() - origin.getZ());
        moveBlocksFromTo(level, blocks, null, ship, bounds, localOrigin, targetCenter, true);
        return ship;
    }

    /** Kotlin's call with the scale left to its default (bit 2 of the mask). */
    public static ServerShip assembleToShip$default(ServerLevel level, Set<BlockPos> blocks, double scale, int mask, Object marker) {
        return assembleToShip(level, blocks, (mask & 4) != 0 ? 1.0 : scale);
    }

    /**
     * Moves the blocks from one ship (or the world) into another: each block that is not air nor on the assembly blacklist
     * goes to the box of their size centred on the target, keeping its place in the box.
     */
    public static MoveContext moveBlocksFromTo(ServerLevel level, Set<BlockPos> blocks, ServerShip sourceShip, ServerShip targetShip,
            BlockPos bounds, BlockPos localOrigin, Vector3i targetCenter, boolean registerDestinations) {
        BlockPos origin = origin(bounds, localOrigin, targetCenter);
        for (BlockPos pos : blocks) {
            BlockState state = level.getBlockState(pos);
            if (state.isAir() || VSGameUtilsKt.inAssemblyBlacklist(state)) continue;
            BlockPos to = origin.offset(pos.getX() - bounds.getX(), pos.getY() - bounds.getY(), pos.getZ() - bounds.getZ());
            RelocationUtilKt.relocateBlock(level, pos, to, true, targetShip, Rotation.NONE);
        }
        return new MoveContext(true);
    }

    private static BlockPos origin(BlockPos bounds, BlockPos localOrigin, Vector3i targetCenter) {
        return new BlockPos((int) Math.ceil(targetCenter.x - (localOrigin.getX() - bounds.getX() + 1) / 2.),
                (int) Math.ceil(targetCenter.y - (localOrigin.getY() - bounds.getY() + 1) / 2.),
                (int) Math.ceil(targetCenter.z - (localOrigin.getZ() - bounds.getZ() + 1) / 2.));
    }

    private ShipAssembler() {
    }
}
